/*
 * Checks UnityPlayerActivity through its side effects: the player view it hosts, the log lines
 * written by the player, HyDJ, q, Umeng and the ad worker, its permission request, its static
 * fields and System.exit. Tests that need time advance the fake main-looper clock with
 * idleSeconds. That runs delayed tasks such as the timed interstitial ticks and the ad worker's
 * posted load answer.
 */
package com.velvadex.spider.robot.web.warrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private final ActivityController<UnityPlayerActivity> controller =
            Robolectric.buildActivity(UnityPlayerActivity.class);
    private final UnityPlayerActivity activity = controller.get();

    @Before
    public void logUmeng() {
        UMConfigure.setLogEnabled(true);
    }

    /**
     * Waits first so Umeng's late lines stay in this test, then clears q.control so the next test
     * reads the default 1.
     */
    @After
    public void clearSettingsAndAwaitUmeng() throws InterruptedException {
        Tests.awaitUmengSessions();
        System.clearProperty("q.control");
    }

    private static void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static int adsShown() {
        return Tests.count("TAG", "onAdPresent");
    }

    @Test
    public void gameScreenHostsThePlayerAndStartsTheSdks() {
        controller.setup();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.isFocused());
        assertSame(activity, UnityPlayerActivity.act);
        assertEquals(1, Tests.count("HyDJ", "onMainActivityCreate"));
        // Request code 0 here, unlike the 100 that PermissionActivity uses.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1, Tests.count("q", "t "));
        assertEquals(1, Tests.count("UMLog", "统计SDK初始化成功"));
    }

    @Test
    public void lifecycleAndInputReachThePlayer() throws InterruptedException {
        // setup already resumes, so with this pause and the one at the end the player gets two
        // pause and two resume calls.
        controller.setup().pause().resume();
        // Three memory calls are made, but only two lowMemory lines are expected, so just one of
        // the two trim levels may reach the player.
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        controller.configurationChange(new Configuration());
        activity.onWindowFocusChanged(true);
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, 1, 0));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // This constructor makes an ACTION_MULTIPLE event carrying characters; with the touch,
        // motion and key-up events it brings injectEvent to four.
        activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0));
        controller.pause().stop().destroy();

        assertEquals(2, Tests.count("UnityPlayer", "pause"));
        assertEquals(2, Tests.count("UnityPlayer", "resume"));
        assertEquals(2, Tests.count("UnityPlayer", "lowMemory"));
        assertEquals(1, Tests.count("UnityPlayer", "configurationChanged"));
        assertEquals(1, Tests.count("UnityPlayer", "windowFocusChanged true"));
        assertEquals(4, Tests.count("UnityPlayer", "injectEvent"));
        assertEquals(1, Tests.count("UnityPlayer", "quit"));
        Tests.awaitUmengSessions();
        assertEquals(2, Tests.umengSessions()); // one for each resume
    }

    @Test
    public void timedInterstitialsShowOnlyWhenControlIsOnAndBelowShowMax() {
        UnityPlayerActivity.Zong = 0;
        controller.setup();
        // Set after setup because q.Control() is read at each tick. With endsaShow 30, idling 30 s
        // runs one tick, which counts Zong but shows nothing.
        System.setProperty("q.control", "0");
        idleSeconds(30);
        assertEquals(1, UnityPlayerActivity.Zong);
        assertEquals(0, adsShown());

        System.clearProperty("q.control");
        idleSeconds(30);
        // Cleared, control is 1 again, so the next tick shows one ad.
        assertEquals(1, adsShown());

        UnityPlayerActivity.Zong = 4; // q.showMax() is 5: the fifth tick shows nothing
        idleSeconds(30);
        assertEquals(1, adsShown());
    }

    @Test
    public void winAndFailShowAtMostOneInterstitialPerMinute() {
        controller.setup();
        // 0 puts the last ad far in the past, so ShowWin shows one and the ShowFail right after
        // falls inside the minute.
        UnityPlayerActivity.lastTime1 = 0;
        activity.ShowWin();
        activity.ShowFail();
        // The load answers through a posted task, so an ad appears only once the looper runs.
        // These 1 s idles stay far below the 30 s tick.
        idleSeconds(1);
        assertEquals(1, adsShown());

        UnityPlayerActivity.lastTime1 = System.currentTimeMillis() - 59_000;
        activity.ShowFail();
        idleSeconds(1);
        assertEquals(1, adsShown());

        // Exactly 60 000 ms ago is enough, so a gap of one full minute passes the limit.
        UnityPlayerActivity.lastTime1 = System.currentTimeMillis() - 60_000;
        activity.ShowWin();
        idleSeconds(1);
        assertEquals(2, adsShown());
    }

    @Test
    public void interstitialLoadsThePositionAndShowsOverTheWindow() {
        controller.setup();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int views = decor.getChildCount();
        activity.XiaoMiChaping(activity);
        assertEquals(1, Tests.count("AdWorker", "load YOUR_AD_POSITION_ID"));
        // Nothing is added yet, since load only posts its answer to the main looper.
        assertEquals(views, decor.getChildCount());
        idleSeconds(0);
        // The ad view lands in the window's decor view, adding one child.
        assertEquals(views + 1, decor.getChildCount());
        assertEquals(1, adsShown());
    }

    @Test
    public void exitGameAndBackEndTheProcess() {
        controller.setup();
        // Both ExitGame and the back key must call System.exit(0), which Tests.exitStatus catches
        // here.
        assertEquals(Integer.valueOf(0), Tests.exitStatus(() -> activity.ExitGame()));
        assertEquals(Integer.valueOf(0), Tests.exitStatus(() -> activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
    }
}
