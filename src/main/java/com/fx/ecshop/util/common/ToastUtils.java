package com.fx.ecshop.util.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	/**
	 * One shared toast is reused, so rapid calls replace its text instead of queuing. It keeps the
	 * first caller's context.
	 */
	protected static Toast currentToast = null;
	private static String currentMessage;

	public static void showToast(Context context, String text) {
		if (currentToast == null) {
			currentToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			currentToast.show();

		} else {
			currentMessage = text;
			currentToast.setText(text);
			currentToast.show();
		}
	}

	public static void showToastRes(Context context, int resId) {
		ToastUtils.showToast(context, context.getString(resId));
	}

}
