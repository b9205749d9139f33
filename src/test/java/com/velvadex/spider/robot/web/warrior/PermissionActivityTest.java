/*
 * Drives PermissionActivity through each answer to its READ_PHONE_STATE request and checks where
 * it goes next. Granted leads to UnityPlayerActivity and finishes the activity. Denied shows a
 * dialog whose buttons open the app's settings page or exit with status 0. Coming back and
 * pressing back both ask again. Requests are answered through Tests.answerPermissionRequest.
 */
package com.velvadex.spider.robot.web.warrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity; get() returns it
     * before onCreate, which lets a test grant the permission first.
     */
    private final ActivityController<PermissionActivity> controller =
            Robolectric.buildActivity(PermissionActivity.class);
    private final PermissionActivity activity = controller.get();

    private void assertOpensTheGame() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private void assertAsksForPhoneState() {
        // 100 is the request code the activity passes when it asks; Robolectric records the
        // request as an intent started for a result.
        assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void withPermissionOpensTheGame() {
        // Granted before setup, so the activity finds the permission already held and goes
        // straight on.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        controller.setup();
        assertOpensTheGame();
    }

    @Test
    public void withoutPermissionAsks() {
        controller.setup();
        assertAsksForPhoneState();
    }

    @Test
    public void deniedShowsDialogWhoseSettingsOpensTheAppDetailsAndExitEnds() {
        controller.setup();
        Tests.answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a handler message, so the main looper must
        // run before the listener acts.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        assertEquals(Integer.valueOf(0), Tests.exitStatus(() -> {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }));
    }

    @Test
    public void comingBackAfterGrantingInSettingsOpensTheGame() {
        controller.setup();
        Tests.answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The restart brings the activity back as from the settings screen; it must issue a fresh
        // request there, or answerPermissionRequest finds none to answer.
        controller.pause().stop().restart();
        Tests.answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED);
        assertOpensTheGame();
    }

    @Test
    public void backAsksAgain() {
        controller.setup();
        Tests.answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertAsksForPhoneState();
    }
}
