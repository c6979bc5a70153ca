/*
 * Generic envelope holding an int code, error text and data left as an unparsed Gson JsonElement.
 */
package com.quadania.dudu.bean.http;

import com.google.gson.JsonElement;

public class CommonRespObj {
	public int code;
	public String error;
	public JsonElement data;
}
