/*
 * Intent extra keys, and Serializable marker types for the parameters the common screens pass.
 */
package com.quadania.dudu.ui.common;

import java.io.Serializable;

public interface ICommon {
    String REQUEST_PARAM = "request_param";
    String RESPONSE_PARAM = "response_param";
	public interface ICommonRequestParam extends Serializable {

	}
	
	public interface ICommonResponseParam extends Serializable {
		  
	}
    
}
