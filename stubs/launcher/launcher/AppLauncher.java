// Stand-in for the device: runs the app in Robolectric (the start); see the class comment.
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/**
 * Stand-in for the device: the host of this app here is Robolectric. It starts the stand-in shop
 * server on a free port, points the app at it (system property ecshop.baseUrl), launches the
 * manifest's launcher activity with the manifest's Application, runs the main looper for a while
 * (argument 1, seconds, default 10), prints each activity that comes to the front with the texts it
 * shows (and each dialog and toast), and saves a PNG of the last screen to target/last-screen.png.
 * Like a user who says yes, it grants the permissions the app asks for.
 */
public final class AppLauncher {

    public static void main(String[] args) {
        // Device runs in Robolectric's class loader, with its own copy of this class: the seconds go
        // there as a system property.
        if (args.length > 0) System.setProperty("launch.seconds", args[0]);
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        ShopServer server = ShopServer.start(0);
        System.setProperty("ecshop.baseUrl", server.baseUrl());
        System.out.println("shop server: " + server.baseUrl());
        Result result = JUnitCore.runClasses(Device.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("failed: " + failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Device {

        private Activity front;
        private Dialog shownDialog;
        private CharSequence shownToast;

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            PackageInfo info = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
            show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            long end = System.currentTimeMillis() + Integer.getInteger("launch.seconds", 10) * 1000L;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) show(next);
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                    shownDialog = dialog;
                    System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
                }
                CharSequence toast = ShadowToast.getTextOfLatestToast();
                if (toast != null && toast != shownToast) {
                    shownToast = toast;
                    System.out.println("  toast: " + toast);
                }
            }
            if (front != null) {
                System.out.println("last screen " + front.getClass().getSimpleName() + ": "
                        + texts(front.getWindow().getDecorView()));
                savePng(front.getWindow().getDecorView(), new File("target/last-screen.png"));
            }
        }

        private void show(Intent intent) throws Exception {
            if (intent.getComponent() == null) {
                System.out.println("intent: " + intent);
                return;
            }
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            front = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("activity: " + type.getSimpleName() + ": "
                    + texts(front.getWindow().getDecorView()));
        }

        private static String texts(View root) {
            List<String> out = new ArrayList<>();
            collect(root, out);
            return String.join(" | ", out);
        }

        private static void collect(View view, List<String> out) {
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
            }
        }

        private static void savePng(View root, File file) {
            try {
                if (root.getWidth() == 0 || root.getHeight() == 0) return;
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screen saved: " + file.getPath());
            } catch (Throwable e) {
                System.out.println("no screen saved: " + e);
            }
        }
    }
}
