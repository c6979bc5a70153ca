/*
 * Envelope holding an int code, error text and a PublicLivingListInfo payload.
 */
package com.quadania.dudu.bean.http.obj.home;

import com.quadania.dudu.bean.entity.channel.PublicLivingListInfo;

public class PublicLivingListObj {
    public int code;
    public String error;
    public PublicLivingListInfo data;
}
