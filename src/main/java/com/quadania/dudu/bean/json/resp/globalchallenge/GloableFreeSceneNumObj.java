/*
 * Gson-mapped response carrying a current free count and ID; the two int constants are static, so
 * Gson neither reads nor writes them.
 */
package com.quadania.dudu.bean.json.resp.globalchallenge;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class GloableFreeSceneNumObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	public static final int TICKET_CD_TIME_TODYA = -1;
	public static final int TICKET_CD_TIME_10 = -2;
	
	public int CurrentFreeNum;
	public int CurrentFreeID;
	
	

	@Override
	public String toString() {
		// The labels in this output differ from the class and field names: CurrentFreeNum prints
		// as CurrentTicketNum and CurrentFreeID as CurrentTicketID.
		return "SetFreeSceneNumObj [CurrentTicketNum=" + CurrentFreeNum + ", CurrentTicketID=" + CurrentFreeID + "]";
	}

}
