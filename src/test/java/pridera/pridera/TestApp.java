package pridera.pridera;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import pridera.pridera.Utils.CacheUtils;
import pridera.pridera.Utils.Constants;
import stubs.server.StubServer;

/** What the tests share: the stand-in server the app is pointed at, and waiting for the app. */
public final class TestApp {
    private static StubServer server;
    private static String broker;

    private TestApp() {
    }

    /**
     * Starts the stand-in server once and points the app at it and its broker (read in
     * MyAppliction.onCreate and the live room). Each Robolectric sandbox (another graphics mode)
     * has its own server, so each call points the app back at this one.
     */
    public static StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            broker = System.getProperty("pridera.mqtt");
        }
        System.setProperty(StubServer.PROPERTY, server.getUrl());
        System.setProperty("pridera.mqtt", broker);
        return server;
    }

    /** Runs the main looper until the condition holds (the server answers on OkHttp's threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The key prefix under which LoginPageActivity caches a login (MainActivity.loadConfig reads it). */
    static final String LOGIN_KEY = "https://www.exam-portal.example/webapp/login?&account=&password=";

    /** Leaves the app logged in as that seed user, as LoginPageActivity leaves it after a login. */
    public static void logIn(int userId) {
        JsonObject user = server().user(userId);
        Context context = RuntimeEnvironment.getApplication();
        Constants.userId = userId;
        Constants.displayName = user.get("displayName").getAsString();
        Constants.avatarPath = user.get("picImg").getAsString();
        CacheUtils.putString2(context, LOGIN_KEY + "ID", String.valueOf(userId));
        CacheUtils.putString2(context, LOGIN_KEY + "NAME", Constants.displayName);
        CacheUtils.putString2(context, LOGIN_KEY + "NAMEIMG", Constants.avatarPath);
        CacheUtils.putString2(context, LOGIN_KEY + "ZH", user.get("userName").getAsString());
    }

    /** The app's state before any login (Constants outlives a test). */
    public static void logOut() {
        Constants.userId = 0;
        Constants.displayName = "";
        Constants.avatarPath = "";
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits until the app's OkHttp client has no call running or queued. */
    public static void waitForNetwork(String what) {
        Dispatcher network = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(what, () -> network.runningCallsCount() + network.queuedCallsCount() == 0);
    }

    /** Waits for a toast with that text. */
    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the list's adapter holds that many rows. */
    public static void waitForRows(ListView list, int rows) {
        waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
    }

    /** Drags the list's end up past the footer and lets go (the pull-to-refresh list loads more). */
    public static void pullUp(ListView list) {
        list.setSelection(list.getCount() - 1);
        drag(list, 0.8f, -40);
    }

    /** Drags the list's top down past the header and lets go (the pull-to-refresh list refreshes). */
    public static void pullDown(ListView list) {
        list.setSelection(0);
        drag(list, 0.2f, 40);
    }

    private static void drag(ListView list, float from, int step) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PullToRefreshLayout layout = (PullToRefreshLayout) list.getParent();
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() * from;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x, y + 10 * step, 0));
    }

    /** The one fragment of the container that is added and not hidden. */
    public static Fragment shownIn(FragmentActivity activity, int containerId) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == containerId && fragment.isAdded() && !fragment.isHidden()) {
                if (shown != null) {
                    fail("two fragments shown: " + shown + ", " + fragment);
                }
                shown = fragment;
            }
        }
        return shown;
    }
}
