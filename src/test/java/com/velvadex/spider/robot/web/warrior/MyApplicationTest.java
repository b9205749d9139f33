/*
 * Checks that MyApplication passes onTrimMemory to HyDJ.onTerminate at any level: a mild level and
 * the most severe one must each add one onTerminate line under tag HyDJ, two in all.
 */
package com.velvadex.spider.robot.web.warrior;

import static org.junit.Assert.assertEquals;

import android.content.ComponentCallbacks2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void trimMemoryAtAnyLevelTellsTheGameSdk() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        assertEquals(2, Tests.count("HyDJ", "onTerminate"));
    }
}
