/*
 * Generic reply holding an int code plus untyped data and an error string.
 */
package com.quadania.dudu.bean.json;

public class CommonRespObj {

    public int code;

    //接口请求成功时返回的对象数据
    public Object data;

    //“success”或异常描述字符串
    public String error;

}
