/*
 * Drives MainActivity's map page under Robolectric and checks what ends up on the map: the camera
 * and location marker after a fix, the ruler, the stored-cell sector boxes, the signal-dot layers,
 * the search dialog and the fly line. Each test first stores any cells or rows it needs, then
 * calls start, which builds the activity and waits until the map and its first location data
 * exist. Helpers read the map's overlays by options class, post markers to the activity's handlers
 * to wait out their work, and advance the main looper one second at a time so the location client
 * can deliver a fix. Expected points go through bd09 so they match what the activity converts and
 * draws.
 */
package com.cybedex.networkengineer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Switch;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapPageTest {
    /**
     * Built anew by start in each test and torn down by stop after it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private BaiduMap map;

    private void start() {
        Host.phone();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // loadMapLayer is read by reflection and waited for before baiduMap is read, and start
        // returns only once location data is set, so every test begins with a fix already on the
        // map.
        Wait.until(() -> ReflectionHelpers.getField(activity, "loadMapLayer") != null);
        map = ReflectionHelpers.getField(activity, "baiduMap");
        Wait.until(() -> map.getLocationData() != null);
    }

    @After
    public void stop() {
        // Runs after every test, so each test must call start first or controller is still null
        // here.
        controller.pause().stop().destroy();
    }

    /** Waits until the worker thread behind the handler has done all that it was given. */
    private void settle(String handler) {
        // A handler runs its messages in order, so once this marker has run, everything posted to
        // that handler before it has run too.
        AtomicBoolean done = new AtomicBoolean();
        ReflectionHelpers.<Handler>getField(activity, handler).post(() -> done.set(true));
        Wait.until(done::get);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Lets the location client's scan span pass, so that it hands on the next fix. */
    private static void scan() {
        // Moves the main looper's clock on by one second and runs whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Keeps the map's own overlay order, which the tests rely on when they index labels and
     * polygons; overlays whose options are of another kind are skipped.
     */
    private List<OverlayOptions> drawn(Class<? extends OverlayOptions> kind) {
        List<OverlayOptions> found = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            if (kind.isInstance(overlay.getOptions())) found.add(overlay.getOptions());
        }
        return found;
    }

    private void waitForOverlays(int count) {
        Wait.until(() -> map.getOverlays().size() == count);
    }

    private static LatLng bd09(double latitude, double longitude) {
        // Runs the GPS point through the app's own conversion, so expected values match the
        // activity's to the tolerances used.
        return TransBaiduGaodePoint.GoogleGps_to_BaiduGps(new LatLng(latitude, longitude));
    }

    /**
     * Stores one LTE cell with fixed PCI 101, beam width 60 and radius 50; tests call it before
     * start so the activity's database already holds the cell.
     */
    private static void lteCell(String name, String tac, String eci, String lon, String lat, String azimuth) {
        LteInfo cell = new LteInfo();
        cell.setCellName(name);
        cell.setTAC(tac);
        cell.setECI(eci);
        cell.setPCI("101");
        cell.setLongitude(lon);
        cell.setLatitude(lat);
        cell.setAzimuth(azimuth);
        cell.setBeamWidth("60");
        cell.setRadius("50");
        cell.save();
    }

    @Test
    public void fixCentresTheMapOnceAndMarksItInBd09() {
        start();
        LatLng first = bd09(Host.LATITUDE, Host.LONGITUDE);
        // The camera target and the location marker must both equal the converted Host fix, at
        // zoom 17.
        assertEquals(first.latitude, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(first.longitude, map.getMapStatus().target.longitude, 1e-9);
        assertEquals(first.latitude, map.getLocationData().latitude, 1e-9);
        assertEquals(first.longitude, map.getLocationData().longitude, 1e-9);
        assertEquals(17f, map.getMapStatus().zoom, 0);
        Host.fix(23.14, 113.34);
        LatLng moved = bd09(23.14, 113.34);
        // A second fix moves the marker; each poll advances one scan span so the location client
        // hands the new fix on.
        Wait.until(() -> {
            scan();
            return Math.abs(map.getLocationData().latitude - moved.latitude) < 1e-9
                    && Math.abs(map.getLocationData().longitude - moved.longitude) < 1e-9;
        });
        // The camera stays on the first fix, so centring happened only once.
        assertEquals(first.latitude, map.getMapStatus().target.latitude, 1e-9);

        // Three taps step the location mode through FOLLOWING, NORMAL and COMPASS in that order;
        // the map-type button flips between satellite and normal.
        click(R.id.imgBtnLocation);
        assertEquals(MyLocationConfiguration.LocationMode.FOLLOWING, map.getLocationConfiguration().locationMode);
        click(R.id.imgBtnLocation);
        assertEquals(MyLocationConfiguration.LocationMode.NORMAL, map.getLocationConfiguration().locationMode);
        click(R.id.imgBtnLocation);
        assertEquals(MyLocationConfiguration.LocationMode.COMPASS, map.getLocationConfiguration().locationMode);
        click(R.id.imgBtnMapType);
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        click(R.id.imgBtnMapType);
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());
    }

    @Test
    public void rulerMeasuresTappedPointsAndClosingClearsThem() {
        start();
        click(R.id.imgBtnMapRuler);
        LatLng a = new LatLng(23.13, 113.33), b = new LatLng(23.14, 113.33), c = new LatLng(23.14, 113.34);
        // Calls the map's click listener directly for each point, so no touch on the view is
        // needed.
        for (LatLng p : new LatLng[]{a, b, c}) map.getOnMapClickListener().onMapClick(p);

        // Three taps give a dot and a label each and one line per adjacent pair: 3 dots, 2 lines
        // and 3 labels.
        assertEquals(3, drawn(DotOptions.class).size());
        assertEquals(2, drawn(PolylineOptions.class).size());
        List<OverlayOptions> labels = drawn(TextOptions.class);
        assertEquals(3, labels.size());
        assertEquals("1（BD09：113.33000，23.13000）", ((TextOptions) labels.get(0)).getText());
        // Worked: a to b is 0.01 degree due north, 1113.2 m at bearing 0; b to c is 0.01 degree
        // due east at latitude 23.14, about 1113.2 × cos 23.14° ≈ 1023.6 m at bearing 90; the
        // toast sums them to 2136.8 m.
        assertEquals("2->1：1113.2米，0.0度", ((TextOptions) labels.get(1)).getText());
        assertEquals("3->2：1023.6米，90.0度", ((TextOptions) labels.get(2)).getText());
        assertEquals("总长2136.8米", ShadowToast.getTextOfLatestToast());

        // Closing the ruler removes every overlay it drew, leaving the map empty.
        click(R.id.imgBtnMapRuler);
        assertEquals(0, map.getOverlays().size());
    }

    @Test
    public void sectorBoxesDrawAndRemoveTheStoredCells() {
        lteCell("天河1", "9001", "111", "113.3310", "23.1310", "120");
        lteCell("天河2", "9001", "112", "113.3320", "23.1290", "240");
        GsmInfo gsm = new GsmInfo();
        gsm.setCellName("越秀G1");
        gsm.setLongitude("113.3290");
        gsm.setLatitude("23.1300");
        gsm.setAzimuth("0");
        gsm.save();
        OtherInfo other = new OtherInfo();
        other.setCellName("全向A");
        other.setLongitude("113.3300");
        other.setLatitude("23.1320");
        other.setRadius("200");
        other.save();
        start();

        click(R.id.checkBoxLte);
        // Each cell adds a shape and a name label: the two LTE sectors give 4 overlays, the GSM
        // sector brings it to 6 and the other cell's circle to 8.
        waitForOverlays(4);
        click(R.id.checkBoxGsm);
        waitForOverlays(6);
        click(R.id.checkBoxOther);
        waitForOverlays(8);
        assertEquals(3, drawn(PolygonOptions.class).size());
        CircleOptions omni = (CircleOptions) drawn(CircleOptions.class).get(0);
        // The circle takes its radius, 200, from the stored other cell.
        assertEquals(200, omni.getRadius());
        List<String> names = new ArrayList<>();
        for (OverlayOptions label : drawn(TextOptions.class)) names.add(((TextOptions) label).getText());
        // Labels appear in box order: LTE first, then GSM, then other.
        assertEquals("[天河1, 天河2, 越秀G1, 全向A]", names.toString());

        // Unticking the three boxes removes all eight overlays.
        click(R.id.checkBoxLte);
        click(R.id.checkBoxGsm);
        click(R.id.checkBoxOther);
        waitForOverlays(0);
    }

    @Test
    public void rsrpBoxDrawsThresholdColouredDotsEachTick() {
        start();
        click(R.id.checkBoxRsrp);
        // Waits for at least two dots, so at least two ticks have each drawn one.
        Wait.until(() -> drawn(DotOptions.class).size() >= 2);
        LatLng here = bd09(Host.LATITUDE, Host.LONGITUDE);
        for (OverlayOptions dot : drawn(DotOptions.class)) {
            assertEquals(0xff0000ff, ((DotOptions) dot).getColor()); // -95 dBm: between -100 and -90
            // Every dot sits on the converted Host fix.
            assertEquals(here.latitude, ((DotOptions) dot).getCenter().latitude, 1e-6);
        }
        click(R.id.checkBoxRsrp);
        // Once unticked, the dots are cleared, and a further 1.5 s of run time draws no new ones.
        waitForOverlays(0);
        Host.run(1500);
        assertEquals(0, map.getOverlays().size());
    }

    @Test
    public void playbackDrawsEachRecordedRowAndTheLegendShowsStoredThresholds() {
        SharedPreferences.Editor thresholds = Host.app().getSharedPreferences("threshold", Context.MODE_PRIVATE).edit();
        // Stores six thresholds, -70, -80 down to -120; the legend shows the first and the last.
        for (int i = 0; i < 6; i++) thresholds.putInt("rsrpthreshold" + i, -70 - 10 * i);
        thresholds.apply();
        // The rows at -75, -125 and -95 fall in three different threshold bands, so each gets its
        // own colour.
        for (String rsrp : new String[]{"-75", "-125", "-95"}) {
            SignalTestInfo row = new SignalTestInfo();
            row.setNetworkTypeS("LTE");
            row.setLongitudeS("113.33");
            row.setLatitudeS("23.13");
            row.setRsrpRxlevS(rsrp);
            row.save();
        }
        start();
        assertEquals("-70", ((TextView) activity.findViewById(R.id.textViewThs2_1)).getText().toString());
        assertEquals("-120", ((TextView) activity.findViewById(R.id.textViewThs2_6)).getText().toString());
        ReflectionHelpers.setField(activity, "cybedex", 2);

        // Ticking playback draws one dot per stored row, in row order, and unticking removes them
        // all.
        click(R.id.checkBoxPlayBackRsrp);
        waitForOverlays(3);
        List<Integer> colours = new ArrayList<>();
        for (OverlayOptions dot : drawn(DotOptions.class)) colours.add(((DotOptions) dot).getColor());
        assertEquals(List.of(0xff00ff00, 0xff888888, 0xffffa500), colours);
        click(R.id.checkBoxPlayBackRsrp);
        waitForOverlays(0);
        click(R.id.checkBoxHideColor);
        assertEquals(View.GONE, activity.findViewById(R.id.TableLayoutThs0).getVisibility());
    }

    private void search(String name) {
        click(R.id.imgBtnSearch);
        // The dialog is shown from the map's own thread, so it is waited for rather than read at
        // once.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AutoCompleteTextView box = find(dialog.getWindow().getDecorView(), AutoCompleteTextView.class);
        // Its first suggestion must be the stored cell's name, so suggestions come from the cell
        // table.
        assertEquals("越秀公园", box.getAdapter().getItem(0));
        box.setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search returning the first view of the class, the root included, or null if
     * there is none.
     */
    private static <T extends View> T find(View view, Class<T> kind) {
        if (kind.isInstance(view)) return kind.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void searchMovesTheMapToAStoredCellAndToastsAMissingOne() {
        // The stored name contains the query 越秀 but not 海珠, so the first search finds it and the
        // second does not.
        lteCell("越秀公园", "9001", "111", "113.2700", "23.1400", "0");
        start();
        ReflectionHelpers.setField(activity, "cybedex", 1);
        // Two taps leave the location mode at NORMAL, following the order shown in the first test,
        // before the search moves the camera.
        click(R.id.imgBtnLocation);
        click(R.id.imgBtnLocation);
        search("越秀");
        LatLng cell = bd09(23.14, 113.27);
        Wait.until(() -> Math.abs(map.getMapStatus().target.latitude - cell.latitude) < 1e-9);
        assertEquals(cell.latitude, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(cell.longitude, map.getMapStatus().target.longitude, 1e-9);
        // The location marker moves to the cell as well as the camera.
        assertEquals(cell.latitude, map.getLocationData().latitude, 1e-9);
        search("海珠");
        Wait.until(() -> "你搜索的: “海珠”不存在。".equals(ShadowToast.getTextOfLatestToast()));
        scan(); // the dialogs' last frames, on the map thread that showed them
        // Lets myHandler1 finish its queued work before stop tears the activity down.
        settle("myHandler1");
    }

    @Test
    public void flyLineJoinsTheDeviceToTheServingCellsSector() {
        lteCell("天河1", "9001", "123456789", "113.3400", "23.1400", "120");
        start();
        click(R.id.checkBoxLte);
        // One sector and one label before the fly line is switched on.
        waitForOverlays(2);
        Switch flyLine = activity.findViewById(R.id.flyLineSwitch);
        flyLine.performClick();
        // Each poll advances one scan span until the line appears; settle then waits out
        // myHandler3's remaining work.
        Wait.until(() -> {
            scan();
            return drawn(PolylineOptions.class).size() == 1;
        });
        settle("myHandler3");
        PolylineOptions line = (PolylineOptions) drawn(PolylineOptions.class).get(0);
        LatLng here = bd09(Host.LATITUDE, Host.LONGITUDE), site = bd09(23.14, 113.34);
        // The line's far end is the point the app's own helper gives at distance 0.05 from the
        // site along azimuth 120, the cell's stored azimuth.
        LatLng tip = CalculationLogLatDistance.ConvertDistanceToLatLngB(site.longitude, site.latitude, 0.05, 120);
        assertEquals(here.latitude, line.getPoints().get(0).latitude, 1e-6);
        assertEquals(tip.latitude, line.getPoints().get(1).latitude, 1e-6);
        assertEquals(tip.longitude, line.getPoints().get(1).longitude, 1e-6);
        // The second polygon, after the cell's own sector, starts at the site and has its own fill
        // colour; switching the fly line off brings the map back to two overlays.
        PolygonOptions sector = (PolygonOptions) drawn(PolygonOptions.class).get(1);
        assertEquals(site.latitude, sector.getPoints().get(0).latitude, 1e-9);
        assertEquals(0x80ff00ff, sector.getFillColor());

        flyLine.performClick();
        waitForOverlays(2);
    }
}
