/*
 * Holds a list of servers, each given as an IP string and port.
 */
package com.quadania.dudu.bean.entity.publiclive;

import java.util.List;

public class ServerAddrInfo {

	public List<ServerAddr> serverList;
	
	public static class ServerAddr {
		public String ip;
		public int port;
	}
}
