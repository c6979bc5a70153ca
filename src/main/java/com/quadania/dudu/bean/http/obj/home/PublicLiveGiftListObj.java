/*
 * Envelope holding an int code, error text and a PublicLiveGiftListInfo payload.
 */
package com.quadania.dudu.bean.http.obj.home;

import com.quadania.dudu.bean.entity.channel.PublicLiveGiftListInfo;

public class PublicLiveGiftListObj {
    public int code;
    public String error;
    public PublicLiveGiftListInfo data;
}
