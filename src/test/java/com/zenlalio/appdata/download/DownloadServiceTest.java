/*
 * Runs the APK download path against a single ShopServer shared by the whole class. downloadApk on
 * DownloadManagerImpl asks for DownloadService, and the test builds and starts that service
 * itself, because Robolectric only records started services. One test checks that a partial .tmp
 * file is resumed, the finished file is renamed, the installer opens and a download report is
 * sent. The other checks that a missing file ends with status 404 in the download database.
 */
package com.zenlalio.appdata.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.zenlalio.android.coolshop.Start;
import com.zenlalio.appdata.StoragePaths;
import com.zenlalio.appdata.download.database.DownloadContract;
import com.zenlalio.appdata.download.database.DownloadDatabase;
import com.zenlalio.appdata.upgrade.model.UpgradeItem;
import com.zenlalio.stub.ShopServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    static final String APK = "http://res.shop.example/newplatform/apk/CoolShop_2.0.1.apk";
    static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ShopServer(80).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void downloadResumesWhereItStopped() throws Exception {
        // The real bytes are fetched directly so the expected file can be built from them.
        byte[] whole;
        try (InputStream in = new URL(APK).openStream()) {
            whole = in.readAllBytes();
        }
        // The part saved before the stop: zeros here, so a download started over would overwrite them.
        File tmp = new File(StoragePaths.baseDir + "2.0.1.apk.tmp");
        // The storage directory may not exist yet in a fresh test environment.
        tmp.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(new byte[40000]);
        }
        Application app = RuntimeEnvironment.getApplication();
        UpgradeItem item = new UpgradeItem();
        // downloadApk's own mapping: description is the name, versionText the package, packageName the version
        item.description = "Shop";
        item.versionText = "com.zenlalio.android.coolshop";
        item.packageName = "2.0.1";
        item.apkUrl = APK;
        // Passing the full size makes the 40000 bytes on disk count as the part already done.
        item.fileSize = whole.length;
        DownloadManagerImpl.getInstance(app).downloadApk(item);
        // downloadApk only asks for the service; its intent is taken from the shadow and run here.
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

        File done = new File(StoragePaths.baseDir + "2.0.1.apk");
        // Waits up to 100 times at 200 ms for the renamed file to appear.
        for (int i = 0; i < 100 && !done.exists(); i++) {
            Start.settle(200);
        }
        // Expected is the served bytes with the first 40000 set to zero. For a 100000-byte APK
        // that is 40000 zeros followed by bytes 40000 to 99999 as served. The APK must be at least
        // 40000 bytes long for this copy to work.
        byte[] expected = whole.clone();
        System.arraycopy(new byte[40000], 0, expected, 0, 40000);
        assertArrayEquals(expected, Files.readAllBytes(done.toPath()));
        // The installer starts after the file is complete, so more time is allowed before its
        // intent is read.
        Start.settle(1500);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("file://" + done, installer.getDataString());
        // The download report names the app's own package, not the item's versionText.
        assertEquals(app.getPackageName(),
                server.appData().getDownloadReports().get(0).getJSONObject("data").getString("packagename"));
    }

    @Test
    public void fileTheServerDoesNotHoldEndsWithItsHttpStatus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UpgradeItem item = new UpgradeItem();
        item.description = "Missing";
        item.versionText = "com.example.missing";
        item.packageName = "9.9";
        item.apkUrl = "http://res.shop.example/newplatform/apk/Missing_9.9.apk";
        item.fileSize = 1000;
        DownloadManagerImpl.getInstance(app).downloadApk(item);
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        int status = 0;
        // Polls up to 50 times at 200 ms until the saved status becomes 404.
        for (int i = 0; i < 50 && status != 404; i++) {
            Start.settle(200);
            status = savedStatus(app, "com.example.missing");
        }
        assertEquals(404, status);
        // A failed download leaves no final file.
        assertFalse(new File(StoragePaths.baseDir + "9.9.apk").exists());
    }

    /**
     * Scans every row of the download table for packageName and returns its status, or 0 when no
     * row matches. The cursor is closed by try-with-resources.
     */
    static int savedStatus(Application app, String packageName) {
        try (Cursor c = DownloadDatabase.getInstance(app).query(DownloadContract.CONTENT_URI)) {
            while (c.moveToNext()) {
                if (packageName.equals(c.getString(c.getColumnIndex("packagename")))) {
                    return c.getInt(c.getColumnIndex("status"));
                }
            }
        }
        return 0;
    }
}
