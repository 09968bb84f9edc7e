/*
 * Base class for the Robolectric tests. It starts one server per test class and shares it through
 * a static field, and resets storage state and stored user data before each test. Tests build
 * accounts over HTTP with post and registerUser, drive screens with start, type and click, and
 * block with waitFor, which idles the main looper between polls so answers from background threads
 * get delivered. logIn ties these together: it registers over HTTP, logs in through the real
 * log-in screen and puts the app's stored sign into the account that call later signs with.
 */
package com.ralbevia;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.ralbevia.module.MainActivity;
import com.ralbevia.memory.SpUtil;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the back-end stand-in, requests to it, and waiting for the app's answers on the
 * main looper.
 */
public abstract class Backend {
    /**
     * The counter is seeded from the clock's last five digits, so separate runs tend to start at
     * different numbers; incrementing then keeps numbers unique within one run.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.currentTimeMillis() % 100000));
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    /** A device with its storage mounted and nothing stored by an earlier test, the server up. */
    @Before
    public void freshDevice() {
        server.setOffline(false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clearing the user, the account and the service configs means no test inherits a log-in
        // from an earlier test in the same process.
        SpUtil.getInstance().setUser(null);
        SpUtil.getInstance().setAccountInfo(null);
        SpUtil.getInstance().setServiceConfigs(null);
    }

    /** A phone number no test has used yet. */
    protected static String newPhone() {
        // Eight zero-padded digits follow 139, so counter value 4567 gives 13900004567.
        return String.format("139%08d", PHONES.incrementAndGet());
    }

    protected static JsonObject post(String path, String body, String userId, String sign) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://server.example:18080" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Signed requests send userId and sign as headers; anonymous ones, such as registration
        // and log-in, send neither.
        if (userId != null) {
            c.setRequestProperty("userId", userId);
            c.setRequestProperty("sign", sign);
        }
        OutputStream out = c.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        out.close();
        // For HTTP error statuses getInputStream throws, so a failing request ends the test with
        // an IOException rather than a parsed body.
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 at the end of the stream. The > 0 test also stops on 0, which a
        // non-empty buffer does not get.
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        // The reply must be a JSON object; an array or plain text fails in getAsJsonObject.
        return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
    }

    /** Registers a user with the SMS code the server sent; returns {userId, sgin} after a log-in. */
    protected static JsonObject registerUser(String phone, String password) throws Exception {
        // Asking for a code first makes the server hold one for this phone, and smsCode reads it
        // back for the register body.
        post("/register/identifyingCode", "{\"registerPhone\":\"" + phone + "\",\"registerType\":\"0\"}", null, null);
        JsonObject reply = post("/register", "{\"registerPhone\":\"" + phone + "\",\"reviceCode\":\"" + server.smsCode(phone)
                + "\",\"password\":\"" + password + "\",\"cityCode\":\"410300\",\"cityName\":\"洛阳市\"}", null, null);
        // Registration must return retCode 0; the whole reply becomes the failure message.
        assertEquals(reply.toString(), 0, reply.get("retCode").getAsInt());
        return post("/login/phoneUserIdPwdLogin", "{\"loginName\":\"" + phone + "\",\"pwd\":\"" + password + "\"}", null, null)
                .getAsJsonObject("result");
    }

    /** Registers a new user and logs in through the log-in screen; returns the app's {userId, sgin}. */
    protected static JsonObject logIn() throws Exception {
        return logIn(false);
    }

    /**
     * The same, for a user whose real name (and so the review) is done when verified is true.
     */
    protected static JsonObject logIn(boolean verified) throws Exception {
        String phone = newPhone();
        JsonObject account = registerUser(phone, "secret1");
        if (verified) {
            // This request signs with the sgin from the HTTP log-in, before the screen's log-in
            // below replaces it.
            call(account, "/appUser/updateMyInfo", "{\"userName\":\"张三\",\"identityCard\":\"410302199003071234\"}");
        }
        final com.ralbevia.module.login.LoginActivity login = start(com.ralbevia.module.login.LoginActivity.class, null);
        type(login, R.id.phone_et, phone);
        type(login, R.id.password_et, "secret1");
        click(login, R.id.login_btn);
        // The wait ends only when the screen finishes itself. A failed log-in leaves it open, and
        // the wait times out reporting the latest toast.
        waitFor(login::isFinishing);
        // Draining the started-activity queue means a test's later getNextStartedActivity calls
        // see only what that test itself triggers.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the main tabs the log-in opened; each test starts the screens it needs
        }
        // The screen's log-in gives the app its own sign; copying it into account makes call sign
        // requests the same way the app does.
        account.addProperty("sgin", SpUtil.getInstance().getAccountInfo().getSgin());
        return account;
    }

    /** A request of the logged-in user, as the app sends it. */
    protected static JsonObject call(JsonObject account, String path, String body) throws Exception {
        return post(path, body, account.get("userId").getAsString(), account.get("sgin").getAsString());
    }

    /** Runs the main looper until the condition holds, the requests on other threads answering. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is 20 seconds. Each round runs the main looper's due tasks, checks the
        // condition, then sleeps 20 ms so background threads can progress.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // The failure message carries the latest toast, which is often the app's error text.
        fail("timed out; last toast: " + toast());
    }

    /**
     * Searches depth-first and returns the first fragment of the type, or null when none matches.
     * A fragment's children are searched only when that fragment is added.
     */
    protected static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T child = fragment(f.getChildFragmentManager().getFragments(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    protected static MainActivity mainTab(int tab) {
        // Opens the main screen as if arriving from log-in, then selects a tab by its position in
        // the tab bar; in these tests 2 is the history tab.
        MainActivity main = start(MainActivity.class, new Intent().putExtra("from", "login"));
        ((android.view.ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the screen the detail screen started for a result, and hands its result back. */
    protected static void pick(Activity detail, Consumer<Activity> choose) throws Exception {
        // The detail screen must already have started an activity for a result. The picker's class
        // is read from that intent, and the picker is started with the same intent.
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        Activity picker = start(Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class), request.intent);
        choose.accept(picker);
        waitFor(picker::isFinishing);
        // Hands the picker's result code and data back to the detail screen as the system would;
        // the idle then runs whatever the detail screen does with it.
        shadowOf(detail).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void clickRow(RecyclerView list, int position) {
        // The row must already be laid out, since findViewHolderForAdapterPosition returns null
        // for rows that are not.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down from its top, as for a refresh. */
    protected static void pull(RecyclerView list) {
        // The gesture is a down at the top-left corner and an up 300 pixels lower, with no move
        // events between them.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 300, 0));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup runs create, start, post-create, resume and visible, so the returned activity is
        // laid out and in the foreground.
        return controller.setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Idling before the click lets pending layout and posted work settle; idling after it runs
        // whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many lines of the app's log hold the text. */
    protected static long logged(String text) {
        // Counts every matching log line Robolectric has captured, whatever its tag or level.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains(text)).count();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
