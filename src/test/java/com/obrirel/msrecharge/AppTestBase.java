/*
 * Gives each Robolectric test a local backend server on port 8089, loaded from the seed file
 * before every test and stopped after it, and helpers that act on screens the way a user does.
 * Helpers that click or switch pages idle the main looper afterwards, so work the app posts runs
 * before the next check; waitUntil adds polling for server replies, which arrive off the main
 * looper. login drives LoginActivity and builds MainActivity from the intent the login screen
 * started. server and serverBalance skip the app and read or change server state over HTTP, so
 * tests can check effects the screens do not show.
 */
package com.obrirel.msrecharge;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obrirel.msrecharge.activity.LoginActivity;
import com.obrirel.msrecharge.activity.MainActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * Starts the backend stand-in on its seed data for each test, and drives the app from its
 * launcher activity the way a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class AppTestBase {
    /**
     * Set anew by startBackend before each test and stopped after it, so every test starts from
     * the seed file's data.
     */
    protected BackendServer backend;

    static {
        // The operator logos live on an image host outside this machine: requests to any host but
        // the stand-in's go to a closed local port instead, and fail there.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY
                        : new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            // Left empty because there is no second proxy to fall back to; the failed connection
            // already reports its own error to the caller.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @Before
    public void startBackend() throws IOException {
        // The port matches the one server() uses, and the seed path is resolved against the
        // directory the tests run from.
        backend = BackendServer.start(8089, Paths.get("stubs/backend/seed.txt"));
    }

    @After
    public void stopBackend() {
        // Stopping the server frees port 8089 for the next test's startBackend.
        backend.stop();
    }

    /** Runs the main looper until the condition holds, while replies arrive from the stand-in. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline uses wall-clock time, not looper time, because replies are produced outside
        // the main looper.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // The looper is idled before the condition is tested, so a condition that already
            // holds returns after one pass; waitUntil(() -> true) is therefore a single idle.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition met on the last
            // pass still succeeds.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // The short sleep gives background threads time to post replies without spinning
                // the loop.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets replies that would come arrive, for checks that something did not happen. */
    protected static void settle() {
        // The condition turns true only after the end time, so this always runs the looper for
        // about 700 ms and stays well inside the 15 s deadline.
        long end = System.currentTimeMillis() + 700;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    protected static LoginActivity launch() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be found and clicked.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Logs in through the launcher and returns the MainActivity that it opens. */
    protected static MainActivity login(String mobile, String password) {
        return loginController(mobile, password).get();
    }

    /**
     * Returns the controller rather than the activity, so callers can pause, resume or recreate
     * MainActivity later.
     */
    protected static ActivityController<MainActivity> loginController(String mobile, String password) {
        LoginActivity login = launch();
        setText(login, R.id.etLoginMobile, mobile);
        setText(login, R.id.etLoginPassword, password);
        click(login, R.id.btnLogin);
        // LoginActivity starts MainActivity only after the server replies, so the test waits for a
        // started intent; peek leaves the intent in the queue.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Robolectric does not launch started activities by itself: the intent is taken from the
        // queue and used to build MainActivity, so whatever extras the login screen set reach it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the activity that the given one started last. */
    protected static <T extends Activity> T openStarted(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so a second call for the same
        // start gets null and fails assertNotNull.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return open(type, intent);
    }

    protected static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        // performClick runs the listener at once; the idle then runs what it posted, but server
        // replies still need waitUntil.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Jumps to the page without animation and idles so the pager attaches its fragment; the first
     * attached fragment of the requested type is returned, whatever page it sits on.
     */
    protected static <T extends Fragment> T page(MainActivity main, int position, Class<T> type) {
        ((ViewPager) main.findViewById(R.id.vpPager)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The texts that each of the list's rows shows, one line a row, bound by its adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static String rows(RecyclerView list) {
        // Each position is bound into a new holder rather than read from laid-out children, so
        // rows off screen are included. For example, two rows with two TextViews each give
        // "a|b|\nc|d|\n".
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.append(texts(holder.itemView)).append('\n');
        }
        return rows.toString();
    }

    protected static String texts(View view) {
        // Any TextView subclass counts, including buttons and edit fields, and visibility is not
        // checked, so hidden views add their text too.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        // The instanceof test sits in the loop condition, so a plain View that is not a ViewGroup
        // contributes "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    protected static int count(RecyclerView list) {
        // Returns 0 while no adapter is set yet, so waitUntil can poll a list before the first
        // reply fills it.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected static String balance(MainActivity main) {
        // The lookup starts from the toolbar, so only a tvBalance inside the toolbar is read.
        return ((TextView) main.findViewById(R.id.toolbar).findViewById(R.id.tvBalance)).getText().toString();
    }

    protected static Dialog dialog() {
        // Returns the dialog created last, whether or not it is still showing.
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a showing dialog whose message or custom view holds the text, and returns it. */
    protected static Dialog waitForDialog(String text) {
        // The latest dialog is fetched again on each pass, so a newer dialog replacing an older
        // one is judged by its own text.
        waitUntil(() -> dialog() != null && dialog().isShowing() && dialogText(dialog()).contains(text));
        return dialog();
    }

    protected static String dialogText(Dialog dialog) {
        // Only the view with android.R.id.message, the message of a standard alert dialog, is
        // read; a dialog without it gives "" and never matches waitForDialog.
        View message = dialog.findViewById(android.R.id.message);
        return message instanceof TextView ? ((TextView) message).getText().toString() : "";
    }

    protected static void clickDialog(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks the stand-in directly, as another client of the server would. */
    protected static JSONObject server(String endpoint, String form) throws Exception {
        // setDoOutput makes this a POST; the form is written as given, so callers must pass it
        // already URL-encoded.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8089/api/" + endpoint).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Reading the input stream completes the request; an error status makes getInputStream
        // throw, which fails the test.
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    protected static String serverBalance(String cusId) throws Exception {
        // Reads txn_clbal from the first result row and returns the server's own string, such as
        // "1000", for direct comparison.
        return server("wallet_balance", "cus_id=" + cusId).getJSONArray("result").getJSONObject(0).getString("txn_clbal");
    }
}
