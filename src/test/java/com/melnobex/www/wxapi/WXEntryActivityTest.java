/*
 * Runs under Robolectric at API 34. It checks that an explicit intent naming the WeChat entry
 * activity, carrying WeChat-style extras, resolves through the package manager to WXEntryActivity.
 * It also checks that the activity is exported, so another app may start it, and that it runs
 * through create, start and resume with its extras intact.
 */
package com.melnobex.www.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 34)
public class WXEntryActivityTest {

    @Test
    public void weChatStartsTheExportedEntryActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent names its component in this package, so a different application package would
        // fail to resolve.
        assertEquals("com.melnobex.www", app.getPackageName());
        Intent intent = new Intent()
                .setComponent(new ComponentName("com.melnobex.www", "com.melnobex.www.wxapi.WXEntryActivity"))
                .putExtra("_wxapi_command_type", 1)
                .putExtra("_wxapi_baseresp_errcode", 0);
        // resolveActivity returns null when nothing matches, and reading activityInfo would then
        // throw a NullPointerException.
        ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        assertEquals(WXEntryActivity.class.getName(), info.name);
        assertTrue(info.exported);

        try (ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class, intent)) {
            controller.create().start().resume();
            // The extra must still read as 1 after resume; the default 0 would mean the launch
            // intent was lost.
            assertEquals(1, controller.get().getIntent().getIntExtra("_wxapi_command_type", 0));
        }
    }
}
