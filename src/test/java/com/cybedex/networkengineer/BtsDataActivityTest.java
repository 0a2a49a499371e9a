/*
 * Tests the import screen that reads GB2312 CSV files from fixed folders under external storage
 * into the LteInfo, GsmInfo and OtherInfo LitePal tables, and the button that clears a table. Each
 * test first waits for the activity's mHandler field. It then clicks a button and polls until the
 * expected toast shows and the progress bar is hidden, and only then reads the database. The tests
 * also check that a missing or empty file leaves stored rows alone, and that destroying the
 * activity ends the thread behind mHandler.
 */
package com.cybedex.networkengineer;

import android.os.Environment;
import android.os.Handler;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class BtsDataActivityTest {

    /**
     * Writes text in GB2312 under the emulated external storage root, making parent folders first,
     * so the Chinese cell names must survive that encoding to match the assertions.
     */
    static void writeGb2312(String path, String text) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), "GB2312")) {
            w.write(text);
        }
    }

    /**
     * mHandler is set asynchronously after setup, so the test waits for it before any button is
     * clicked.
     */
    private BtsDataActivity start() {
        BtsDataActivity activity = Robolectric.buildActivity(BtsDataActivity.class).setup().get();
        Wait.until(() -> ReflectionHelpers.getField(activity, "mHandler") != null);
        return activity;
    }

    /**
     * Polls for both the toast text and the hidden progress bar, so the tables are read only after
     * the import has finished and reported its result.
     */
    private void clickAndWaitForToast(BtsDataActivity activity, int button, String toast) {
        activity.findViewById(button).performClick();
        Wait.until(() -> toast.equals(ShadowToast.getTextOfLatestToast())
                && activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    @Test
    public void importsTheThreeFilesIntoTheirTables() throws Exception {
        // The first line is a header; only the two rows after it are imported, which gives the
        // two-row toast.
        writeGb2312("NetworkEngineer/LTEData/LTE.csv",
                "CellName,TAC,ECI,EnBID,CID,Earfcn,Band,Freq,PCI,BW,Longitude,Latitude,BeamWidth,Azimuth,Power,Height,Tilt,Radius\n"
                + "广州天河1,9001,123456789,482253,21,1825,3,1860,101,20,113.3300,23.1300,65,120,15,30,6,300\n"
                + "广州天河2,9001,123456790,482253,22,1825,3,1860,102,20,113.3300,23.1300,65,240,15,30,6,300\n");
        writeGb2312("NetworkEngineer/GSMData/GSM.csv",
                "CellName,LAC,CI,BCCH,BSIC,TCH,Longitude,Latitude,BeamWidth,Azimuth,Power,Height,Tilt,Radius\n"
                + "越秀G1,4101,30001,85,52,90,113.2700,23.1300,65,0,20,25,4,500\n");
        // Other sites carry six free Extend columns; a dash is stored as text, as the assertion on
        // Extend6 shows.
        writeGb2312("NetworkEngineer/OtherData/Other.csv",
                "CellName,Longitude,Latitude,BeamWidth,Azimuth,Radius,Extend1,Extend2,Extend3,Extend4,Extend5,Extend6\n"
                + "伪基站A,113.3100,23.1200,360,0,200,38950,77,-,-,-,-\n");
        BtsDataActivity activity = start();

        // Each import is awaited before the next click, so each toast is checked on its own.
        clickAndWaitForToast(activity, R.id.btnImportLte, "成功导入2行LTE基站数据");
        clickAndWaitForToast(activity, R.id.btnImportGsm, "成功导入1行GSM基站数据");
        clickAndWaitForToast(activity, R.id.btnImportOther, "成功导入1行其他站点数据");

        List<LteInfo> lte = LitePal.findAll(LteInfo.class);
        assertEquals(2, lte.size());
        LteInfo first = lte.get(0);
        assertEquals("广州天河1", first.getCellName());
        assertEquals("123456789", first.getECI());
        assertEquals("101", first.getPCI());
        // Values are stored as the text read from the file, so the trailing zeros of 113.3300 are
        // kept.
        assertEquals("113.3300", first.getLongitude());
        assertEquals("300", first.getRadius());
        GsmInfo gsm = LitePal.findAll(GsmInfo.class).get(0);
        assertEquals("越秀G1", gsm.getCellName());
        assertEquals("30001", gsm.getCI());
        assertEquals("500", gsm.getRadius());
        OtherInfo other = LitePal.findAll(OtherInfo.class).get(0);
        assertEquals("伪基站A", other.getCellName());
        assertEquals("38950", other.getExtend1());
        assertEquals("-", other.getExtend6());
    }

    @Test
    public void aMissingFileToastsAndAClearEmptiesItsTable() throws Exception {
        // The first line is skipped whatever it says, so this file yields exactly one LTE row.
        writeGb2312("NetworkEngineer/LTEData/LTE.csv", "title\n" + "A,1,2,3,4,5,6,7,8,9,113.1,23.1,65,0,1,2,3,300\n");
        BtsDataActivity activity = start();

        // GSM.csv was never written, so the GSM import reports the missing file and adds no rows.
        clickAndWaitForToast(activity, R.id.btnImportGsm, "GSM.csv文件不存在");
        assertEquals(0, LitePal.findAll(GsmInfo.class).size());

        clickAndWaitForToast(activity, R.id.btnImportLte, "成功导入1行LTE基站数据");
        assertEquals(1, LitePal.findAll(LteInfo.class).size());
        // Clearing shows no progress bar, so only its toast is polled.
        activity.findViewById(R.id.btnClearLte).performClick();
        Wait.until(() -> "LTE基站数据已清空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, LitePal.findAll(LteInfo.class).size());
    }

    @Test
    public void aMissingOrEmptyFileKeepsTheStoredRowsAndAFailureIsToasted() throws Exception {
        // A row saved before the screen starts stands for data from an earlier import, which a
        // failed import must keep.
        LteInfo stored = new LteInfo();
        stored.setCellName("广州天河1");
        stored.save();
        BtsDataActivity activity = start();

        // No LTE.csv exists yet, so the import stops at the missing-file check and the stored row
        // stays.
        clickAndWaitForToast(activity, R.id.btnImportLte, "LTE.csv文件不存在");
        assertEquals(1, LitePal.findAll(LteInfo.class).size());
        // An empty file exists but has no lines; its import is reported as failed and still does
        // not clear the table.
        writeGb2312("NetworkEngineer/LTEData/LTE.csv", "");
        clickAndWaitForToast(activity, R.id.btnImportLte, "LTE.csv导入失败");
        assertEquals(1, LitePal.findAll(LteInfo.class).size());
    }

    @Test
    public void leavingTheScreenEndsItsWorkerThread() throws Exception {
        ActivityController<BtsDataActivity> controller = Robolectric.buildActivity(BtsDataActivity.class).setup();
        Wait.until(() -> ReflectionHelpers.getField(controller.get(), "mHandler") != null);
        // The looper thread of mHandler is the worker thread that destroying the screen must end.
        Thread worker = ((Handler) ReflectionHelpers.getField(controller.get(), "mHandler")).getLooper().getThread();

        controller.pause().stop().destroy();
        // join waits at most five seconds, so a thread that never quits fails the assertion
        // instead of hanging the test.
        worker.join(5000);
        assertFalse(worker.isAlive());
    }
}
