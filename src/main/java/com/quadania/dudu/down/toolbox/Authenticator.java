/*
 * Supplies auth tokens for requests and accepts notice that a given token no longer works.
 */
package com.quadania.dudu.down.toolbox;

import com.quadania.dudu.down.netroid.AuthFailureError;

public interface Authenticator {
	 
	public String getAuthToken() throws AuthFailureError;

    /**
     * 通知Authenticator该Token已失效
     * 
     * @param authToken
     */
    public void invalidateAuthToken(String authToken);

}
