package com.fx.ecshop.util.event;

/**
 * Event payload of a type and a count. Type 1 asks for the unread message count to be loaded
 * again; type 3 carries that count.
 */
public class AppEvent {

	private int type;
	private int count;

	public AppEvent(int type) {
		this.type = type;
	}

	public AppEvent(int type, int count) {
		this.type = type;
		this.count = count;
	}

	public int getType() {
		return type;
	}

	public int getCount() {
		return count;
	}
}
