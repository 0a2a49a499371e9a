/*
 * Robolectric tests that start SaveDataService on the phone Host.phone() prepares, then read back
 * the SignalTestInfo row that each start stores through LitePal. Every test calls Host.phone()
 * first. It then changes the cells, operator or compass through Host before the startCommand whose
 * row it checks; ServiceController creates the service before any start. One test also follows the
 * wake-up alarm the service arms, the binder it returns and what destroy undoes. Another feeds a
 * stored row into GenerateReportActivity to check its coverage lines.
 */
package com.cybedex.networkengineer;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveDataServiceTest {

    @Test
    public void eachStartSavesARowAndSetsTheAlarmThatStartsItAgain() throws Exception {
        Host.phone();
        // The assertions read the row right after startCommand returns, so the service must save
        // it within that call, not later on the looper.
        ServiceController<SaveDataService> controller = Robolectric.buildService(SaveDataService.class).create().startCommand(0, 1);

        SignalTestInfo row = LitePal.findLast(SignalTestInfo.class);
        assertEquals("SleepPulseTest", row.getTestPlanNameS());
        assertEquals("861234567890123", row.getImeiS());
        assertEquals("LTE", row.getNetworkTypeS());
        assertEquals("123456789", row.getEciCiS());
        assertEquals("-95", row.getRsrpRxlevS());
        // Latitude is stored as text, so only a prefix is compared; the full string may carry more
        // digits than the fix shows.
        assertTrue(row.getLatitudeS(), row.getLatitudeS().startsWith("23.13"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // Exact equality holds only because the simulated clock does not move between the start
        // and this check; the alarm is armed 1000 ms ahead.
        assertEquals(SystemClock.elapsedRealtime() + 1000, alarm.getTriggerAtMs());
        assertTrue(alarm.isAllowWhileIdle());
        // Firing the PendingIntent and idling the main looper delivers it; the started component
        // then shows that the alarm starts SaveDataService again.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ComponentName(Host.app(), SaveDataService.class), shadowOf(Host.app()).getNextStartedService().getComponent());

        // An empty Intent is enough to bind; the binder answers with the last saved signal and the
        // current location fix.
        SaveDataService.GetDataUtilsBinder binder = (SaveDataService.GetDataUtilsBinder) controller.get().onBind(new Intent());
        assertEquals("-95", binder.getRsrpRxlev());
        assertEquals(Host.LATITUDE, binder.showLocation().getLatitude(), 1e-9);
        assertEquals(999, shadowOf(controller.get()).getLastForegroundNotificationId());

        controller.destroy();
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void aRecordedRowCountsInTheReportByItsSignal() {
        Host.phone();
        Host.telephony().setNetworkOperatorName("中国移动");
        Host.cells(Host.lte(9001, 123456789, 1825, 101, -88));
        Robolectric.buildService(SaveDataService.class).create().startCommand(0, 1);

        SignalTestInfo row = LitePal.findLast(SignalTestInfo.class);
        // The stored text -88 also has an integer form, which the report counts; the SINR of 12 is
        // not one of the Host.lte arguments.
        assertEquals(-88, row.getIRsrpRxlevS());
        assertEquals(12, row.getISinrS());
        // The report is built after the row is saved, so setup already sees it.
        GenerateReportActivity report = Robolectric.buildActivity(GenerateReportActivity.class).setup().get();
        // In the bin of -80 to -90: none at or above -80, all at or above -90.
        assertEquals(">=-80dB，覆盖占比：0.0% >=-90dB，覆盖占比：100.0%",
                ((TextView) report.findViewById(R.id.t0)).getText() + " " + ((TextView) report.findViewById(R.id.t1)).getText());
    }

    /**
     * Joins ECI, eNodeB ID, cell ID, frequency and signal of the newest row with spaces; a missing
     * ID shows as "-".
     */
    private static String savedCell() {
        SignalTestInfo row = LitePal.findLast(SignalTestInfo.class);
        return row.getEciCiS() + " " + row.getEnodeBIDS() + " " + row.getCellIdS() + " " + row.getFreqS() + " " + row.getRsrpRxlevS();
    }

    @Test
    public void eachCellOfTheRadioIsStoredWithItsIdsAndFrequency() {
        Host.phone();
        // One service instance takes several starts with rising start IDs; each start saves a new
        // row from the cells Host set just before it.
        ServiceController<SaveDataService> controller = Robolectric.buildService(SaveDataService.class).create();

        // An eNodeB ID below 65536: ECI 4660 is hex 1234, eNodeB 0x12, cell 0x34.
        Host.cells(Host.lte(9001, 4660, 1825, 101, -95));
        controller.startCommand(0, 1);
        // The 1867.5 MHz comes from EARFCN 1825 in LTE band 3: 1805 + 0.1 × (1825 − 1200).
        assertEquals("4660 18 52 1867.5 -95", savedCell());
        // The radio's 20000 kHz are stored as 20 MHz.
        assertEquals("20", LitePal.findLast(SignalTestInfo.class).getBwS());
        // An ECI the radio reports as unavailable gives no eNodeB or cell ID.
        Host.cells(Host.lte(9001, Integer.MAX_VALUE, 1825, 101, -95));
        controller.startCommand(0, 2);
        assertEquals("2147483647 - - 1867.5 -95", savedCell());
        // E-GSM channel 1000 is 935 - 0.2 * 24 MHz.
        Host.cells(Host.gsm(4101, 30001, 1000, 52, -70));
        controller.startCommand(0, 3);
        // The first 15 characters cover ECI, both IDs and frequency, leaving the GSM signal field
        // out of the check.
        assertEquals("30001 - - 930.2", savedCell().substring(0, 15));
        // No cell list at all: the row is still saved, with the last cell.
        Host.telephony().setAllCellInfo(null);
        controller.startCommand(0, 4);
        // Four starts give four rows, including the start with no cell list.
        assertEquals(4, LitePal.findAll(SignalTestInfo.class).size());
        assertEquals("30001 - - 930.2", savedCell().substring(0, 15));
    }

    @Test
    public void theCompassGivesTheRowItsBearingUntilTheServiceEnds() {
        Host.phone();
        // The compass is set up before the service is created, and the bearing is set before the
        // start whose row is checked.
        ShadowSensorManager sensors = Host.compass();
        ServiceController<SaveDataService> controller = Robolectric.buildService(SaveDataService.class).create();

        Host.faceEast();
        controller.startCommand(0, 1);
        // Facing east is stored as 90 with a degree suffix.
        assertEquals("90度", LitePal.findLast(SignalTestInfo.class).getBearingS());

        controller.destroy();
        // Destroy must unregister the sensor listener held in the service's myListener field.
        assertFalse(sensors.hasListener(controller.get().myListener));
    }
}
