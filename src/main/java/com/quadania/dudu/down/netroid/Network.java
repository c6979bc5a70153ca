/*
 * Executes a Request into a NetworkResponse and reports events through the given Delivery.
 */
package com.quadania.dudu.down.netroid;

public interface Network {

	void setDelivery(Delivery delivery);
	
    public NetworkResponse performRequest(Request<?> request) throws NetroidError;
    
}
