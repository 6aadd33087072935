/*
 * Launches the app the way a user would under Robolectric and prints the category names the second
 * screen lists, resolving both screens by class name from the intents rather than naming them.
 */
package com.elvivel.gujaratishayari;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as its users do, with Robolectric as the host: the manifest's launcher activity,
 * a tap on Start, then prints what the next screen shows. Not one of the tests (its name keeps it
 * out of the suite); run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so the first screen is whichever activity
        // it names, loaded by class name.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        splash.findViewById(R.id.start).performClick();
        // 200 ms of main-looper time lets a delayed start of the next screen happen before its
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println(screen.getClass().getSimpleName() + ": " + screen.getTitle());
        ListView list = screen.findViewById(R.id.categoryList);
        // getChildCount counts only the rows the ListView has laid out, so a long list prints only
        // its visible part.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.CatName)).getText());
        }
    }
}
