/*
 * Checks the crash path end to end. The default uncaught-exception handler, which the test expects
 * to be a CrashHandler, writes the crash to the file CrashStorage names.
 * CrashReporter.uploadCrashes then sends it to the ShopServer, and the file is gone once the
 * server has taken it. A second test stops the server first and expects the file to stay. Both
 * tests share one server that is started before the class and stopped after it.
 */
package com.zenlalio.android.coolshop.log.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenlalio.android.coolshop.Start;
import com.zenlalio.stub.ShopServer;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A crash caught by the handler the application registers is sent on the next upload and then deleted. */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    /**
     * Shared by both tests of the class; the offline test stops it and must start it again before
     * it ends.
     */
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
    public void savedCrashReachesTheServerAndTheLogIsDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        // Calling the handler directly records the crash without ending the test thread, so the
        // trace holds this test method's name, which the errorMainMsg check below looks for.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File log = CrashStorage.getInstance(app).getLogFile();
        assertTrue(log.exists());

        CrashReporter.uploadCrashes();
        // The upload answers in the background, so the main looper is run for about two seconds
        // before the server's reports are read.
        Start.settle(2000);
        List<Map<String, String>> reports = server.getCrashReports();
        // The last report is taken because the server's list may already hold reports sent earlier
        // in the class.
        Map<String, String> report = reports.get(reports.size() - 1);
        assertEquals("java.lang.IllegalStateException: boom", report.get("logErrorTitle"));
        assertTrue(report.get("errorMainMsg").contains("savedCrashReachesTheServer"));
        assertFalse(log.exists());
    }

    @Test
    public void logIsKeptWhileTheServerCannotBeReached() throws Exception {
        server.stop();
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("offline"));
            CrashReporter.uploadCrashes();
            Start.settle(2000);
            // With the server stopped the upload cannot finish, so the log must still be on disk
            // for a later upload.
            assertTrue(CrashStorage.getInstance(RuntimeEnvironment.getApplication()).getLogFile().exists());
        } finally {
            // Restarted in finally even when an assertion fails, because stopServer stops the same
            // server once more after the class.
            server.start();
        }
    }
}
