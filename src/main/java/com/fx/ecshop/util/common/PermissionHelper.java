/*
 * Asks for storage write permission for one activity under a fixed request code. The activity
 * passes its permission and activity results in here. A denial opens the app's settings page with
 * the same code, and coming back from it checks again, asking once more if still missing. The
 * listener hears only about full grants.
 */
package com.fx.ecshop.util.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 存储权限申请 (下载更新包需要)
 */
public class PermissionHelper {

	/**
	 * A single permission, so every loop over this array checks just that one.
	 */
	private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

	private Activity activity;
	private int requestCode;
	private OnApplyPermissionListener listener;

	public PermissionHelper(Activity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	public void setOnApplyPermissionListener(OnApplyPermissionListener listener) {
		this.listener = listener;
	}

	/**
	 * 权限是否都已授予
	 */
	public boolean isAllGranted() {
		for (String permission : PERMISSIONS) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 申请权限, 结果回到Activity的onRequestPermissionsResult
	 */
	public void requestPermissions() {
		ActivityCompat.requestPermissions(activity, PERMISSIONS, requestCode);
	}

	/**
	 * 全部授予则通知监听; 被拒绝则打开应用设置页, 由用户手动开启
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results for other request codes are ignored.
		if (requestCode != this.requestCode) {
			return;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				ToastUtils.showToast(activity, "请开启存储权限, 以便下载更新");
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						Uri.fromParts("package", activity.getPackageName(), null));
				activity.startActivityForResult(intent, this.requestCode);
				return;
			}
		}
		// An empty result, which Android gives when the request is interrupted, notifies nobody.
		if (grantResults.length > 0) {
			listener.onPermissionsGranted();
		}
	}

	/**
	 * 从应用设置页返回: 已开启则通知监听, 否则再次申请
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode) {
			return;
		}
		if (isAllGranted()) {
			listener.onPermissionsGranted();
		} else {
			// Still missing: asking again, and a denial leads back to the settings page.
			requestPermissions();
		}
	}

	public interface OnApplyPermissionListener {
		void onPermissionsGranted();
	}
}
