package com.fx.ecshop.util.common;

import android.support.annotation.Nullable;

public class StringUtils {
	public static boolean isNullOrEmptyText(@Nullable String text) {
		// The literal text "null" also counts as empty.
		return (text == null) || (text.length() == 0) || "".equals(text) || "null".equals(text);
	}

	/**
	 * Returns true if the string is null or 0-length.
	 * 
	 * @param str
	 *            the string to be examined
	 * @return true if str is null or zero length
	 * 
	 */
	public static boolean isEmpty(CharSequence str) {
		if (str == null || str.length() == 0)
			return true;
		else
			return false;
	}

	public static String maskPhone(String phoneNumber) {
		// Needs at least 11 characters or substring throws. Keeps characters 1-3 and 8-11, e.g.
		// 13812345678 becomes 138****5678, and drops anything past the 11th.
		return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11);
	}
}
