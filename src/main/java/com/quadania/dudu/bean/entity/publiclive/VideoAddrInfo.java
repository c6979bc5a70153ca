/*
 * Holds a plain list of video server address strings.
 */
package com.quadania.dudu.bean.entity.publiclive;

import java.util.List;

public class VideoAddrInfo {

	public List<String> serverList;
}
