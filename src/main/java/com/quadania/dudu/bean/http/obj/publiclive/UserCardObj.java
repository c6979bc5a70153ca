/*
 * Wraps user card data as a code, a UserCardInfo payload and an error string.
 */
package com.quadania.dudu.bean.http.obj.publiclive;

import com.quadania.dudu.bean.entity.publiclive.UserCardInfo;

public class UserCardObj {

    public int code;
    public UserCardInfo data;
    public String error;
}
