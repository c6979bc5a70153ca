/*
 * Marker for error responses, a subtype of IHttpResponse that adds no members.
 */
package com.quadania.dudu.bean.http;

public interface IHttpResponseError extends IHttpResponse {

}
