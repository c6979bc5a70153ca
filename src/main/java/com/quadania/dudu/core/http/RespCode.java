/*
 * Result code strings for success and for an invalid token.
 */
package com.quadania.dudu.core.http;

public class RespCode {

    public static final String SUCCESS = "0";//成功

    public static final String TOKEN_INVALIDE = "AS105";  //token失效
}
