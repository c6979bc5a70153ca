/*
 * Marker interface for request objects; it adds only Serializable.
 */
package com.quadania.dudu.bean.http;

import java.io.Serializable;

public interface IHttpRequest extends Serializable {

}
