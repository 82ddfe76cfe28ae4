package com.fx.ecshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fx.ecshop.util.event.AppEvent;
import com.fx.ecshop.util.event.PositionHolder;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;

/** Helpers of the start, web and push tests. */
public abstract class StartWebTestBase extends ShopTestBase {

    protected Application app;
    private Intent started;

    @Before
    public void app() {
        app = RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start an activity and returns its intent. */
    protected Intent waitForStart(String what) {
        started = null;
        waitFor(what, () -> started != null || (started = nextStarted()) != null);
        return started;
    }

    protected static String startedClass(Intent intent) {
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The value of one of OkGo's common headers, as a request would carry it. */
    protected static String commonHeader(String name) {
        Request.Builder builder = new Request.Builder().url("http://127.0.0.1/");
        OkGo.getInstance().getCommonHeaders().applyTo(builder);
        return builder.build().header(name);
    }

    /** Runs code on another thread, as the WebView runs the page's bridge calls, and waits for it. */
    protected static void onOtherThread(Runnable code) throws Exception {
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                code.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        thread.start();
        thread.join(10000);
        if (failure[0] != null) throw new AssertionError(failure[0]);
    }

    protected static Events events() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        return events;
    }

    /** Records the app-wide events the app posts. */
    public static class Events {
        public final List<Integer> appEvents = Collections.synchronizedList(new ArrayList<>());
        public final List<Integer> counts = Collections.synchronizedList(new ArrayList<>());
        public final List<Integer> positions = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void onAppEvent(AppEvent event) {
            appEvents.add(event.getType());
            if (event.getType() == 3) counts.add(event.getCount());
        }

        @Subscribe
        public void onPosition(PositionHolder event) {
            positions.add(event.getPosition());
        }
    }
}
