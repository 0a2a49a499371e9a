/*
 * Exercises MainActivity's recording controls: start and stop, clearing the signal table, saving
 * it to a CSV file, reading a CSV back in, handing recording to SaveDataService while the screen
 * is off, and the cloud button. Each test builds a fresh activity, waits for myHandler2, and sets
 * the activity's cybedex level by reflection before using a guarded control. Host.run lets time
 * pass while recording; rows are counted through LitePal, and files are looked for under
 * NetworkEngineer/LogFile on external storage.
 */
package com.cybedex.networkengineer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    /**
     * The first line every saved CSV must have, and the header an import is checked against; a
     * file with another header is refused.
     */
    static final String HEADER = "测试计划,电话号码,账号,手机型号,系统版本,IMEI,IMSI,网络类型,手机类型,数据状态,活动状态,经度,纬度,方位,海拔,时间,"
            + "车速,小区名称,运营商,TacLac,Bw,EciCi,EnodeBID,CellId,ArfcnBcch,BandTch,Freq,PciBsic,RsrpRxlev,Sinr,Rsrq";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        Host.phone();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Tests click the recording buttons only after myHandler2 has been set.
        Wait.until(() -> ReflectionHelpers.getField(activity, "myHandler2") != null);
    }

    @After
    public void destroy() {
        controller.pause().stop().destroy();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void level(int n) {
        ReflectionHelpers.setField(activity, "cybedex", n);
    }

    private void waitToast(String text) {
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int rows() {
        return LitePal.findAll(SignalTestInfo.class).size();
    }

    /**
     * Starts recording, lets the given time pass, stops it and checks the stop toast; cybedex must
     * already be high enough.
     */
    private void record(long millis) {
        click(R.id.imgBtnStartStop);
        Host.run(millis);
        click(R.id.imgBtnStartStop);
        assertEquals("停止记录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordingSavesTheSnapshotEachSecondUntilStopped() {
        // Before cybedex is raised, the start button is refused with a toast.
        click(R.id.imgBtnStartStop);
        assertEquals("没有权限，请先获取高级功能！", ShadowToast.getTextOfLatestToast());
        level(2);
        // 3.5 s of recording at about one row per second gives roughly 3 rows; the range 2 to 4
        // allows for where the ticks fall.
        record(3500);
        int saved = rows();
        assertTrue("rows: " + saved, saved >= 2 && saved <= 4);
        SignalTestInfo row = LitePal.findLast(SignalTestInfo.class);
        // The last row carries the fixed test plan name and the phone's IMEI, ECI and RSRP of -95.
        assertEquals("NomalTest", row.getTestPlanNameS());
        assertEquals("861234567890123", row.getImeiS());
        assertEquals("123456789", row.getEciCiS());
        assertEquals(-95, row.getIRsrpRxlevS());
        // After stopping, another 1.2 s adds no rows.
        Host.run(1200);
        assertEquals(saved, rows());
    }

    @Test
    public void clearEmptiesTheTableAndIsRefusedWhileRecording() {
        level(2);
        click(R.id.imgBtnStartStop);
        Host.run(1500);
        // Clear is refused while recording is on; after the stop the rows remain until a second
        // clear.
        click(R.id.imgBtnClear);
        assertEquals("正在记录，无法清空，请先停止记录", ShadowToast.getTextOfLatestToast());
        click(R.id.imgBtnStartStop);
        assertTrue(rows() > 0);
        click(R.id.imgBtnClear);
        assertEquals("本地记录已清空", ShadowToast.getTextOfLatestToast());
        // The toast comes at once, but the table is waited on before it is seen empty.
        Wait.until(() -> rows() == 0);
    }

    private AlertDialog saveDialog() {
        click(R.id.imgBtnSave);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        // Depth-first with the root first; the loop only runs while view is a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static File[] logFiles() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "NetworkEngineer/LogFile").listFiles();
        // listFiles gives null if the folder does not exist, so callers get an empty array
        // instead.
        return files == null ? new File[0] : files;
    }

    @Test
    public void saveWritesTheNamedCsvAndCancelWritesNothing() throws Exception {
        level(2);
        record(2500);
        int saved = rows();

        // Cancel only toasts; no file is written.
        saveDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitToast("取消保存");
        assertEquals(0, logFiles().length);

        AlertDialog dialog = saveDialog();
        editText(dialog.getWindow().getDecorView()).setText("road");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> logFiles().length == 1);
        File csv = logFiles()[0];
        // The saved name is the typed name followed by 14 digits and .csv.
        assertTrue(csv.getName(), csv.getName().matches("road\\d{14}\\.csv"));
        waitToast("成功保存到/NetworkEngineer/LogFile/" + csv.getName());
        // The file is GB2312-encoded, with the header line followed by one line per stored row.
        List<String> lines = Files.readAllLines(csv.toPath(), Charset.forName("GB2312"));
        assertEquals(HEADER, lines.get(0));
        assertEquals(saved + 1, lines.size());
        assertTrue(lines.get(1), lines.get(1).startsWith("NomalTest,10000000000,demo_user,"));

        // Round trip: clear the table, import the saved file and get back the same row count.
        click(R.id.imgBtnClear);
        Wait.until(() -> rows() == 0);
        click(R.id.imgBtnReadLogFile);
        pick(csv);
        waitToast("成功导入" + saved + "行测试记录数据");
        assertEquals(saved, rows());
    }

    private void pick(File file) {
        // Takes the chooser the read button started for a result and answers it with RESULT_OK and
        // the file's URI.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent picked = new Intent().setData(Uri.fromFile(file));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, picked);
    }

    @Test
    public void readImportsAPickedCsvAndRefusesOthers() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "NetworkEngineer/LogFile");
        String row = "NomalTest,1,u,m,15,861234567890123,460001234567890,LTE,GSM,CONNECTED,ACTIVITY_NONE,113.33,23.13,0度,"
                + "21.00m,01-01 10:00:00,1.5m/s(5.4km/h),-,中国移动,9001,20,123456789,482253,21,1825,3,1860,101,-95,12,-10";
        File good = new File(dir, "good.csv");
        // The second row's last column, Rsrq, is blank.
        String blankRsrq = row.substring(0, row.lastIndexOf(',') + 1);
        // good.csv holds the header and two rows, wrong.csv the same row under a bad header, and
        // notes.txt a correct file under the wrong extension.
        Files.write(good.toPath(), (HEADER + "\n" + row + "\n" + blankRsrq + "\n").getBytes("GB2312"));
        File wrong = new File(dir, "wrong.csv");
        Files.write(wrong.toPath(), ("a,b,c\n" + row + "\n").getBytes("GB2312"));
        File text = new File(dir, "notes.txt");
        Files.write(text.toPath(), (HEADER + "\n" + row + "\n").getBytes("GB2312"));

        click(R.id.imgBtnReadLogFile);
        assertEquals("没有权限，请先获取高级功能！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        level(2);

        // The .txt file is refused at once by its name; the wrong header is refused only after
        // reading, so that toast is waited for, and no row is stored.
        click(R.id.imgBtnReadLogFile);
        pick(text);
        assertEquals("文件错误，请选择csv格式的测试数据文件！", ShadowToast.getTextOfLatestToast());
        click(R.id.imgBtnReadLogFile);
        pick(wrong);
        waitToast("文件错误，请选择正确的测试记录文件！");
        assertEquals(0, rows());

        click(R.id.imgBtnReadLogFile);
        pick(good);
        waitToast("成功导入2行测试记录数据");
        List<SignalTestInfo> imported = LitePal.findAll(SignalTestInfo.class);
        assertEquals(2, imported.size());
        assertEquals("中国移动", imported.get(0).getOperatorS());
        assertEquals(-95, imported.get(0).getIRsrpRxlevS());
        // The blank Rsrq comes back empty, so the joined string ends in a space.
        assertEquals("中国移动 -95 ", imported.get(1).getOperatorS() + " " + imported.get(1).getIRsrpRxlevS() + " " + imported.get(1).getRsrqS());
    }

    @Test
    public void dormantSaveHandsRecordingToTheServiceWhileTheScreenIsOff() {
        level(2);
        // With dormant save ticked, the screen-off broadcast starts and binds SaveDataService and
        // screen-on stops and unbinds it.
        click(R.id.checkBoxDormantSave);
        click(R.id.imgBtnStartStop);
        ComponentName service = new ComponentName(activity, SaveDataService.class);

        while (shadowOf(Host.app()).getNextStartedService() != null) ;
        // The loop above drains the services started so far, so the next one read is the one this
        // broadcast starts.
        Host.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Host.run(200);
        assertEquals(service, shadowOf(Host.app()).getNextStartedService().getComponent());
        assertEquals(1, shadowOf(Host.app()).getBoundServiceConnections().size());

        Host.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Host.run(200);
        assertEquals(service, shadowOf(Host.app()).getNextStoppedService().getComponent());
        assertEquals(1, shadowOf(Host.app()).getUnboundServiceConnections().size());
        // Stops recording before teardown.
        click(R.id.imgBtnStartStop);
    }

    @Test
    public void theCloudButtonTogglesAtLevelFourOnly() {
        ImageButton cloud = activity.findViewById(R.id.imgBtnCloud);
        // Level 3 is refused and isStartCloudRecord stays 0; at level 4 each tap toggles cloud
        // recording and swaps the button image between cloudstop and cloudstart.
        level(3);
        click(R.id.imgBtnCloud);
        assertEquals("没有权限，请先获取高级功能！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, (int) ReflectionHelpers.getField(activity, "isStartCloudRecord"));
        level(4);
        click(R.id.imgBtnCloud);
        assertEquals("开始云记录，请勿熄灭屏幕", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.cloudstop, shadowOf(cloud.getDrawable()).getCreatedFromResId());
        click(R.id.imgBtnCloud);
        assertEquals("停止云记录", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.cloudstart, shadowOf(cloud.getDrawable()).getCreatedFromResId());
    }
}
