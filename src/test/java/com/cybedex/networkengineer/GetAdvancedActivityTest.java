/*
 * Checks the advanced-features screen. It shows the phone's IMEI and IMSI, and saving a serial
 * shows a restart toast. The save writes the serial and today's yyyyMMdd date to the serialnumber
 * preferences and writes the date to VnSaveInfo row 1, which getVn reads. A row 1 that already
 * exists is updated, not duplicated. A serial that is not valid still leaves MainActivity at level
 * 0 on its next start.
 */
package com.cybedex.networkengineer;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GetAdvancedActivityTest {

    /**
     * Today as a yyyyMMdd integer, the same form that date1 and saveCurDate hold.
     */
    private final int today = Integer.valueOf(new SimpleDateFormat("yyyyMMdd").format(new Date()));

    /**
     * Each call checks the success toast, so a refused save fails here rather than in a later
     * assertion.
     */
    private GetAdvancedActivity saveSerial(String serial) {
        GetAdvancedActivity activity = Robolectric.buildActivity(GetAdvancedActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editSerialNumber)).setText(serial);
        activity.findViewById(R.id.btnSaveSerialNumber).performClick();
        assertEquals("保存成功，请重启程序！", ShadowToast.getTextOfLatestToast());
        return activity;
    }

    @Test
    public void showsThePhoneAndStoresTheSerialWhereGetVnReadsIt() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The IMEI and IMSI are set on the telephony shadow before the screen is built, so it can
        // show them.
        shadowOf(telephony).setImei(0, "861234567890123");
        shadowOf(telephony).setSubscriberId("460001234567890");
        GetAdvancedActivity activity = saveSerial("AbC123xyz");

        assertEquals("861234567890123", ((TextView) activity.findViewById(R.id.textAdvancedImei)).getText().toString());
        assertEquals("460001234567890", ((TextView) activity.findViewById(R.id.textAdvancedImsi)).getText().toString());
        SharedPreferences prefs = activity.getSharedPreferences("serialnumber", Context.MODE_PRIVATE);
        // sn1 keeps the serial exactly as typed, mixed case included.
        assertEquals("AbC123xyz", prefs.getString("sn1", ""));
        assertEquals(today, prefs.getInt("date1", 0));
        // Row Id 1 is looked up directly because that is the row the date is read from.
        List<VnSaveInfo> row1 = LitePal.where("Id = ?", "1").find(VnSaveInfo.class);
        assertEquals(today, row1.get(0).getSaveCurDate());
    }

    @Test
    public void anExistingRowOneIsUpdatedNotDuplicated() {
        // A row saved into the empty table gets Id 1, so saving a serial must overwrite its date
        // rather than add a second row.
        VnSaveInfo old = new VnSaveInfo();
        old.setSaveCurDate(20200101);
        old.save();
        saveSerial("AbC123xyz");

        List<VnSaveInfo> rows = LitePal.findAll(VnSaveInfo.class);
        assertEquals(1, rows.size());
        assertEquals(today, LitePal.where("Id = ?", "1").find(VnSaveInfo.class).get(0).getSaveCurDate());
    }

    @Test
    public void aWrongSerialStillGivesLevelZeroAtTheNextStart() {
        // Host.phone gives MainActivity the permissions, SIM and fix it needs to start fully.
        Host.phone();
        saveSerial("AbC123xyz");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // cybedex is the private field holding the level; the serial saved here is not a valid
        // one, so it stays 0.
        assertEquals(0, (int) ReflectionHelpers.getField(main.get(), "cybedex"));
        // Destroying stops the main screen's timer and threads before the next test.
        main.pause().stop().destroy();
    }
}
