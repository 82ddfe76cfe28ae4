package com.fx.ecshop.util.common;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class Validator {

	/**
	 * Mainland mobile number: 11 digits, a 1, then 3 to 9, then nine more digits.
	 */
	private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 是否为手机号码; null is not a number.
	 */
	public static boolean isPhoneNumber(String phoneNumber) {
		return phoneNumber != null && PHONE_NUMBER.matcher(phoneNumber).matches();
	}
}
