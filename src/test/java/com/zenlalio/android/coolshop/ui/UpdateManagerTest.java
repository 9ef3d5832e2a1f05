/*
 * Tests the version check on PersonalCentralGeneralSetupActivity and the start image shown by
 * LoadingBeforeStartActivity, with one ShopServer on port 80 shared by the class. serverVersion
 * rewrites the version entry the server hands out. checkVersion opens the settings screen, taps
 * its version row and settles, after which the tests read the latest dialog or toast. A newer code
 * gives a dialog whose message puts each "|"-separated part of desc on its own line; updateFlag 1
 * also hides the close button and makes the dialog not cancelable. The same code gives a toast
 * instead. The start-image tests check that a saved image is shown only while its length matches
 * the length saved in preferences.
 */
package com.zenlalio.android.coolshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.Start;
import com.zenlalio.android.coolshop.StorageUtil;
import com.zenlalio.android.coolshop.UrlConfig;
import com.zenlalio.android.coolshop.ui.activity.LoadingBeforeStartActivity;
import com.zenlalio.android.coolshop.ui.activity.PersonalCentralGeneralSetupActivity;
import com.zenlalio.android.coolshop.ui.activity.TabMainActivity;
import com.zenlalio.android.coolshop.util.PrefsUtil;
import com.zenlalio.stub.ShopServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The version check of the settings screen and the start image fetched by the main screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ShopServer(80).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void serverVersion(int code, String codeName) {
        synchronized (server) {
            // Edits the shared server data while holding the server's lock;
            // forcedUpdateCanOnlyBeAccepted takes the same lock for its own edits.
            JSONObject v = server.data().getJSONObject("version");
            v.put("code", code);
            v.put("codeName", codeName);
            // The file name follows codeName, so 2.0.1 gives CoolShop_2.0.1.apk, the file the
            // download test waits for.
            v.put("downloadUrl", "http://res.shop.example/newplatform/apk/CoolShop_" + codeName + ".apk");
            v.put("desc", "First release");
            // Desc and updateFlag are reset on each call because the server's data lives for the
            // whole class and the forced test changes both.
            v.put("updateFlag", 0);
        }
    }

    static Activity checkVersion() throws Exception {
        Activity settings = Robolectric.buildActivity(PersonalCentralGeneralSetupActivity.class).setup().get();
        settings.findViewById(R.id.appVersion).performClick();
        // The check answers in the background, so the dialog or toast exists only after settling.
        Start.settle(1500);
        return settings;
    }

    @Test
    public void newerVersionShowsTheDialogAndOkDownloadsTheApk() throws Exception {
        serverVersion(2, "2.0.1");
        // The download is expected to need external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity settings = checkVersion();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("First release\n", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.dialog_sure).performClick();
        File apk = new File(StorageUtil.sdcardPath + "/update/CoolShop_2.0.1.apk");
        // Waits at most 50 rounds of 200 ms for the file to appear, then 300 ms more so the write
        // and the installer start finish before the size is read.
        for (int i = 0; i < 50 && !apk.exists(); i++) {
            Start.settle(200);
        }
        Start.settle(300);
        assertEquals(65536, apk.length());
        // After the download the settings screen starts a VIEW with the package-archive type, the
        // request that opens the installer.
        Intent installer = shadowOf(settings).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
    }

    @Test
    public void forcedUpdateCanOnlyBeAccepted() throws Exception {
        serverVersion(2, "2.0.1");
        synchronized (server) {
            server.data().getJSONObject("version").put("updateFlag", 1);
            server.data().getJSONObject("version").put("desc", "Faster|Fixes");
        }
        checkVersion();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Faster\nFixes\n", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_close).getVisibility());
        // With the close button gone and the dialog not cancelable, the sure button is the only
        // way out of it.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void sameVersionSaysItIsTheLatest() throws Exception {
        serverVersion(1, "1.0");
        Activity settings = checkVersion();
        assertEquals(settings.getString(R.string.the_lastest_version), ShadowToast.getTextOfLatestToast());
        // Null because this test showed no dialog at all; only the toast reports the result.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startImageShowsOnTheNextStart() throws Exception {
        serverVersion(1, "1.0");
        // Building the main screen makes it fetch the start image and save its version, which the
        // loading screen built next reads.
        Robolectric.buildActivity(TabMainActivity.class).setup();
        Start.settle(5000);
        Activity loading = Robolectric.buildActivity(LoadingBeforeStartActivity.class).setup().get();
        // The version saved from the server's answer by the main screen.
        assertEquals("201612", PrefsUtil.getString(loading, "loading", "version", ""));
        Start.settle(2000);
        ImageView image = (ImageView) loading.findViewById(R.id.loading_image);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // The test expects the server's image to decode to a bitmap 72 pixels wide.
        assertEquals(72, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void startImageOfAnotherLengthIsNotShown() throws Exception {
        File saved = new File(UrlConfig.storageDir, "loading.jpg");
        saved.getParentFile().mkdirs();
        // A 10-byte file with a saved length of 11 does not match, so the loading screen shows
        // bg_start and clears the saved version.
        Files.write(saved.toPath(), new byte[10]);
        Context app = RuntimeEnvironment.getApplication();
        PrefsUtil.putString(app, "loading", "version", "201612");
        PrefsUtil.putString(app, "loading", "length", "11");
        Activity loading = Robolectric.buildActivity(LoadingBeforeStartActivity.class).setup().get();
        ImageView image = (ImageView) loading.findViewById(R.id.loading_image);
        assertEquals(R.drawable.bg_start, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("", PrefsUtil.getString(loading, "loading", "version", ""));
    }
}
