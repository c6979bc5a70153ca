/*
 * Holds two package-private ints, and extends nothing and declares no command pair.
 */
package com.quadania.dudu.bean.json.req.channel;

public class ShowPhotoDetailReqData {

	int duduId;
	int showInfoId;
}
