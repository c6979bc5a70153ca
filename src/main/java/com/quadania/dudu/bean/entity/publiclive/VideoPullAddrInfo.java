/*
 * Holds a plain list of video pull server address strings.
 */
package com.quadania.dudu.bean.entity.publiclive;

import java.util.List;

public class VideoPullAddrInfo {

	public List<String> serverList;
}
