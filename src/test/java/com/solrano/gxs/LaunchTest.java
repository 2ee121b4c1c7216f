/*
 * Checks the app's start as a launcher performs it. The manifest's launch intent must name
 * LoginActivity. On a first run it starts GuideActivity and finishes itself; the guide shows three
 * titled pages, and swiping past the last one starts login and stores firstLanding=false in the
 * "f" preferences. The second test presets that flag and expects the login screen to stay open and
 * show WeChat login. launchIntent and swipeLeft are package-visible because StartScreen reuses
 * them.
 */
package com.solrano.gxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solrano.gxs.mode.login.activity.GuideActivity;
import com.solrano.gxs.mode.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The app started the way a launcher starts it: the MAIN/LAUNCHER activity of the manifest. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Resolves the intent through the package manager, as a launcher would, instead of naming the
     * activity directly.
     */
    static Intent launchIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails with a readable message here rather than with a NullPointerException at the first
        // use.
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        return launch;
    }

    /** Swipes left on the guide's pager as a finger would. */
    static void swipeLeft(View pager) {
        // All four events share down time t. x runs 600 to 400 to 200 px over 150 ms at
        // mid-height, a 400 px leftward drag. Whether the pager treats it as a page turn depends
        // on its own slop and fling thresholds.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 400, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 200, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 200, y, 0));
    }

    @Test
    public void firstRunShowsTheGuideThenTheLoginScreen() {
        Intent launch = launchIntent();
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start and resume, so the login screen has already decided on the
        // guide before the next line reads its started intent.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, launch).setup();
        Intent next = Shadows.shadowOf(login.get()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // Login finishes itself, so Back from the guide cannot return to it.
        assertTrue(login.get().isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        String[] titles = {"AI名片", "雷达分析", "商城推广"};
        for (int i = 0; i < 3; i++) {
            // Jumps without animation; the looper is then idled so the page's fragment has created
            // its view before it is read.
            pager.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            // This relies on getItem returning the fragment the pager is showing, since a freshly
            // created fragment would have no view yet.
            TextView title = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.title);
            assertEquals(titles[i], title.getText().toString());
        }
        // After the loop the pager is on the last page (index 2), so this swipe leaves the guide
        // rather than turning a page.
        swipeLeft(pager);
        Intent afterGuide = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), afterGuide.getComponent().getClassName());
        // The default of true means an absent key fails this assertion just as a stored true
        // would.
        assertFalse(guide.getSharedPreferences("f", Context.MODE_PRIVATE).getBoolean("firstLanding", true));
    }

    @Test
    public void withTheGuideDoneAndNoTokenTheLoginScreenOffersWeChatLogin() {
        // commit writes synchronously, so the flag is stored before LoginActivity reads it during
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("f", Context.MODE_PRIVATE)
                .edit().putBoolean("firstLanding", false).commit();
        // No sign-in happens in this test, so the session has no token and the login screen must
        // stay.
        Activity login = Robolectric.buildActivity(LoginActivity.class, launchIntent()).setup().get();
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.wx_login).getVisibility());
    }
}
