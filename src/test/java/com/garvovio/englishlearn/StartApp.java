/*
 * Starts the activity that the manifest marks as launcher inside Robolectric and prints the
 * visible text of its view tree. When the server property holds host:port, it hands host and port
 * to AppTest.serverDialog on the home activity and clicks the word button. It then builds the
 * activity that click started, pumps the main looper for about three seconds, and prints that
 * screen too.
 */
package com.garvovio.englishlearn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvovio.englishlearn.constants.Constants;
import com.garvovio.englishlearn.view.HomeAct;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric: the launcher activity, printing what its screen shows.
 * With -Dserver=ip:port it sets that server in HomeAct's dialog and opens the word section.
 * Run: mvn -q test -Dtest=StartApp [-Dserver=127.0.0.1:8000]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The activity comes from the manifest rather than being named here; without a launcher
        // activity this intent is null and the next statement throws.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        print(home);
        String server = System.getProperty("server", "");
        // The empty default has no colon, so without the property only the home screen is printed.
        if (server.contains(":")) {
            AppTest.serverDialog((HomeAct) home, server.substring(0, server.lastIndexOf(':')),
                    server.substring(server.lastIndexOf(':') + 1));
            System.out.println("server: " + Constants.Net.WEB_ROOT);
            home.findViewById(R.id.home_word).performClick();
            // Takes the intent the click started off Robolectric's queue; it is null if the click
            // started nothing.
            Intent section = shadowOf(home).getNextStartedActivity();
            Activity words = Robolectric.buildActivity(Class.forName(section.getComponent().getClassName())
                    .asSubclass(Activity.class), section).setup().get();
            // the words arrive from the server off the main thread
            for (int i = 0; i < 30; i++) {
                // Sleeping lets the background request finish, and idleFor then runs what it
                // posted to the main thread; 30 rounds give about 3 seconds.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            print(words);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not VISIBLE ends the walk for its whole subtree, even for visible
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text wins over hint, and a hint is put in parentheses; with neither, the view prints
            // nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
