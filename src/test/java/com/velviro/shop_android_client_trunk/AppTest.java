package com.velviro.shop_android_client_trunk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;

import com.velviro.lhk.util.DeviceInfoUtil;
import com.velviro.lhkec.zoldproject.base.ActivityCollector;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh server replacement on this machine for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The id that the seed's registered device gives, and its user's phone. */
    protected static final String SEED_DEVICE = "860000000000001";
    protected static final String SEED_PHONE = "13800138000";
    /** The id of a device that the server has not seen. */
    protected static final String NEW_DEVICE = "860000000000002";

    private static final int PORT = freePort();

    static {
        System.setProperty("shop.api.host", "http://127.0.0.1:" + PORT + "/");
    }

    private static final List<Activity> OPENED = new ArrayList<>();
    private static final long GUARD = 550;
    private static long lastClick;

    protected ShopServer server;

    @Before
    public void startServer() {
        server = ShopServer.start(PORT);
    }

    @After
    public void stopServer() {
        server.stop();
        for (Activity activity : OPENED) {
            if (EventBus.getDefault().isRegistered(activity)) {
                EventBus.getDefault().unregister(activity);
            }
            ActivityCollector.newInStance().finishActivity(activity);
        }
        OPENED.clear();
    }

    /** Keeps an activity a test opened, to be let go of after the test. */
    protected static <T extends Activity> T opened(T activity) {
        OPENED.add(activity);
        return activity;
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
    }

    /** Starts the launcher as a user does on a new device and waits for the sign-in screen. */
    protected MainActivity launch() {
        return launch(NEW_DEVICE);
    }

    /** Starts the app afresh on a device that gives this id, as a user does, and waits for the sign-in screen. */
    protected MainActivity launch(String deviceId) {
        grantPermissions();
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId(deviceId);
        try {
            // A new process: the app reads the device's details once per process.
            Field cached = DeviceInfoUtil.class.getDeclaredField("milkAndroidInfo");
            cached.setAccessible(true);
            cached.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        final MainActivity activity = controller.get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hasText(activity, "登录");
            }
        });
        return activity;
    }

    /** Launches and signs in as the seed's registered device, landing on the loaded home tab. */
    protected MainActivity signIn() {
        MainActivity activity = launch(SEED_DEVICE);
        click(activity, "登录");
        waitFor(hasTextCall(activity, "我的"));
        waitFor(toastCall("刷新成功"));
        return activity;
    }

    /** Idles the main looper until the condition holds, letting network replies arrive. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        fail("condition not met in time");
    }

    protected static Callable<Boolean> hasTextCall(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hasText(activity, text);
            }
        };
    }

    protected static Callable<Boolean> toastCall(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        };
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean hasText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** The shown view whose text is exactly the given one, or null. */
    protected static TextView findText(View root, String text) {
        for (TextView view : texts(root)) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** Every shown TextView under root, in layout order. */
    protected static List<TextView> texts(View root) {
        List<TextView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<TextView> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Clicks the shown view with that text, or its clickable parent, past the double-click guard. */
    protected static void click(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            fail("no view shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        pause(lastClick + GUARD - System.currentTimeMillis());
        view.performClick();
        lastClick = System.currentTimeMillis();
        idle();
    }

    /** The delegate shown on top of the host's stack. */
    protected static Fragment topDelegate(FragmentActivity activity) {
        Fragment top = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                top = fragment;
            }
        }
        return top;
    }

    /** Builds the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T nextActivity(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return opened(Robolectric.buildActivity(type, intent).setup().visible().get());
    }

    /** Waits out the app's guard against fast double clicks, which reads the real clock. */
    protected static void pause() {
        pause(GUARD);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(Math.max(0, millis));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drags upwards on a refresh layout whose list is at its end, as a user starts a load-more. */
    protected static void pullUp(View layout) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 100, 0));
    }

    /** How many lines of the app's HTTP log start with the given text and hold the other. */
    protected static int logged(String start, String part) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OkHttp")) {
            count += item.msg.startsWith(start) && item.msg.contains(part) ? 1 : 0;
        }
        return count;
    }

    /** The number of replies the app has read in full. */
    protected static int answers() {
        return logged("<-- END HTTP", "");
    }

    /** Waits, without running the main looper, until the app has read more replies than given. */
    protected static void awaitAnswerAfter(int answered) {
        long end = System.currentTimeMillis() + 15000;
        while (answers() == answered) {
            if (System.currentTimeMillis() > end) {
                fail("no reply in time");
            }
            pause(10);
        }
    }

    protected static void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }
}
