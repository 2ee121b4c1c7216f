/*
 * Walks the app from its launcher intent as a new user would. It builds each started activity in
 * turn and follows the next explicit start until a screen starts nothing. Runs with native
 * graphics at 360x640 dp xhdpi so drawing yields real pixels. The guide, which starts nothing by
 * itself, is left by jumping to its last page and swiping. The last screen reached is drawn into a
 * bitmap and written as PNG to target/start.png.
 */
package com.solrano.gxs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Used by {@link Start}: a new user's start, from the launcher through the guide, drawn to target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {
    /** The next screen of the app the activity started (the permission request is the system's, not a screen). */
    private static Intent nextScreen(Activity activity) {
        // Intents with no component, such as the system's permission request, are skipped. The
        // result is the first explicit start, or null when there is none.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void start() throws Exception {
        Intent intent = LaunchTest.launchIntent();
        // Replaced on the first pass. launchIntent never returns null, so the loop always runs at
        // least once.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        while (intent != null) {
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("Showing " + cls.getName());
            intent = nextScreen(activity);
            // A screen with a viewpager that started nothing is taken to be the guide. Any other
            // screen that starts nothing ends the walk.
            if (intent == null && activity.findViewById(R.id.viewpager) != null) {
                // the guide: its last page is left by a swipe
                android.support.v4.view.ViewPager pager = activity.findViewById(R.id.viewpager);
                // Jumps straight to the last page, so a single swipe leaves the guide whatever its
                // page count.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                LaunchTest.swipeLeft(pager);
                intent = nextScreen(activity);
            }
        }
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size. createBitmap throws if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/start.png (" + root.getWidth() + "x" + root.getHeight() + ") of "
                + activity.getClass().getName());
    }
}
