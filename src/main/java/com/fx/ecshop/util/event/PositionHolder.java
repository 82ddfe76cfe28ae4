/*
 * Carries one int position; the constructor always replaces the -1 default.
 */
package com.fx.ecshop.util.event;

public class PositionHolder {

	private int position = -1;

	public PositionHolder(int pos) {
		position = pos;
	}

	public int getPosition() {
		return position;
	}
}
