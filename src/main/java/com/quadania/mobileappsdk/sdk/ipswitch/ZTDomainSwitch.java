/*
 * Keeps one process-wide table of direct IP addresses per host and decides whether a request may
 * use one. getRequestIP() returns the first IP listed for the host only when a server list is set,
 * config.ip_switch is empty and the host has no failure entry. In every other case it returns an
 * empty string. setIpSwitch() records failures. The holder class creates the single instance when
 * getInstance() is first called.
 */
package com.quadania.mobileappsdk.sdk.ipswitch;

import android.text.TextUtils;

import com.quadania.mobileappsdk.common.IZTLibBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZTDomainSwitch {

	/**
	 * Maps each host name to a JSON array of IP strings. It stays null until setServerList() is
	 * called.
	 */
	private JSONObject serverList;

	// 此处对每个域名是否打开切入map中
	private Map<String, String> ipswitch = new HashMap<String, String>();

	private ZTDomainSwitch() {
	}

	private static class SingletonHolder {
		private static ZTDomainSwitch INSTANCE = new ZTDomainSwitch();
	}

	public static ZTDomainSwitch getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public List<String> getIpList(String host) {
		List<String> list = new ArrayList<String>();
		try {
			if (serverList != null) {
				if (serverList.has(host)) {
					JSONArray jsonArray = serverList.getJSONArray(host);
					// Each element is converted with toString(), so a number in the array becomes
					// its text.
					for (int i = 0; i < jsonArray.length(); i++) {
						list.add(jsonArray.get(i).toString());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public void setServerList(JSONObject serverList) {
		this.serverList = serverList;
	}

	public JSONObject getServerList() {
		return serverList;
	}

	public boolean hasServerList() {
		return serverList != null;
	}

	public String getRequestIP(String host) {
		String ip = "";
		try {
			if (isOpenIpSwitch(host)) {
				List<String> list = getIpList(host);
				// An empty first entry yields "" even when later entries exist.
				if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
					ip = list.get(0);
				}
			}
		} catch (Exception e) {
		}
		return ip;
	}

	/**
	 * 已下发服务器列表、本地未配置ip_switch且该域名未失败过时，才使用ip地址
	 */
	public boolean isOpenIpSwitch(String host) {
		boolean ipSwitchLocalcfg = false;
		
		try {
			// If reading the config throws, the flag stays false and IP use is turned off.
			ipSwitchLocalcfg = TextUtils.isEmpty(IZTLibBase.getUserInfo().get("config.ip_switch"));
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return getInstance().hasServerList() && ipSwitchLocalcfg && isIpSwitch(host);
				
	}

	// 用于判断http请求结果，如果失败则isOpenIpSwitch(host)为false 否则不为false
	public void setIpSwitch(String host, String isOpenIpSwitch) {
		ipswitch.put(host, isOpenIpSwitch);
	}

	/**
	 * 如果此domain返回失败就是用domain address，如果为空则使用ip address
	 * 
	 * @param host
	 */
	private boolean isIpSwitch(String host) {
		// Any non-empty value, such as the "0" stored after a net error, disables IP use for the
		// host. A host with no entry keeps it enabled.
		return TextUtils.isEmpty(ipswitch.get(host));
	}
}
