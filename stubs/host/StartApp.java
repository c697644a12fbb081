/*
 * Stand-in for the Android device: starts the server replacement on 127.0.0.1, runs the app
 * (BaseApp, pointed at that server) and its launcher activity under Robolectric on a device that
 * gives the seed's registered device id, prints the sign-in screen's visible texts and saves a
 * screenshot to target/start-screen.png, then taps 登录 and does the same for the loaded home tab
 * (target/home-screen.png). Run by the README's start command.
 */
import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviro.lhkec.R;
import com.velviro.shop_android_client_trunk.BaseApp;
import com.velviro.shop_android_client_trunk.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BaseApp.class)
public class StartApp {

    private static ShopServer server;

    /** Runs before Robolectric creates the app, so BaseApp reads this server's address. */
    @BeforeClass
    public static void startServer() {
        server = ShopServer.start(Integer.getInteger("shop.port", 0));
        System.setProperty("shop.api.host", server.baseUrl());
    }

    @Test
    public void start() throws Exception {
        System.out.println("Shop server replacement at " + server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        waitForText(root, "登录");
        show(root, "Sign-in screen", "target/start-screen.png");
        tap(root, "登录");
        waitForText(root, "我的");
        for (int i = 0; i < 500 && !"刷新成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        Map<View, String> printed = show(root, "Home tab", "target/home-screen.png");
        // The home list runs past the screen: scroll it to its end, printing the texts each page adds.
        System.out.println("== Home tab, scrolled down: the texts each page adds ==");
        RecyclerView list = root.findViewById(R.id.rv_index);
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight());
            idle();
            print(root, printed);
        }
        server.stop();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    private static void waitForText(View root, String text) throws InterruptedException {
        for (int i = 0; i < 500 && find(root, text) == null; i++) {
            idle();
        }
    }

    private static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Prints the screen's texts and saves its screenshot; gives the texts printed. */
    private static Map<View, String> show(View root, String title, String file) throws Exception {
        System.out.println("== " + title + ": visible texts ==");
        Map<View, String> printed = new HashMap<>();
        print(root, printed);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
        return printed;
    }

    /** The shown TextView with exactly this text, or null. */
    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints each shown text that its view has not shown yet (a list reuses its views). */
    private static void print(View view, Map<View, String> printed) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            if (!text.equals(printed.put(view, text))) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), printed);
            }
        }
    }
}
