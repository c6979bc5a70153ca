/*
 * Mutable holder for one stamp item: an item id, two long prices labelled for 30 and 60 minutes,
 * and a display text, defaulting to 0 and empty, reachable through public fields or getters and
 * setters alike.
 */
package com.quadania.dudu.ui.home.model;

public class StampInfo {

	public int itemId = 0;
	public long price30Min = 0;
	public long price60Min = 0;
	public String stampText = "";

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public long getPrice30Min() {
		return price30Min;
	}

	public void setPrice30Min(long price30Min) {
		this.price30Min = price30Min;
	}

	public long getPrice60Min() {
		return price60Min;
	}

	public void setPrice60Min(long price60Min) {
		this.price60Min = price60Min;
	}

	public String getStampText() {
		return stampText;
	}

	public void setStampText(String stampText) {
		this.stampText = stampText;
	}

}
