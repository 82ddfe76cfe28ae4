/*
 * Checks that the app runs under its own application class and that the package's launcher intent
 * resolves to the splash activity. The splash activity then starts, shares the application
 * instance and shows the app name.
 */
package com.fx.ecshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fx.ecshop.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends ShopTestBase {

    @Test
    public void launcherActivityStartsThroughTheAppAndShowsItsPage() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // The launcher activity is looked up from the package manager rather than named, so the
        // simple-name assertion below tests what the manifest declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fx.ecshop");
        Class<? extends Activity> type =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(type, launch).setup().get();
        assertEquals("SplashActivity", type.getSimpleName());
        // Identity comparison: the static instance must be the very object the activity was given.
        assertTrue(BaseApplication.getInstance() == splash.getApplication());
        assertTrue(shownTexts(splash).contains(splash.getString(R.string.app_name)));
    }
}
