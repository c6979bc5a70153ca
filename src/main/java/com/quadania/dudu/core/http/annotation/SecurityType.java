package com.quadania.dudu.core.http.annotation;

/**
 * Selects how a marked field is encrypted; None leaves it as plain text.
 */
public enum SecurityType {
    None,//不需要加密
    Des,//采用DES 加密
    Rsa//采用RSA加密

}
