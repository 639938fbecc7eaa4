/*
 * Checks that starting MainActivity reports this device to the stub server, and that the update
 * dialog appears only after the server's version is raised. Both tests build the activity and then
 * wait with TestMyApplication.idleUntil for background work to finish. The second test edits a
 * shared version object and restores it in a finally block.
 */
package com.braletro.goteach.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Build;

import com.blankj.utilcode.util.SPUtils;
import com.braletro.goteach.Constants;
import com.braletro.goteach.TestMyApplication;
import com.braletro.goteach.activity.MainActivity;
import com.braletro.goteach.base.DeviceUuidFactory;
import com.braletro.goteach.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartReportsTest {

    /**
     * Reads the map that MyTab.server gives for "devices" while holding the StubServer class lock;
     * the result is null until an entry for the id exists.
     */
    private static JsonObject device(String id) {
        synchronized (StubServer.class) {
            return MyTab.<Map<String, JsonObject>>server("devices").get(id);
        }
    }

    @Test
    public void startReportsThisDevice() {
        SPUtils.getInstance().put(Constants.APP_CHANNEL_NO, "xiaomi");
        Robolectric.buildActivity(MainActivity.class).setup();
        String id = DeviceUuidFactory.getInstance(RuntimeEnvironment.getApplication()).getDeviceUuid().toString();
        // Waits for both the entry and its channel value, so the assertions never run against an
        // entry that does not yet hold the channel stored above.
        TestMyApplication.idleUntil(() -> device(id) != null && "xiaomi".equals(device(id).get("channelNumber").getAsString()));
        assertEquals(Build.MODEL, device(id).get("model").getAsString());
        assertEquals("goteach-jst", device(id).get("appId").getAsString());
    }

    @Test
    public void updateDialogOnlyWhenTheServerHasANewerVersion() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // the server answers the check within this time: same version, no dialog
        long end = System.currentTimeMillis() + 1500;
        // Idles for a fixed 1500 ms instead of waiting on a condition, because the expected
        // outcome is that no dialog appears.
        TestMyApplication.idleUntil(() -> System.currentTimeMillis() > end);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        JsonObject version = MyTab.<JsonObject>server("data").getAsJsonObject("version");
        version.addProperty("appCode", "1.2.0");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            TestMyApplication.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本 1.2.0", shadowOf(dialog).getTitle().toString());
        } finally {
            // Puts back "1.1.0" so later tests that read the same object see the original version.
            version.addProperty("appCode", "1.1.0");
        }
    }
}
