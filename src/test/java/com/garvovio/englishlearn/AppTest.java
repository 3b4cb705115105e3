/*
 * Base for end-to-end tests. Before each test it nulls the process-wide session and starts an
 * EnglishServer loaded from data.json, keeping the port that start reports; after each test it
 * stops the server. home() opens HomeAct and types that address into the server dialog, and
 * section() goes on from there into NavHomeAct. The other helpers click, type, read text, run the
 * main looper, and poll until work done off the main thread shows up.
 */
package com.garvovio.englishlearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.garvovio.framework.cache.CacheSessionImpl;

import com.garvovio.englishlearn.view.HomeAct;
import com.garvovio.englishlearn.view.NavHomeAct;

import englishserver.EnglishServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the EnglishServer stand-in for each test and drives the app's screens against it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected EnglishServer server;
    protected int port;

    @Before
    public void startServer() throws Exception {
        // each test is a new process: the process-wide session starts empty
        Field instance = CacheSessionImpl.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = new EnglishServer(new File("stubs/englishserver/data.json"));
        // start(0) returns the port in use, which home() types into the server dialog.
        port = server.start(0);
    }

    @After
    public void stopServer() {
        // Runs after a failing test too, so each test starts its own server.
        server.stop();
    }

    /** Starts HomeAct and points the app at the stand-in through its server dialog. */
    protected HomeAct home() {
        // setup() drives create, start, resume and visible, so the menu exists for clickMenuItem.
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
        serverDialog(home, "127.0.0.1", String.valueOf(port));
        return home;
    }

    protected static void serverDialog(HomeAct home, String ip, String port) {
        // Choosing the menu item is expected to show an AlertDialog, which getLatestAlertDialog
        // then returns.
        shadowOf(home).clickMenuItem(R.id.menu_server);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editText1)).setText(ip);
        ((EditText) dialog.findViewById(R.id.editText2)).setText(port);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs main-thread work that the confirm click posted.
        idle();
    }

    /** Taps one of HomeAct's five entries and opens the NavHomeAct it starts. */
    protected NavHomeAct section(int homeEntry) {
        HomeAct home = home();
        click(home, homeEntry);
        return next(home, NavHomeAct.class);
    }

    /** Opens the activity that the screen started last, checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compares class names from the started Intent, so a wrong navigation fails before the
        // activity is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the captured Intent, so the new screen gets its extras.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void click(Activity activity, int id) {
        // Listeners run during performClick; idle then runs what they posted.
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void idle() {
        // Runs the main looper's due tasks and returns without waiting for background threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, while the requests run off it. */
    protected static void waitFor(BooleanSupplier condition) {
        // Allows 10 s of wall-clock time and checks about every 20 ms; each pass idles first so
        // results posted to the main thread arrive before the check.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop.
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked, since waitFor declares no checked exceptions.
                throw new RuntimeException(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        // Only the latest toast counts, so a matching toast followed by another one does not
        // satisfy it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static boolean shown(View view) {
        // INVISIBLE and GONE both count as not shown, and a parent's visibility is ignored.
        return view.getVisibility() == View.VISIBLE;
    }

    protected static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, NetWorkUtil.isNetworkAvailable returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
