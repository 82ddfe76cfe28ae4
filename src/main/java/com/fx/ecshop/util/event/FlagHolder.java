/*
 * Carries a single boolean, set by the constructor and only read afterwards.
 */
package com.fx.ecshop.util.event;

public class FlagHolder {

	private boolean enabled = false;

	public FlagHolder(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
