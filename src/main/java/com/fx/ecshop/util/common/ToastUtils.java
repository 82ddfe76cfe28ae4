package com.fx.ecshop.util.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	/**
	 * One shared toast is reused, so rapid calls replace its text instead of queuing. It holds the
	 * application's context, not the first caller's.
	 */
	protected static Toast currentToast = null;
	private static String currentMessage;

	public static void showToast(Context context, String text) {
		if (currentToast == null) {
			currentToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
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
