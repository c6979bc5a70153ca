package com.quadania.dudu.ui.game.car.bean;

/**
 * One row of a racing top list: rank, user name and the value shown at its end (coins or wins).
 */
public class RaceCarList {
	private int index;
	private String username;
	private String endLine;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEndLine() {
		return endLine;
	}

	public void setEndLine(String endLine) {
		this.endLine = endLine;
	}
}
