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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveDataServiceTest {

    @Test
    public void eachStartSavesARowAndSetsTheAlarmThatStartsItAgain() throws Exception {
        Host.phone();
        ServiceController<SaveDataService> controller = Robolectric.buildService(SaveDataService.class).create().startCommand(0, 1);

        SignalTestInfo row = LitePal.findLast(SignalTestInfo.class);
        assertEquals("SleepPulseTest", row.getTestPlanNameS());
        assertEquals("861234567890123", row.getImeiS());
        assertEquals("LTE", row.getNetworkTypeS());
        assertEquals("123456789", row.getEciCiS());
        assertEquals("-95", row.getRsrpRxlevS());
        assertTrue(row.getLatitudeS(), row.getLatitudeS().startsWith("23.13"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(SystemClock.elapsedRealtime() + 1000, alarm.getTriggerAtMs());
        assertTrue(alarm.isAllowWhileIdle());
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ComponentName(Host.app(), SaveDataService.class), shadowOf(Host.app()).getNextStartedService().getComponent());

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
        assertEquals(-88, row.getIRsrpRxlevS());
        assertEquals(12, row.getISinrS());
        GenerateReportActivity report = Robolectric.buildActivity(GenerateReportActivity.class).setup().get();
        // In the bin of -80 to -90: none at or above -80, all at or above -90.
        assertEquals(">=-80dB，覆盖占比：0.0% >=-90dB，覆盖占比：100.0%",
                ((TextView) report.findViewById(R.id.t0)).getText() + " " + ((TextView) report.findViewById(R.id.t1)).getText());
    }
}
