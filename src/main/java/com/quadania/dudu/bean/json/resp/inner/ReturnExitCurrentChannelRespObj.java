/*
 * Response type with no fields of its own; its meaning comes from the type alone, and toString
 * prints empty brackets.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnExitCurrentChannelRespObj extends BaseJsonRespObj {
    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return "ReturnExitCurrentChannelRespObj []";
    }

}
