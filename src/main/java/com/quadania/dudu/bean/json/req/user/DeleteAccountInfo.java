/*
 * Request under command 101/58 that unbinds the gateway for the DuDu ID passed to the constructor,
 * carried in dudu_id.
 */
package com.quadania.dudu.bean.json.req.user;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class DeleteAccountInfo extends BaseJsonReqData{
	
	//解除网关的绑定请求
	
	public int dudu_id = 0;
	
	public DeleteAccountInfo(int id){
		this.dudu_id = id;
	}

	@Override
	protected int[] getCmds() {
		 return new int[] { 101, 58 };
	}

}
