/*
 * Starts MainActivity on the phone that Host sets up and checks what it shows and does. At start
 * it sets the title and tabs, makes its storage folders and starts the GPS service and a wake
 * lock. The tests also cover permission requests and the OpenGpsActivity fallback, the phone,
 * position and serving-cell values on the pages, the neighbour table with its colours and column
 * toggles, GPS service binding on pause, and the level without a valid serial. Each test changes
 * the shadowed radio, location or preferences, then reads views or private fields. The controller
 * field is destroyed after each test; tests that destroy it themselves clear the field first.
 */
package com.cybedex.networkengineer;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.telephony.CellInfo;
import android.telephony.ServiceState;
import android.view.View;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Its timer and threads would otherwise post into the next test. */
    @After
    public void destroy() {
        // Skipped when a test has already destroyed the screen and set the field to null, so no
        // screen is destroyed twice.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** The texts of the views with these ids on a page, joined by spaces. */
    private static String texts(View page, int... ids) {
        StringBuilder texts = new StringBuilder();
        // A space goes in only once something has been appended, so an empty first text adds no
        // separator.
        for (int id : ids) texts.append(texts.length() > 0 ? " " : "").append(((TextView) page.findViewById(id)).getText());
        return texts.toString();
    }

    private static String component(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void startShowsTitleTabsMakesFoldersAndStartsGpsServiceAndWakeLock() {
        Host.phone();
        start();

        assertEquals("网优工程师v1.0.7", activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals("[信号, 地图, 感知, 工具, 关于]", titles.toString());
        // All six folders are made under NetworkEngineer on external storage; the import tests
        // read from the first three.
        for (String folder : new String[]{"LTEData", "GSMData", "OtherData", "DataBase", "LogFile", "TempFile"}) {
            assertTrue(folder, new File(Environment.getExternalStorageDirectory(), "NetworkEngineer/" + folder).isDirectory());
        }
        // The start also starts GetGpsService and takes a wake lock, which destroying the screen
        // later releases.
        assertEquals(GetGpsService.class.getName(), component(shadowOf(Host.app()).getNextStartedService()));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void toolsAndAboutListsFilledAfterTheScreenIsLaidOutLeaveTheMapThreadAlive() {
        Host.phone();
        // Message 1 posts the location client's first scan to the main queue; holding that queue's
        // lock keeps the map thread there, and so messages 18 and 19 behind it, until the layout.
        synchronized (Looper.getMainLooper().getQueue()) {
            start();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.findViewById(R.id.recycler_view_set).isLaidOut());
        }
        // myHandlerThread1 is the map thread that must outlive the layout-dependent messages.
        HandlerThread map = ReflectionHelpers.getField(activity, "myHandlerThread1");
        RecyclerView about = activity.findViewById(R.id.recycler_view_set);
        // Stops waiting when either the about list gets its adapter or the thread dies, so a crash
        // on the thread fails the next assertion instead of timing out.
        Wait.until(() -> !map.isAlive() || about.getAdapter() != null);
        assertTrue("LoadMapLayerThread died", map.isAlive());
        // Once laid out, the tools list has ten children and the about list six.
        assertEquals(10, MenuAndPagesTest.list(activity, R.id.recycler_view_tool).getChildCount());
        assertEquals(6, MenuAndPagesTest.list(activity, R.id.recycler_view_set).getChildCount());
    }

    @Test
    public void withLocationOffStartOpensOpenGpsActivityAndAsksForMissingPermissions() {
        Host.phone();
        // Only the camera permission is denied; all others stay granted.
        shadowOf(Host.app()).denyPermissions(Manifest.permission.CAMERA);
        // Both providers off, so the start falls back to OpenGpsActivity.
        Host.location().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Host.location().setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Not destroyed: without a location provider the map, wake lock and threads are never made.
        MainActivity off = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(OpenGpsActivity.class.getName(), component(shadowOf(off).getNextStartedActivity()));
        // The request holds just the denied permission, not the whole list.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(off).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void leavingOrTurningTheFlyLineOffAfterAStartWithLocationOffDoesNotCrash() {
        Host.phone();
        // Location is off at start, so the switch clicks and lifecycle steps below run on a screen
        // that never made its map parts.
        Host.location().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Host.location().setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        start();
        Switch flyLine = activity.findViewById(R.id.flyLineSwitch);
        // The first click turns fly lines on and the second turns them off, which gives the
        // closing toast.
        flyLine.performClick();
        flyLine.performClick();
        assertEquals("关闭绘制飞线功能！", ShadowToast.getTextOfLatestToast());
        // A full stop and restart, then a destroy; clearing the field keeps the @After method from
        // destroying the screen again.
        controller.pause().stop().restart().start().resume();
        controller.pause().stop().destroy();
        controller = null;
    }

    @Test
    public void aNewInstallAsksForPermissionsAndShowsImeiAndPositionOnceGranted() {
        Host.phone();
        // All permissions are denied and phone-state reads are refused, as on a new install, so
        // the start asks for the whole list.
        shadowOf(Host.app()).denyPermissions(Host.PERMISSIONS);
        Host.telephony().setReadPhoneStatePermission(false);
        start();
        assertArrayEquals(Host.PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Only location is granted: the fix reaches the map, while the IMEI and position texts
        // still show dashes.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Host.fix(23.14, 113.35);
        // Advances the main looper by one second of simulated time so the location update is
        // delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("- -", texts(activity.view1, R.id.textImei, R.id.textLongitude));
        assertEquals(23.14, ReflectionHelpers.<BaiduMap>getField(activity, "baiduMap").getLocationData().latitude, 1e-9);

        // With phone-state granted too, the next once-a-second refresh fills the IMEI and the
        // position to 11 decimals.
        shadowOf(Host.app()).grantPermissions(Host.PERMISSIONS);
        Host.telephony().setReadPhoneStatePermission(true);
        Host.run(1500);
        assertEquals("861234567890123 113.35000000000 23.14000000000", texts(activity.view1, R.id.textImei, R.id.textLongitude, R.id.textLatitude));
    }

    @Test
    public void phoneInfoAndPositionShowOnSignalAndMapPagesEachSecond() {
        Host.phone();
        // The compass is added before the start so both sensors already exist when the screen asks
        // for them.
        Host.compass();
        start();

        Host.faceEast();
        Host.fix(23.14, 113.35);
        // 1.5 s covers at least one of the once-a-second refreshes.
        Host.run(1500);

        // LTE and the IMEI and IMSI come from Host; EARFCN 1825 is in band 3, which is FDD; the
        // shadow reports no data connection, so the data state and activity show their idle names.
        assertEquals(Build.MODEL + " " + Build.VERSION.RELEASE + " 861234567890123 460001234567890 LTE FDD DISCONNECTED ACTIVITY_NONE",
                texts(activity.view1, R.id.textModel, R.id.textVersion, R.id.textImei, R.id.textImsi, R.id.textNetType,
                        R.id.textPhoneType, R.id.textDataState, R.id.textDataActivity));
        int[] position = {R.id.textLongitude, R.id.textLatitude, R.id.textSpeed, R.id.textAltitude, R.id.textBearing};
        // The signal page shows 11 decimals and speed in both units; the map page shows 5 decimals
        // and km/h only; 90 degrees comes from faceEast.
        assertEquals("113.35000000000 23.14000000000 1.5m/s(5.4km/h) 21.00m 90度", texts(activity.view1, position));
        assertEquals("113.35000 23.14000 5.4km/h 21.00m 90度", texts(activity.view2, position));
        // Only the shape of the time is checked, since its value changes each second.
        assertTrue(texts(activity.view1, R.id.textTime).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void servingLteAndGsmCellsAreMatchedInTheirTables() {
        Host.phone();
        // This site row matches Host's default cell by TAC and ECI; the GSM row matches the GSM
        // cell sent later.
        LteInfo lte = new LteInfo();
        lte.setCellName("天河A1");
        lte.setTAC("9001");
        lte.setECI("123456789");
        lte.setLongitude("113.33");
        lte.setLatitude("23.14");
        lte.save();
        GsmInfo gsm = new GsmInfo();
        gsm.setCellName("天河G1");
        gsm.setLAC("9501");
        gsm.setCI("12345");
        gsm.setTCH("20");
        gsm.setLongitude("113.34");
        gsm.setLatitude("23.13");
        gsm.save();
        start();

        // ECI 123456789 is 75bcd15 in hex: eNodeB 0x75bcd, cell 0x15; EARFCN 1825 is band 3; 20000 kHz is 20 MHz.
        assertEquals("天河A1 中国移动 9001 20 482253 21 1825 3 1867.5 -95 1113米", texts(activity.view1, R.id.textCellName,
                R.id.textOperator, R.id.textTacLac, R.id.textBw, R.id.textEnodeBID, R.id.textCellId, R.id.textArfcn, R.id.textBand,
                R.id.textFreq, R.id.textRsrpRxlev, R.id.textCqi));
        // 1113 m is the distance from the default fix at 23.13 to the site 0.01 degree of latitude
        // further north.
        assertEquals("天河A1 482253 21 1113米", texts(activity.view2, R.id.textCellName, R.id.textEnodeBID, R.id.textCellId, R.id.textRsrq));
        // The third page shows only the name and eNodeB ID.
        assertEquals("天河A1 482253", texts(activity.view3, R.id.textCellNameLy3, R.id.textEnodeBIDLy3));

        // A cell that no row names shows no distance from the one before it; ECI 1000000 is f4240 in
        // hex, five digits: eNodeB 0xf42, cell 0x40.
        Host.cells(Host.lte(9001, 1000000, 1825, 102, -95));
        assertEquals("工程新站/扩容小区/未知小区 - -", texts(activity.view1, R.id.textCellName, R.id.textCqi) + " " + texts(activity.view2, R.id.textRsrq));
        // 0xf42 is 3906 and 0x40 is 64.
        assertEquals("3906 64", texts(activity.view1, R.id.textEnodeBID, R.id.textCellId));
        // An ECI the radio reports as unavailable gives no eNodeB or cell ID.
        Host.cells(Host.lte(9001, Integer.MAX_VALUE, 1825, 102, -95));
        assertEquals("- -", texts(activity.view1, R.id.textEnodeBID, R.id.textCellId));

        Host.cells(Host.gsm(9501, 12345, 50, 7, -75));
        // For a GSM cell the title views read LAC, CI, BCCH and TCH. TCH 20 comes from the stored
        // row, and the BCCH 50 frequency is 935 + 0.2 × 50 = 945.0 MHz. 1024 m is 0.01 degree of
        // longitude at about 23 degrees of latitude.
        assertEquals("天河G1  LAC: 9501  CI: 12345  BCCH: 50  TCH: 20 945.0  RxLv: -75 1024米", texts(activity.view1,
                R.id.textCellName, R.id.TacLacTitle, R.id.textTacLac, R.id.EciCiTitle, R.id.textEciCi, R.id.ArfcnTitle,
                R.id.textArfcn, R.id.BandTitle, R.id.textBand, R.id.textFreq, R.id.RsrpRxlevTitle, R.id.textRsrpRxlev, R.id.textCqi));
        // E-GSM: 935 + 0.2 * (1000 - 1024).
        Host.cells(Host.gsm(9501, 12345, 1000, 7, -75));
        assertEquals("930.2", texts(activity.view1, R.id.textFreq));
    }

    @Test
    public void neighbourRowsComeAfterTwelveRefreshesColouredByThresholdsAndColumnsCollapse() {
        Host.phone();
        LteInfo site = new LteInfo();
        site.setTAC("9001");
        site.setECI("123456789");
        site.setLongitude("113.33");
        site.setLatitude("23.14");
        site.save();
        start();
        // tableLayout1 is the neighbour table; its first child is the header row.
        TableLayout table = activity.tableLayout1;
        CellInfo[] cells = {Host.lte(9001, 123456789, 1825, 101, -95), Host.lte(9001, 123456790, 1825, 102, -115),
                Host.gsm(9501, 12345, 1000, 7, -75)};

        // The start refreshed 7 times: its own call and the listener's first callbacks on create and resume.
        for (int refresh = 8; refresh <= 12; refresh++) {
            Host.cells(cells);
            assertEquals(1, table.getChildCount());
        }
        Host.cells(cells);
        // The 13th refresh fills the table: the header plus one row for each of the three reported
        // cells.
        assertEquals(4, table.getChildCount());
        // Column 9 holds the RSRP or RxLev value.
        TextView serving = (TextView) ((TableRow) table.getChildAt(1)).getChildAt(9);
        TextView weak = (TextView) ((TableRow) table.getChildAt(2)).getChildAt(9);
        // Bandwidth 20 MHz; the second cell, with no site, shows no distance from the first one's site.
        assertEquals(" 20 | 1113 ", cell(table, 1, 13) + "|" + cell(table, 1, 16));
        // Table cells pad their text with a space on each side.
        assertEquals(" 20 | - ", cell(table, 2, 13) + "|" + cell(table, 2, 16));
        // E-GSM BCCH 1000: 925 + 0.2 * (1000 - 974).
        assertEquals(" 930.2 ", cell(table, 3, 7));
        // Default RSRP thresholds -80 -90 -100 -105 -110 -120: -95 is blue, -115 red.
        assertEquals(" -95 ", serving.getText().toString());
        assertEquals(Color.BLUE, serving.getCurrentTextColor());
        assertEquals(" -115 ", weak.getText().toString());
        assertEquals(Color.RED, weak.getCurrentTextColor());

        // The RSRP checkbox hides its column, checked here on a neighbour row; a second click
        // shows it again.
        activity.view1.findViewById(R.id.checkBoxRsrpRxlev).performClick();
        assertEquals(View.GONE, weak.getVisibility());
        activity.view1.findViewById(R.id.checkBoxRsrpRxlev).performClick();
        assertEquals(View.VISIBLE, weak.getVisibility());

        // With 20000 stored cells up to 8 rows are looked up: all 5 reported ones.
        ReflectionHelpers.setField(activity, "iLteInfosSize", 20000);
        Host.cells(cells[0], cells[1], cells[2], Host.lte(9001, 123456791, 1825, 103, -100), Host.lte(9001, 123456792, 1825, 104, -100));
        // Five reported cells give the header plus five rows.
        assertEquals(6, table.getChildCount());
    }

    /**
     * Reads the text at a row and column of the table; row 0 is the header.
     */
    private static String cell(TableLayout table, int row, int column) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void beforeThePositionIsKnownANeighbourWithoutEciIsFoundNearTheServingSite() {
        Host.phone();
        // Without phone-state the phone info is not read, so the position keeps its first "-".
        Host.telephony().setReadPhoneStatePermission(false);
        LteInfo serving = new LteInfo();
        serving.setTAC("9001");
        serving.setECI("123456789");
        serving.setLongitude("113.33");
        serving.setLatitude("23.14");
        serving.save();
        // This neighbour row has no TAC or ECI, only EARFCN and PCI, and lies a few hundred metres
        // from the serving site.
        LteInfo neighbour = new LteInfo();
        neighbour.setCellName("天河B2");
        neighbour.setEarfcn("1825");
        neighbour.setPCI("102");
        neighbour.setLongitude("113.332");
        neighbour.setLatitude("23.141");
        neighbour.save();
        // The second cell reports TAC and ECI as unavailable, so only EARFCN 1825 and PCI 102 can
        // match it to a row.
        Host.cells(Host.lte(9001, 123456789, 1825, 101, -95), Host.lte(Integer.MAX_VALUE, Integer.MAX_VALUE, 1825, 102, -100));
        start();

        // Each new service state gives one refresh; 13 of them are more than the twelve before
        // which no neighbour rows are shown.
        for (int refresh = 0; refresh < 13; refresh++) Host.telephony().setServiceState(new ServiceState());
        assertEquals(3, activity.tableLayout1.getChildCount());
        // Row 2 is the neighbour, named from the row found near the serving site.
        assertEquals(" 天河B2 ", cell(activity.tableLayout1, 2, 0));
    }

    @Test
    public void pauseReadsTheBoundGpsServiceResumeRestartsItDestroyReleasesAll() {
        Host.phone();
        // A real service instance is registered for binding, so the screen's bind on pause
        // receives this service's binder.
        GetGpsService gps = Robolectric.setupService(GetGpsService.class);
        ShadowApplication app = shadowOf(Host.app());
        app.setComponentNameAndServiceForBindService(new ComponentName(Host.app(), GetGpsService.class), gps.onBind(null));
        // Threads that were alive before the start are left out, so only the screen's timer and
        // its three named threads are counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        start();
        List<Thread> threads = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().matches("Timer-\\d+|LoadMapLayerThread|OperateDataThread|LoadFlyLineThread")) threads.add(thread);
        }
        assertEquals(4, threads.size());

        // Pausing binds to the GPS service with exactly one connection.
        controller.pause();
        List<ServiceConnection> bound = new ArrayList<>(app.getBoundServiceConnections());
        assertEquals(1, bound.size());
        // While paused, the new fix must still reach the signal page through the bound service.
        Host.fix(23.15, 113.36);
        Host.run(1500);
        assertEquals("113.36000000000 23.15000000000", texts(activity.view1, R.id.textLongitude, R.id.textLatitude));

        // Resume unbinds that same connection, stops the service and starts it again.
        controller.resume();
        assertEquals(bound, app.getUnboundServiceConnections());
        assertEquals(GetGpsService.class.getName(), component(app.getNextStoppedService()));
        // Started by the start, then again by the resume.
        assertEquals(GetGpsService.class.getName(), component(app.getNextStartedService()));
        assertEquals(GetGpsService.class.getName(), component(app.getNextStartedService()));

        controller.pause().stop().destroy();
        controller = null;
        // Destroying releases the wake lock and ends all four threads; the wait polls because the
        // threads stop asynchronously.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        Wait.until(() -> threads.stream().noneMatch(Thread::isAlive));
    }

    @Test
    public void withNoSerialOrAGarbageOneTheLevelIsZeroAndRecordingIsRefused() {
        Host.phone();
        // Putting null removes the sn1 key, which gives the no-serial case; the second value is
        // not a serial at all.
        for (String serial : new String[]{null, "garbage, not a serial"}) {
            Host.app().getSharedPreferences("serialnumber", Context.MODE_PRIVATE).edit().putString("sn1", serial).commit();
            start();
            // cybedex is the level field; 0 means no advanced features.
            assertEquals(0, activity.cybedex);
            // Reset so the assertion sees only the toast from the click, not one left from the
            // start.
            ShadowToast.reset();
            // The start/stop button on the map page begins recording, which level 0 refuses.
            activity.view2.findViewById(R.id.imgBtnStartStop).performClick();
            assertEquals("没有权限，请先获取高级功能！", ShadowToast.getTextOfLatestToast());
            // Each pass destroys its own screen before the next start, and the field is then
            // cleared so the @After method has nothing left to destroy.
            destroy();
        }
        controller = null;
    }
}
