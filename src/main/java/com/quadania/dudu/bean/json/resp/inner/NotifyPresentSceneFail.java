/*
 * Carries one error code for a failed gift. The field has no annotation, so Gson reads it from the
 * key ErrCode.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * @ClassName: NotifyPresentSceneFail.java
 * @Description: 送礼失败通知
 */
public class NotifyPresentSceneFail extends BaseJsonRespObj {
	
	public int ErrCode = 0;
	
}
