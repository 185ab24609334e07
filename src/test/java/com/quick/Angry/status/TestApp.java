package com.quick.Angry.status;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import statusapi.StatusServer;

/**
 * Runs the stand-in API for the tests and the start, and opens the app as its launcher does.
 */
final class TestApp {
    static StatusServer server;
    private static int port;

    /**
     * (Re)starts the stand-in API with these credentials, on the port that the app was first
     * pointed at, since ServiceGenerator reads api.base.url once.
     */
    static StatusServer serve(String user, String password) throws IOException {
        if (server != null) {
            server.stop();
        }
        server = new StatusServer(port, Paths.get(System.getProperty("statuses", "stubs/server/statuses.txt")),
                user, password);
        if (port == 0) {
            port = URI.create(server.url()).getPort();
            System.setProperty("api.base.url", server.url());
        }
        return server;
    }

    /** The stand-in API with the credentials that MainActivity sends. */
    static StatusServer serve() throws IOException {
        return serve("YOUR_API_USER", "YOUR_API_PASSWORD");
    }

    /** Starts the manifest's launcher activity and waits for its first page to be listed. */
    static MainActivity launch() throws Exception {
        MainActivity activity = launchWithoutWaiting();
        RecyclerView list = activity.findViewById(R.id.sayri_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return activity;
    }

    static MainActivity launchWithoutWaiting() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        // Only the screens that the tests open are looked at, not the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return activity;
    }

    /** Lets the main looper run, with time going on, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The text of row i as the list shows it, scrolling it into view. */
    static String rowText(RecyclerView list, int i) {
        list.scrollToPosition(i);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title)).getText().toString();
    }

    /** A finger dragging the view up by its own height, so its content scrolls down. */
    static void drag(View view) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 1;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            y -= view.getHeight() / 10f;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 50, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The options menu as the action bar holds it. */
    static Menu menu(Activity activity) {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }
}
