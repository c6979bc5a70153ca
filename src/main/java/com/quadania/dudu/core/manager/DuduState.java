/*
 * Enumerates four named app states; no behaviour or transitions are defined here.
 */
package com.quadania.dudu.core.manager;

public enum DuduState {
	
	UnLogin,
	OnLine,
	OffLine,
	Hang
	
}
