/*
 * Response body with one int, and no annotation, so Gson matches the JSON key dwMyBowlId by field
 * name.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RetRobowl extends BaseJsonRespObj{
    
    public int dwMyBowlId;

}
