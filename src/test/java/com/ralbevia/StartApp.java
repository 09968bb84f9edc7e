/*
 * Launches the splash screen, then starts whichever activity it asked for next, using the same
 * intent. It lets the main looper settle once and prints the visible view tree of that screen to
 * standard output. The recursive print labels editable fields by their hint and non-empty text
 * views by role, and skips hidden views together with everything inside them.
 */
package com.ralbevia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbevia.module.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app's launcher on Robolectric against the back-end
 * stand-in and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends Backend {

    @Test
    public void start() throws Exception {
        Activity splash = start(SplashActivity.class, null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = start(screen, next);
        // A condition that always holds turns waitFor into a single idle of the main looper.
        waitFor(() -> true);
        System.out.println("==== " + screen.getSimpleName());
        print(first.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view returns before its children are visited, so nothing inside it is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An EditText is also a TextView, which is why it is tested first; otherwise fields would
        // print as text.
        if (view instanceof EditText) {
            System.out.println("[field] " + ((EditText) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = view.getId() == R.id.tv_title ? "[title]" : view.isClickable() ? "[button]" : "[text]";
            System.out.println(kind + " " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
