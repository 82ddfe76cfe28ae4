// Plain stand-in for JPush's cn.jpush.android.api.JPushInterface (a push service can't be rebuilt
// here): no push connection is made. init makes a registration id once and keeps it in the app's
// SharedPreferences (file "jpush_stand_in"), so getRegistrationID gives the same id on every run
// ("" before the first init); setAlias keeps the alias there. Push messages reach the app only as
// the broadcasts PushReceiver handles.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS_NAME = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registrationId";
    private static final String KEY_ALIAS = "alias";

    private static volatile boolean debugMode;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static synchronized void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_REGISTRATION_ID)) {
            String registrationId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
            if (debugMode) Log.d(TAG, "registration id made: " + registrationId);
        }
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        if (debugMode) Log.d(TAG, "alias set (sequence " + sequence + "): " + alias);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
