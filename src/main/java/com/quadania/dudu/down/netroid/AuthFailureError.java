package com.quadania.dudu.down.netroid;

/**
 * 服务器拒绝认证 (401/403)
 */
@SuppressWarnings("serial")
public class AuthFailureError extends NetroidError {

	public AuthFailureError(NetworkResponse response) {
		super(response);
	}
}
