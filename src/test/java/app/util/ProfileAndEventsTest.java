/*
 * Tests three ComponentDelegate roles. Wrapping a ProfileInstallReceiver, onInstallResult logs
 * each result under the ProfileInstaller tag and sets it as the receiver's result code, and
 * logCompressed adds a diagnostic line. Wrapping a supplier of the application context, get opens
 * the event database. The static isValidChar accepts digits, # and *.
 */
package app.util;

import static org.junit.Assert.*;

import android.content.BroadcastReceiver;
import android.util.Log;
import androidx.profileinstaller.ProfileInstallReceiver;
import holder.ConstantSupplier;
import java.io.IOException;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import persistence.EventDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ProfileAndEventsTest {

    @Test
    public void onInstallResult_logsAndSetsReceiverCode() {
        ProfileInstallReceiver receiver = new ProfileInstallReceiver();
        // A pending result is attached because BroadcastReceiver refuses to set a result code
        // without one.
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0));
        ComponentDelegate d = new ComponentDelegate(receiver, 0);
        d.onInstallResult(1, null);
        assertEquals(1, receiver.getResultCode());
        IOException e = new IOException();
        // Code 7 with an exception is logged at error level, with the exception attached.
        d.onInstallResult(7, e);
        assertEquals(7, receiver.getResultCode());
        // The unknown code 99 is logged with an empty message but is still set on the receiver.
        d.onInstallResult(99, null);
        d.logCompressed();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals("RESULT_INSTALL_SUCCESS", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals("RESULT_IO_EXCEPTION", logs.get(1).msg);
        assertSame(e, logs.get(1).throwable);
        assertEquals("", logs.get(2).msg);
        assertEquals(99, receiver.getResultCode());
        assertEquals("DIAGNOSTIC_PROFILE_IS_COMPRESSED", logs.get(3).msg);
    }

    @Test
    public void get_eventDatabaseForHeldContext() {
        ComponentDelegate d = new ComponentDelegate(new ConstantSupplier(RuntimeEnvironment.getApplication()), 0);
        EventDatabaseHelper db = (EventDatabaseHelper) d.get();
        assertEquals("com.google.android.datatransport.events", db.getDatabaseName());
        // Opening the database for writing applies the schema version.
        assertEquals(EventDatabaseHelper.SCHEMA_VERSION, db.getWritableDatabase().getVersion());
        db.close();
    }

    @Test
    public void isValidChar_digitsHashAndStarOnly() {
        // The digits 0, 1, 8 and 9, and the characters # and *, pass, while slash, colon, a
        // letter, space and plus fail.
        for (char c : "0189#*".toCharArray()) {
            assertTrue(ComponentDelegate.isValidChar(c));
        }
        for (char c : "/:A +".toCharArray()) {
            assertFalse(ComponentDelegate.isValidChar(c));
        }
    }
}
