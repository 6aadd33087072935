/*
 * Checks that the Start button on Splash leads to MainActivity, that Splash finishes, and that the
 * next screen shows the four bundled categories with the love category first.
 */
package com.elvivel.gujaratishayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void startOpensMainActivityWithTheBundledCategories() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.start).performClick();
        // Looper time is advanced by 200 ms so a delayed hand-off to MainActivity can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // MainActivity is built from the started intent, so the test follows the real hand-off.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView list = main.findViewById(R.id.categoryList);
        assertEquals(4, list.getAdapter().getCount());
        TextView first = list.getChildAt(0).findViewById(R.id.CatName);
        assertEquals("પ્રેમ શાયરી", first.getText().toString());
    }
}
