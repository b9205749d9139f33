/*
 * Helpers the activity tests share: answering a pending permission request, reading Robolectric's
 * captured log, waiting for Umeng's background logging and catching System.exit. A test calls
 * answerPermissionRequest only after its activity has asked, and calls awaitUmengSessions last.
 */
package com.velvadex.spider.robot.web.warrior;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.Arrays;

/** What the tests share: a user's answer to a permission request, the log, a caught System.exit. */
class Tests {
    /** Answers the activity's pending permission request as Android does, after the user's choice. */
    static void answerPermissionRequest(Activity activity, int result) {
        // With no pending request, request is null and the names lookup throws, so the activity
        // must have asked first.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Dropped too, so that the next started intent a test reads is whatever the answer leads
        // to, such as the game.
        shadowOf(activity).getNextStartedActivity(); // the same request, in the started list
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting before the reply keeps a permission check in the activity's callback in
            // step with the answer.
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
    }

    /** How many messages logged under the tag start with the prefix. */
    static int count(String tag, String prefix) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    /** How many sessions Umeng has started or extended: one a resume, logged from its own thread. */
    static int umengSessions() {
        return count("MobclickAgent", "Start new session") + count("MobclickAgent", "Extend current session");
    }

    /** Waits up to 5 s until Umeng has logged one session per resume, so that none lands in a later test's log. */
    static void awaitUmengSessions() throws InterruptedException {
        // Stops once sessions reach the number of resume lines or after 50 sleeps of 100 ms. It
        // never fails on its own, leaving the check to the caller.
        for (int i = 0; i < 50 && umengSessions() < count("UnityPlayer", "resume"); i++) {
            Thread.sleep(100);
        }
    }

    /**
     * Unchecked, so it passes out of System.exit and the action to exitStatus's catch.
     */
    static class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    /** Runs the action; returns the status it passed to System.exit, or null when it didn't. */
    static Integer exitStatus(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every other check, so the manager only changes what exit does.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            action.run();
            return null;
        } catch (Exit e) {
            return e.status;
        } finally {
            System.setSecurityManager(old);
        }
    }
}
