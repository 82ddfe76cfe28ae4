/*
 * Saves and reads user and session values as strings through PrefsUtils, one fixed key per value,
 * using the context passed to the constructor. saveLogin writes the token and code through their
 * setters plus four other login fields. clearLogin removes only the token and code, so the other
 * four stay stored. Phone numbers are kept in one dash-joined string: adding skips numbers already
 * present, and reading returns at most the last five.
 */
package com.fx.ecshop.util.prefs;

import android.content.Context;

import com.google.gson.Gson;
import com.fx.ecshop.bean.user.LoginBean;
import com.fx.ecshop.bean.user.UserInfoBean;
import com.fx.ecshop.util.common.PrefsUtils;
import com.fx.ecshop.util.common.StringUtils;

public class UserPrefsStore {
	private Context context;

	public UserPrefsStore(Context context) {
		this.context = context;
	}

	public void setFxId(String fxId) {
		PrefsUtils.saveString(context, "fxId", fxId);
	}

	public String getFxId() {
		return PrefsUtils.getString(context, "fxId");
	}

	public void setJpushId(String jpushId) {
		PrefsUtils.saveString(context, "jpushId", jpushId);
	}

	public String getJpushId() {
		return PrefsUtils.getString(context, "jpushId");
	}

	public void setLoginToken(String token) {
		PrefsUtils.saveString(context, "login_token", token);
	}

	public String getLoginToken() {
		return PrefsUtils.getString(context, "login_token");
	}

	public void setLoginCode(String code) {
		PrefsUtils.saveString(context, "login_code", code);
	}

	public String getLoginCode() {
		return PrefsUtils.getString(context, "login_code");
	}


	public void setSiteCode(String siteCode) {
		PrefsUtils.saveString(context, "siteCode", siteCode);
	}

	public String getSiteCode() {
		return PrefsUtils.getString(context, "siteCode");
	}

	public void setSiteName(String siteName) {
		PrefsUtils.saveString(context, "siteName", siteName);
	}

	public String getSiteName() {
		return PrefsUtils.getString(context, "siteName");
	}

	/**
	 * Token and code go through their setters so they land on the same keys that clearLogin
	 * removes.
	 */
	public void saveLogin(LoginBean bean) {
		setLoginToken(bean.getToken());
		setLoginCode(bean.getCode());
		PrefsUtils.saveString(context, "login_city", bean.getCity());
		PrefsUtils.saveString(context, "login_mp", bean.getMp());
		PrefsUtils.saveString(context, "login_vipCustNo", bean.getVipCustNo());
		PrefsUtils.saveString(context, "login_name", bean.getName());
	}

	public void clearLogin() {
		PrefsUtils.removeKey(context, "login_token");
		PrefsUtils.removeKey(context, "login_code");
	}

	public void clearJpushId() {
		PrefsUtils.removeKey(context, "jpushId");
	}

	/**
	 * The string from new Gson().toJson(bean) is stored under "userinfo"; this class never reads that key
	 * back.
	 */
	public void saveUserInfo(UserInfoBean bean) {
		PrefsUtils.saveString(context, "userinfo", new Gson().toJson(bean));
	}


	public void addPhoneNumberHistory(String phoneNumber) {
		String str = loadPhoneNumberHistory();
		StringBuilder sb = null;
		if (StringUtils.isEmpty(str)) {
			sb = new StringBuilder();
		} else {
			// This is a substring check, so "1380" is skipped if "13800000000" is already stored.
			if (str.contains(phoneNumber)) {
				return;
			}
			sb = new StringBuilder(str);
			// Only numbers after the first get a leading dash, so the stored value never starts
			// with one.
			sb.append("-");
		}
		sb.append(phoneNumber);

		str = sb.toString();
		savePhoneNumberHistory(str);
	}

	private void savePhoneNumberHistory(String str) {
		PrefsUtils.saveString(context, "phoneNumberHistory", str);
	}

	public String[] getRecentPhoneNumbers() {
		String str = loadPhoneNumberHistory();
		// Example: "a-b-c-d-e-f-g" splits into seven entries, and the copy below keeps "c" through
		// "g".
		String[] strArray = str.split("-");

		if (strArray.length > 5) {
			String[] newStrs = new String[5];
			// Takes the last five entries, which are the most recently added because new numbers
			// are appended at the end.
			System.arraycopy(strArray, strArray.length - 5, newStrs, 0, 5);
			strArray = newStrs;
		}

		return strArray;
	}

	private String loadPhoneNumberHistory() {
		return PrefsUtils.getString(context, "phoneNumberHistory");
	}
}
