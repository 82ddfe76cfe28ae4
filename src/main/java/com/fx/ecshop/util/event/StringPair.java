package com.fx.ecshop.util.event;

/**
 * Event payload of two strings; only the key has a getter.
 */
public class StringPair {
	String key;
	String value;

	/**
	 * 构造器
	 * @param key 键
	 * @param value 值
	 */
	public StringPair(String key, String value) {
		this.key=key;
		this.value=value;
	}

	public String getKey() {
		return key;
	}
}
