/*
 * Empty serializable ICommonResponseParam implementation with no fields of its own.
 */
package com.quadania.dudu.ui.common;

public class DuduCommonResponseParam implements ICommon.ICommonResponseParam {

	private static final long serialVersionUID = 1L;

}
