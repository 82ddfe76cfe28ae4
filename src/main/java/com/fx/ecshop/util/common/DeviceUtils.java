/*
 * Reads device and app facts from Build, the package manager and the window manager, and opens a
 * store listing for this app. Every method is static and keeps no state. The package checks fetch
 * the full list of installed packages on each call.
 */
package com.fx.ecshop.util.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DeviceUtils {

  public static String getDeviceInfo() {
    String model = android.os.Build.MODEL;
    String brand = android.os.Build.MANUFACTURER;
    String serialNumber = getSerialNumber();
    // A serial that could not be read is null, and string concatenation renders it as "null",
    // giving for example brand-model-null.
    return brand + "-" + model + "-" + serialNumber;
  }

  /**
   * 手机的品牌 return : 例如：Huawei/samsung
   */
  public static String getBrand() {
    return Build.BRAND;
  }

  /**
   * Android 的 版本 return : 例如：4.4
   */
  public static String getSystemVersion() {
    return Build.VERSION.RELEASE;
  }

  /**
   * 手机的型号 return : 例如：mha-AL00
   */
  public static String getModel() {
    return Build.MODEL;
  }

  /**
   * 获取手机序列号
   *
   * @return 返回手机序列号
   */
  public static String getSerialNumber() {
    String serial = null;
    try {
      // SystemProperties is not public API, so it is reached by reflection. Any failure in the
      // lookup or the invoke is printed, and null is returned.
      Class<?> c = Class.forName("android.os.SystemProperties");
      Method get = c.getMethod("get", String.class);
      // Reads the ro.serialno system property. The class object is passed only as the receiver of
      // a static call.
      serial = (String) get.invoke(c, "ro.serialno");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return serial;
  }

  /**
   * app 版本号 return : 5.1.1
   */
  @Nullable public static String getAppVersionName(Context context) {
    String versionName = null;
    // Get the package info
    PackageManager pm = context.getPackageManager();
    try {
      // Flags 0 requests basic package info only. If the package is not found, the version name
      // stays null.
      PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
      versionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionName;
  }

  /**
   * 判断微信是否安装
   */
  public static boolean isWeChatInstalled(Context context) {
    final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
    // Fetches every installed package and compares names one by one, so the cost grows with the
    // number of installed apps.
    List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
    if (pinfo == null) return false;
    for (int i = 0; i < pinfo.size(); i++) {
      if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
        return true;
      }
    }
    return false;
  }

  /**
   * 屏幕的高度
   */
  public static int getScreenHeight(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics outMetrics = new DisplayMetrics();
    assert wm != null;
    wm.getDefaultDisplay().getMetrics(outMetrics);
    return outMetrics.heightPixels;
  }

  /**
   * 跳转到应用商店
   */
  public static void openAppMarket(Context context) {
    // The market: scheme opens this app's listing in whichever installed store handles it.
    Uri uri = Uri.parse("market://details?id=com.fx.ecshop");
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      // NEW_TASK is needed because the context may not be an Activity. With no handler for the
      // URI, the ActivityNotFoundException is printed and nothing opens.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * 判断手机上是否安装了应用商店
   */
  public static boolean isInstalledFromAppStore(Context context) {
    final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
    List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
    // Collecting the names first lets the checks below use contains on one list. A null or empty
    // package list leaves it empty, and the method returns false.
    List<String> mainPkg = new ArrayList();
    if (pinfo != null) {
      for (int i = 0; i < pinfo.size(); i++) {
        PackageInfo pi = pinfo.get(i);
        mainPkg.add(pi.packageName);
      }
    }
    //360
    if (mainPkg.contains("com.qihoo.appstore")
        //百度
        || mainPkg.contains("com.baidu.appsearch")
        //应用宝
        || mainPkg.contains("com.tencent.android.qqdownloader")
        //豌豆荚
        || mainPkg.contains("com.wandoujia.phoenix2")
        //小米
        || mainPkg.contains("com.xiaomi.market")
        //淘宝
        || mainPkg.contains("com.taobao.appcenter")
        //安智
        || mainPkg.contains("cn.goapk.market")
        //华为应用
        || mainPkg.contains("com.huawei.appmarket")
        //应用宝
        || mainPkg.contains("com.tencent.android.qqdownloader")) {
      return true;
    }
    return false;
  }
}
