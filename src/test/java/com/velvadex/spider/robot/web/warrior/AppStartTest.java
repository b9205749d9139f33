/*
 * One end-to-end Robolectric run of the whole start path, checked only through log lines and
 * started intents. Robolectric creates the Application, and the launcher intent drives
 * PermissionActivity. The granted answer must start UnityPlayerActivity, and a minute of fake
 * main-looper time lets its timed interstitials fire. Helpers in Tests answer the permission
 * request and count log lines.
 */
package com.velvadex.spider.robot.web.warrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.r.k.d.q;
import com.umeng.commonsdk.UMConfigure;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app as Android does: the manifest's Application, then its launcher activity; the
 * user grants READ_PHONE_STATE; the game screen then runs for a minute. The README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Printing Robolectric's log to stdout makes the run visible. Enabling Umeng's log gives
     * awaitUmengSessions the MobclickAgent lines it counts; without them it waits its full 5 s.
     */
    @BeforeClass
    public static void printLog() {
        ShadowLog.stream = System.out;
        UMConfigure.setLogEnabled(true);
    }

    @Test
    public void startsTheGameAndShowsTimedInterstitials() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertEquals(1, Tests.count("yjx", " init completed."));
        assertEquals(1, Tests.count("yjx", "小米广告，初始化成功 onSdkInitSuccess: "));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity permission = Robolectric.buildActivity(PermissionActivity.class, launch).setup().get();
        Tests.answerPermissionRequest(permission, PackageManager.PERMISSION_GRANTED);
        Intent game = shadowOf(permission).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(permission.isFinishing());

        UnityPlayerActivity.Zong = 0;
        Robolectric.buildActivity(UnityPlayerActivity.class, game).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // With q.endsaShow unset a tick is 30 s, so a minute gives 60 / 30 = 2 ticks. They are
        // counted in the static Zong, reset just above.
        assertEquals(60 / q.endsaShow(), UnityPlayerActivity.Zong);
        assertTrue(Tests.count("TAG", "onAdPresent") > 0);
        Tests.awaitUmengSessions();
    }
}
