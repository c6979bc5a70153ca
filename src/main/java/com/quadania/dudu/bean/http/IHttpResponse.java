/*
 * Marker interface for response objects; it adds only Serializable.
 */
package com.quadania.dudu.bean.http;

import java.io.Serializable;

public interface IHttpResponse extends Serializable {

}
