/*
 * Marker interface that makes its implementers Serializable and adds no methods.
 */
package com.quadania.dudu.bean.json.resp;

import java.io.Serializable;

public interface IJsonObj extends Serializable {

}
