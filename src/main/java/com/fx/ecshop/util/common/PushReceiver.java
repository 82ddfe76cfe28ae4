/*
 * Handles JPush broadcasts. It stores the registration id, turns custom messages into system
 * notifications, and opens the member message page when a notification is tapped. Each broadcast
 * first restarts the push service, rebuilds the user store from the context and posts AppEvent(1)
 * on EventBus, then dispatches on the intent action. Opening the page needs a stored login token;
 * without one the login screen opens instead. Any exception during dispatch is logged with the
 * action and swallowed.
 */
package com.fx.ecshop.util.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.service.PushService;

import com.google.gson.Gson;
import com.fx.ecshop.R;
import com.fx.ecshop.bean.home.HomePushBean;
import com.fx.ecshop.config.AppConstants;
import com.fx.ecshop.ui.activity.WebActivity;
import com.fx.ecshop.ui.activity.login.LoginActivity;
import com.fx.ecshop.util.event.AppEvent;
import com.fx.ecshop.util.prefs.UserPrefsStore;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送 接收
 *
 */

public class PushReceiver extends BroadcastReceiver {

  /**
   * Cached from the latest onReceive and replaced on every broadcast.
   */
  private Context context;
  /**
   * Fetched once and kept for the life of this receiver instance.
   */
  private NotificationManager nm;

  /**
   * Holds the most recently parsed message and is overwritten by each custom message.
   */
  private HomePushBean pushBean;
  private UserPrefsStore userSession;

  @Override public void onReceive(Context context, Intent intent) {
    context.startService(new Intent(context, PushService.class));
    this.context = context;
    if (nm == null) {
      nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    userSession = new UserPrefsStore(context);
    EventBus.getDefault().post(new AppEvent(1));
    try {
      Bundle bundle = intent.getExtras();
      assert bundle != null;
      if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
        String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
        // Persists the id JPush assigned on registration in the user store.
        userSession.setJpushId(regId);
      } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
        showPushNotification(context, bundle);
      } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
        assert bundle != null;
        bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
      } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
   // Falls back to site code 4000 when none is stored. The value becomes the siteCode query
   // parameter.
   String siteCode = userSession.getSiteCode() != null ? userSession.getSiteCode() : "4000";
        assert bundle != null;
        // isLoggedIn has a side effect: by the time it returns false, it has already opened the
        // login screen.
        if (isLoggedIn(context)) {
          openWebPage(AppConstants.INSTANCE.getBaseUrl()
              + "/fxmm-front/forward/nga/v1/membercenter/message?siteCode="
              + siteCode, context);
        }
      } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
      } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
        intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
      }
    } catch (Exception e) {
      Log.e("PushReceiver", "push not handled: " + intent.getAction(), e);
    }
  }

  /**
   * SINGLE_TOP with CLEAR_TOP reuses a running WebActivity and drops screens above it rather than
   * stacking a new copy; NEW_TASK lets the receiver's context start it. The URL travels under the
   * "url" extra.
   */
  private Intent openWebPage(String url, Context context) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    intent.setClass(context, WebActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
    return intent;
  }

  /**
   * login 验证
   */
  private boolean isLoggedIn(Context context) {
    // A null or empty token counts as logged out.
    if (TextUtils.isEmpty(userSession.getLoginToken())) {
      // NEW_TASK is needed because a receiver's context is not an Activity.
      context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
      return false;
    }
    return true;
  }

  private void showPushNotification(Context context, Bundle bundle) {

    EventBus.getDefault().post(new AppEvent(1));
   NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
   // The ALERT extra must be JSON matching HomePushBean. A null value gives a null bean, and
   // malformed JSON throws; either way the resulting exception reaches the catch in onReceive.
   pushBean = new Gson().fromJson(bundle.getString("cn.jpush.android.ALERT"), HomePushBean.class);
   // From Android 8 a notification shows only on a channel that was created
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
     notificationManager.createNotificationChannel(
         new NotificationChannel("push", "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
   }
   // The channel id "push" matches the channel created above, so on Android 8 and later the
   // notification has a channel to post to.
   NotificationCompat.Builder nBuilder =
        new NotificationCompat.Builder(context, "push");
    nBuilder.setSmallIcon(R.mipmap.icon)
            .setContentTitle("示例商城")
            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.icon))
            .setAutoCancel(true)
            .setContentText(pushBean.getMsgContent());
    nBuilder.setDefaults(Notification.DEFAULT_SOUND);
    assert notificationManager != null;
    // Truncating the current millisecond time to int gives a fresh id, so new notifications stack
    // rather than replace earlier ones.
    notificationManager.notify((int) System.currentTimeMillis(), nBuilder.build());
  }
}
