/*
 * Imports base-station rows from three comma-separated files on external storage (LTE, GSM and
 * Other) into LitePal tables, and can empty each of those tables. A single worker thread runs its
 * own Looper and owns mHandler. Button clicks on the UI thread send it task codes 1 to 6, so
 * imports and clears run one after another, off the UI thread. During an import, a java.util.Timer
 * posts message 1 each second to the UI-thread handler, which redraws the bar from the shared
 * progress and max fields. When the worker finishes, it cancels that timer and posts message 2 to
 * hide the progress views. The int flag isThreadRun is checked by every button handler and reset
 * by the worker, so only one task is queued at a time.
 */
package com.cybedex.networkengineer;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.LitePal;

/**
 * Screen for loading and clearing cell data. All file and database work goes through the worker
 * started in onCreate, and only the UI-thread handler touches the progress views.
 */
public class BtsDataActivity extends AppCompatActivity {

    /**
     * Tag used for the logcat lines written when a row has more columns than the LTE layout or
     * when an import or timer setup fails.
     */
    private final static String TAG = "BtsDataActivity";

    /**
     * Percentage label for the running import. It is hidden in onCreate, shown by an import button
     * and hidden again by message 2.
     */
    TextView textProgress;
    /**
     * The bar receives the raw progress estimate each second, and its maximum is set by the worker
     * to the file length.
     */
    private ProgressBar progressBar;
    /**
     * Assigned on the worker thread once that thread has prepared its Looper. The button handlers
     * send task codes 1 to 6 to it, and onDestroy quits its Looper.
     */
    private Handler mHandler;
    /**
     * A fresh Timer is made by each import click. The worker cancels and nulls it when that import
     * ends, and onDestroy cancels it if it is still set.
     */
    private Timer timer;
    /**
     * Running estimate of how much of the file has been consumed: each line, title included, adds
     * its character count plus 16. The worker writes it and the UI handler reads it.
     */
    private int progress = 0;
    /**
     * Amount added to progress for the most recent data row. It is used only to grow progress and
     * is reset to 0 with it on each import click.
     */
    private int step = 0;
    /**
     * Denominator for the percentage. The click handler resets it to 1 so that ticks before the
     * worker sets the file length show 0% instead of dividing by zero.
     */
    private int max = 1;
    /**
     * The "0" pattern prints the percentage with no decimals. For example, 0.456 becomes 45.6,
     * which prints as "46".
     */
    private DecimalFormat df = new DecimalFormat("0");
    /**
     * 0 means idle and 1 means a task is queued or running. The button handlers set it to 1 before
     * sending a code, and the worker sets it back to 0 when the task ends.
     */
    private int isThreadRun = 0;
    /**
     * 1 while an import still owns the timer and 0 after the worker's cleanup. Only onDestroy
     * reads it, to decide whether it may null the timer field.
     */
    private int releaseId = 0;

    /**
     * Created by the no-argument Handler constructor while the activity is constructed, so it is
     * bound to the main Looper. Both of its jobs touch views, and views may only be changed on
     * that thread.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 1 comes from the import timer once a second. Code 2 comes from the worker when
            // an import ends, whatever the outcome. Other codes do nothing.
            switch (msg.what) {
                case 1:
                    update();
                    break;
                case 2:
                    update1();
                    break;
            }

            super.handleMessage(msg);
        }

        // Draws one progress tick from the shared fields, so the display lags the worker by up to
        // a second.
        void update() {
            progressBar.setProgress(progress);
            // The ratio is capped at 1 because progress is only an estimate and can run past the
            // file length. A 20-character ASCII line adds 36 to progress but takes about 22 bytes
            // on disk. Worked cases: progress 250 with max 1000 shows "25%", and progress 1500
            // with max 1000 caps to 1 and shows "100%".
            textProgress.setText(df.format(((float) progress / max <= 1 ? (float) progress / max : 1) * 100) + "%");
        }

        // Runs after the worker has cancelled the timer, so no further tick is expected to show
        // these views again until the next import click.
        void update1() {
            progressBar.setVisibility(View.GONE);
            textProgress.setVisibility(View.GONE);
        }
    };

    /**
     * Starts the one background thread that performs every import and clear. It lives until
     * onDestroy quits its Looper, and messages sent to mHandler are processed one at a time in the
     * order they were sent.
     */
    private void ImportDataThread()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //提供部分异步处理机制
                Looper.prepare();

                // The Looper prepared just above gives this thread a message queue. Binding
                // mHandler to it makes handleMessage run here, not on the UI thread. The Toast
                // calls made from this thread also rely on it having a Looper.
                mHandler = new Handler(Looper.myLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // Codes 1 to 3 import LTE, GSM and Other files, and codes 4 to 6 clear the
                        // same three tables. Any other code is ignored and leaves isThreadRun
                        // unchanged.
                        switch (msg.what)
                        {
                            case 1:
                                ImportLteData();
                                break;
                            case 2:
                                ImportGsmData();
                                break;
                            case 3:
                                ImportOtherData();
                                break;
                            case 4:
                                RemoveLteData();
                                break;
                            case 5:
                                RemoveGsmData();
                                break;
                            case 6:
                                RemoveOtherData();
                                break;
                        }
                        super.handleMessage(msg);
                    }

                    // 导入LTE基站数据
                    void ImportLteData()
                    {
                        // Fixed location under the external storage root. The same path is shown
                        // to the user in the format hint set in onCreate.
                        File file = new File(Environment.getExternalStorageDirectory() + "/NetworkEngineer/LTEData/LTE.csv");
                        // The maximum is set before the existence check, so a missing file gives
                        // File.length() of 0. Lengths above Integer.MAX_VALUE are clamped, so a
                        // file larger than 2 GiB does not wrap to a negative int when cast.
                        progressBar.setMax(max = (file.length() <= Integer.MAX_VALUE ? (int)file.length() : Integer.MAX_VALUE));
                        // A missing file only shows a toast. The LTE table is not touched, and the
                        // cleanup after this if-else still runs.
                        if(!file.exists()){
                            Toast.makeText(BtsDataActivity.this, "LTE.csv文件不存在", Toast.LENGTH_LONG).show();
                        }else{
                            // The try-with-resources block decodes the file as GB2312 text and
                            // closes all three streams however the block exits.
                            try(FileInputStream inputStream=new FileInputStream(file);
                                InputStreamReader inputStreamReader=new InputStreamReader(inputStream,"gb2312");
                                BufferedReader bufferedReader=new BufferedReader(inputStreamReader)){

                                // The first line is the title line and is never imported. If the
                                // file is empty, readLine returns null and line.length() throws a
                                // NullPointerException. That lands in the catch below, so the
                                // failure toast is shown instead of the success toast.
                                String line = bufferedReader.readLine();
                                // Replaces the 0 set by the click handler. For example, a
                                // 120-character title line starts progress at 136.
                                progress = line.length() + 16;// 标题行计入进度估算
                                // Existing LTE rows are deleted only now that the file is open and
                                // its title line read, so an import replaces the table rather than
                                // adding to it, and a missing, unreadable or empty file keeps it.
                                LitePal.deleteAll(LteInfo.class);

                                // Counts each data line that enters the loop, including lines
                                // saved with few or no fields. It is reported only if the whole
                                // file completes.
                                int importNum = 0;
                                while((line = bufferedReader.readLine()) != null) {
                                    importNum++;
                                    step = line.length() + 16;
                                    progress += step;
                                    // String.split drops trailing empty strings. So "A,B,," gives
                                    // 2 values, an empty line gives one empty value, and ",,,"
                                    // gives none. The on-screen hint asks for "-" in unknown
                                    // fields, which keeps trailing columns from vanishing and
                                    // moving the row to a lower case. Commas inside quotes are
                                    // split like any other comma.
                                    List<String> values = Arrays.asList(line.split(","));
                                    LteInfo lteBtsData = new LteInfo();
                                    // The column count picks how many leading setters run, in the
                                    // header order shown in onCreate. Later fields stay unset. For
                                    // example, 3 values set CellName, TAC and ECI only.
                                    switch(values.size())
                                    {
                                        // Reached only for a line made entirely of commas. An
                                        // LteInfo with no fields set is still saved below.
                                        case 0:
                                            break;
                                        case 1:
                                            lteBtsData.setCellName(values.get(0));
                                            break;
                                        case 2:
                                            lteBtsData.setCellName(values.get(0));
                                            lteBtsData.setTAC(values.get(1));
                                            break;
                                        case 3:
                                            lteBtsData.setCellName(values.get(0));
                                            lteBtsData.setTAC(values.get(1));
                                            lteBtsData.setECI(values.get(2));
                                            break;
                                        case 4:
                                            lteBtsData.setCellName(values.get(0));
                                            lteBtsData.setTAC(values.get(1));
                                            lteBtsData.setECI(values.get(2));
                                            lteBtsData.setEnBID(values.get(3));
                                            break;
                                        case 5:
                                            lteBtsData.setCellName(values.get(0));
                                            lteBtsData.setTAC(values.get(1));
                                            lteBtsData.setECI(values.get(2));
                                            lteBtsData.setEnBID(values.get(3));
                                            lteBtsData.setCID(values.get(4));
                                            break;
                                        case 6:
                                            lteBtsData.setCellName(values.get(0));
                                            lteBtsData.setTAC(values.get(1));
                                            lteBtsData.setECI(values.get(2));
                                            lteBtsData.setEnBID(values.get(3));
                                            lteBtsData.setCID(values.get(4));
                                            lteBtsData.setEarfcn(values.get(5));
                                            break;
                                        case 7:
                                            lteBtsData.setCellName(values.get(0));
                                            lteBtsData.setTAC(values.get(1));
                                            lteBtsData.setECI(values.get(2));
                                            lteBtsData.setEnBID(values.get(3));
                                            lteBtsData.setCID(values.get(4));
                                            lteBtsData.setEarfcn(values.get(5));
                                            lteBtsData.setBand(values.get(6));
                                            break;
                                        case 8:
                                            lteBtsData.setCellName(values.get(0));
                                            lteBtsData.setTAC(values.get(1));
                                            lteBtsData.setECI(values.get(2));
                                            lteBtsData.setEnBID(values.get(3));
                                            lteBtsData.setCID(values.get(4));
                                            lteBtsData.setEarfcn(values.get(5));
                                            lteBtsData.setBand(values.get(6));
                                            lteBtsData.setFreq(values.get(7));
                                            break;
                                        case 9:
                                            lteBtsData.setCellName(values.get(0));
                                            lteBtsData.setTAC(values.get(1));
                                            lteBtsData.setECI(values.get(2));
                                            lteBtsData.setEnBID(values.get(3));
                                            lteBtsData.setCID(values.get(4));
                                            lteBtsData.setEarfcn(values.get(5));
                                            lteBtsData.setBand(values.get(6));
                                            lteBtsData.setFreq(values.get(7));
                                            lteBtsData.setPCI(values.get(8));
                                            break;
                                        case 10:
                                            lteBtsData.setCellName(values.get(0));
                                            lteBtsData.setTAC(values.get(1));
                                            lteBtsData.setECI(values.get(2));
                                            lteBtsData.setEnBID(values.get(3));
                                            lteBtsData.setCID(values.get(4));
                                            lteBtsData.setEarfcn(values.get(5));
                                            lteBtsData.setBand(values.get(6));
                                            lteBtsData.setFreq(values.get(7));
                                            lteBtsData.setPCI(values.get(8));
                                            lteBtsData.setBW(values.get(9));
                                            break;
                                        case 11:
                                            lteBtsData.setCellName(values.get(0));
                                            lteBtsData.setTAC(values.get(1));
                                            lteBtsData.setECI(values.get(2));
                                            lteBtsData.setEnBID(values.get(3));
                                            lteBtsData.setCID(values.get(4));
                                            lteBtsData.setEarfcn(values.get(5));
                                            lteBtsData.setBand(values.get(6));
                                            lteBtsData.setFreq(values.get(7));
                                            lteBtsData.setPCI(values.get(8));
                                            lteBtsData.setBW(values.get(9));
                                            lteBtsData.setLongitude(values.get(10));
                                            break;
                                        case 12:
                                            lteBtsData.setCellName(values.get(0));
                                            lteBtsData.setTAC(values.get(1));
                                            lteBtsData.setECI(values.get(2));
                                            lteBtsData.setEnBID(values.get(3));
                                            lteBtsData.setCID(values.get(4));
                                            lteBtsData.setEarfcn(values.get(5));
                                            lteBtsData.setBand(values.get(6));
                                            lteBtsData.setFreq(values.get(7));
                                            lteBtsData.setPCI(values.get(8));
                                            lteBtsData.setBW(values.get(9));
                                            lteBtsData.setLongitude(values.get(10));
                                            lteBtsData.setLatitude(values.get(11));
                                            break;
                                        case 13:
                                            lteBtsData.setCellName(values.get(0));
                                            lteBtsData.setTAC(values.get(1));
                                            lteBtsData.setECI(values.get(2));
                                            lteBtsData.setEnBID(values.get(3));
                                            lteBtsData.setCID(values.get(4));
                                            lteBtsData.setEarfcn(values.get(5));
                                            lteBtsData.setBand(values.get(6));
                                            lteBtsData.setFreq(values.get(7));
                                            lteBtsData.setPCI(values.get(8));
                                            lteBtsData.setBW(values.get(9));
                                            lteBtsData.setLongitude(values.get(10));
                                            lteBtsData.setLatitude(values.get(11));
                                            lteBtsData.setBeamWidth(values.get(12));
                                            break;
                                        case 14:
                                            lteBtsData.setCellName(values.get(0));
                                            lteBtsData.setTAC(values.get(1));
                                            lteBtsData.setECI(values.get(2));
                                            lteBtsData.setEnBID(values.get(3));
                                            lteBtsData.setCID(values.get(4));
                                            lteBtsData.setEarfcn(values.get(5));
                                            lteBtsData.setBand(values.get(6));
                                            lteBtsData.setFreq(values.get(7));
                                            lteBtsData.setPCI(values.get(8));
                                            lteBtsData.setBW(values.get(9));
                                            lteBtsData.setLongitude(values.get(10));
                                            lteBtsData.setLatitude(values.get(11));
                                            lteBtsData.setBeamWidth(values.get(12));
                                            lteBtsData.setAzimuth(values.get(13));
                                            break;
                                        case 15:
                                            lteBtsData.setCellName(values.get(0));
                                            lteBtsData.setTAC(values.get(1));
                                            lteBtsData.setECI(values.get(2));
                                            lteBtsData.setEnBID(values.get(3));
                                            lteBtsData.setCID(values.get(4));
                                            lteBtsData.setEarfcn(values.get(5));
                                            lteBtsData.setBand(values.get(6));
                                            lteBtsData.setFreq(values.get(7));
                                            lteBtsData.setPCI(values.get(8));
                                            lteBtsData.setBW(values.get(9));
                                            lteBtsData.setLongitude(values.get(10));
                                            lteBtsData.setLatitude(values.get(11));
                                            lteBtsData.setBeamWidth(values.get(12));
                                            lteBtsData.setAzimuth(values.get(13));
                                            lteBtsData.setPower(values.get(14));
                                            break;
                                        case 16:
                                            lteBtsData.setCellName(values.get(0));
                                            lteBtsData.setTAC(values.get(1));
                                            lteBtsData.setECI(values.get(2));
                                            lteBtsData.setEnBID(values.get(3));
                                            lteBtsData.setCID(values.get(4));
                                            lteBtsData.setEarfcn(values.get(5));
                                            lteBtsData.setBand(values.get(6));
                                            lteBtsData.setFreq(values.get(7));
                                            lteBtsData.setPCI(values.get(8));
                                            lteBtsData.setBW(values.get(9));
                                            lteBtsData.setLongitude(values.get(10));
                                            lteBtsData.setLatitude(values.get(11));
                                            lteBtsData.setBeamWidth(values.get(12));
                                            lteBtsData.setAzimuth(values.get(13));
                                            lteBtsData.setPower(values.get(14));
                                            lteBtsData.setHeight(values.get(15));
                                            break;
                                        case 17:
                                            lteBtsData.setCellName(values.get(0));
                                            lteBtsData.setTAC(values.get(1));
                                            lteBtsData.setECI(values.get(2));
                                            lteBtsData.setEnBID(values.get(3));
                                            lteBtsData.setCID(values.get(4));
                                            lteBtsData.setEarfcn(values.get(5));
                                            lteBtsData.setBand(values.get(6));
                                            lteBtsData.setFreq(values.get(7));
                                            lteBtsData.setPCI(values.get(8));
                                            lteBtsData.setBW(values.get(9));
                                            lteBtsData.setLongitude(values.get(10));
                                            lteBtsData.setLatitude(values.get(11));
                                            lteBtsData.setBeamWidth(values.get(12));
                                            lteBtsData.setAzimuth(values.get(13));
                                            lteBtsData.setPower(values.get(14));
                                            lteBtsData.setHeight(values.get(15));
                                            lteBtsData.setTilt(values.get(16));
                                            break;
                                        case 18:
                                            lteBtsData.setCellName(values.get(0));
                                            lteBtsData.setTAC(values.get(1));
                                            lteBtsData.setECI(values.get(2));
                                            lteBtsData.setEnBID(values.get(3));
                                            lteBtsData.setCID(values.get(4));
                                            lteBtsData.setEarfcn(values.get(5));
                                            lteBtsData.setBand(values.get(6));
                                            lteBtsData.setFreq(values.get(7));
                                            lteBtsData.setPCI(values.get(8));
                                            lteBtsData.setBW(values.get(9));
                                            lteBtsData.setLongitude(values.get(10));
                                            lteBtsData.setLatitude(values.get(11));
                                            lteBtsData.setBeamWidth(values.get(12));
                                            lteBtsData.setAzimuth(values.get(13));
                                            lteBtsData.setPower(values.get(14));
                                            lteBtsData.setHeight(values.get(15));
                                            lteBtsData.setTilt(values.get(16));
                                            lteBtsData.setRadius(values.get(17));
                                            break;
                                        // A row with more than 18 columns stores its first 18
                                        // values and ignores the rest.
                                        default:
                                            lteBtsData.setCellName(values.get(0));
                                            lteBtsData.setTAC(values.get(1));
                                            lteBtsData.setECI(values.get(2));
                                            lteBtsData.setEnBID(values.get(3));
                                            lteBtsData.setCID(values.get(4));
                                            lteBtsData.setEarfcn(values.get(5));
                                            lteBtsData.setBand(values.get(6));
                                            lteBtsData.setFreq(values.get(7));
                                            lteBtsData.setPCI(values.get(8));
                                            lteBtsData.setBW(values.get(9));
                                            lteBtsData.setLongitude(values.get(10));
                                            lteBtsData.setLatitude(values.get(11));
                                            lteBtsData.setBeamWidth(values.get(12));
                                            lteBtsData.setAzimuth(values.get(13));
                                            lteBtsData.setPower(values.get(14));
                                            lteBtsData.setHeight(values.get(15));
                                            lteBtsData.setTilt(values.get(16));
                                            lteBtsData.setRadius(values.get(17));
                                            // Writes the row's seventh value, the Band column, to
                                            // the error log once for every over-long row.
                                            Log.e(TAG, values.get(6));
                                            break;
                                    }

                                    // Each row is saved as it is read. Because the old rows were
                                    // already deleted, a failure part-way leaves the table holding
                                    // only the rows before the failing one.
                                    lteBtsData.save();
                                }
                                // The readers are closed here on success, and by the try on any
                                // path.
                                inputStreamReader.close();
                                bufferedReader.close();

                                // 提示完成
                                Toast.makeText(BtsDataActivity.this,"成功导入"+importNum+"行LTE基站数据",Toast.LENGTH_LONG).show();
                            }
                            catch(Exception e){
                                // Any failure, whether in reading, parsing or saving, is logged
                                // and toasted. The loop stops at that row and no count toast
                                // appears.
                                e.printStackTrace();
                                Log.d(TAG,e.toString());
                                Toast.makeText(BtsDataActivity.this, "LTE.csv导入失败", Toast.LENGTH_LONG).show();
                            }
                        }
                        // 任务结束，释放状态
                        isThreadRun = 0;
                        // This cleanup runs after the missing-file branch and after both the
                        // success and failure paths of the read. It stops the timer the click
                        // handler created just before sending code 1, which ends the once-a-second
                        // progress messages.
                        timer.purge();
                        timer.cancel();
                        // Nulling the field marks that this import has released the timer.
                        timer = null;
                        // Tells onDestroy that the worker no longer needs the timer field, so
                        // onDestroy may null it.
                        releaseId = 0;

                        // Message 2 makes the UI-thread handler hide the bar and label. A plain
                        // Message is built here, while the click handlers use sendEmptyMessage.
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }

                    // 导入GSM基站数据
                    void ImportGsmData()
                    {
                        // GSM input, read with the same GB2312 decoding, title skipping and
                        // progress estimate as the LTE import.
                        File file = new File(Environment.getExternalStorageDirectory() + "/NetworkEngineer/GSMData/GSM.csv");
                        // File length clamped to int range. It is 0 when GSM.csv is absent, and
                        // that branch then just shows a toast.
                        progressBar.setMax(max = (file.length() <= Integer.MAX_VALUE ? (int)file.length() : Integer.MAX_VALUE));
                        if(!file.exists()){
                            Toast.makeText(BtsDataActivity.this, "GSM.csv文件不存在", Toast.LENGTH_LONG).show();
                        }else{
                            try(FileInputStream inputStream=new FileInputStream(file);
                                InputStreamReader inputStreamReader=new InputStreamReader(inputStream,"gb2312");
                                BufferedReader bufferedReader=new BufferedReader(inputStreamReader)){

                                // Reads and discards the title line. An empty file gives null
                                // here, and the call on the next line throws into the catch below
                                // before the GSM table is cleared.
                                String line = bufferedReader.readLine();
                                progress = line.length() + 16;// 标题行计入进度估算
                                // As with LTE, the GSM table is emptied only once the file is open
                                // and its title line read, so the file fully replaces it.
                                LitePal.deleteAll(GsmInfo.class);

                                // Counts data lines reached, shown in the success toast only when
                                // the whole file is read.
                                int importNum = 0;
                                while((line = bufferedReader.readLine()) != null) {
                                    importNum++;
                                    step = line.length() + 16;
                                    progress += step;
                                    // Trailing empty fields are dropped by split, as in the LTE
                                    // import, so the value count can be lower than the commas
                                    // suggest.
                                    List<String> values = Arrays.asList(line.split(","));
                                    GsmInfo gsmBtsData = new GsmInfo();
                                    // GSM rows have up to 14 columns: CellName, LAC, CI, BCCH,
                                    // BSIC, TCH, Longitude, Latitude, BeamWidth, Azimuth, Power,
                                    // Height, Tilt, Radius. The count selects how many of them are
                                    // set.
                                    switch(values.size())
                                    {
                                        case 0:
                                            break;
                                        case 1:
                                            gsmBtsData.setCellName(values.get(0));
                                            break;
                                        case 2:
                                            gsmBtsData.setCellName(values.get(0));
                                            gsmBtsData.setLAC(values.get(1));
                                            break;
                                        case 3:
                                            gsmBtsData.setCellName(values.get(0));
                                            gsmBtsData.setLAC(values.get(1));
                                            gsmBtsData.setCI(values.get(2));
                                            break;
                                        case 4:
                                            gsmBtsData.setCellName(values.get(0));
                                            gsmBtsData.setLAC(values.get(1));
                                            gsmBtsData.setCI(values.get(2));
                                            gsmBtsData.setBCCH(values.get(3));
                                            break;
                                        case 5:
                                            gsmBtsData.setCellName(values.get(0));
                                            gsmBtsData.setLAC(values.get(1));
                                            gsmBtsData.setCI(values.get(2));
                                            gsmBtsData.setBCCH(values.get(3));
                                            gsmBtsData.setBSIC(values.get(4));
                                            break;
                                        case 6:
                                            gsmBtsData.setCellName(values.get(0));
                                            gsmBtsData.setLAC(values.get(1));
                                            gsmBtsData.setCI(values.get(2));
                                            gsmBtsData.setBCCH(values.get(3));
                                            gsmBtsData.setBSIC(values.get(4));
                                            gsmBtsData.setTCH(values.get(5));
                                            break;
                                        case 7:
                                            gsmBtsData.setCellName(values.get(0));
                                            gsmBtsData.setLAC(values.get(1));
                                            gsmBtsData.setCI(values.get(2));
                                            gsmBtsData.setBCCH(values.get(3));
                                            gsmBtsData.setBSIC(values.get(4));
                                            gsmBtsData.setTCH(values.get(5));
                                            gsmBtsData.setLongitude(values.get(6));
                                            break;
                                        case 8:
                                            gsmBtsData.setCellName(values.get(0));
                                            gsmBtsData.setLAC(values.get(1));
                                            gsmBtsData.setCI(values.get(2));
                                            gsmBtsData.setBCCH(values.get(3));
                                            gsmBtsData.setBSIC(values.get(4));
                                            gsmBtsData.setTCH(values.get(5));
                                            gsmBtsData.setLongitude(values.get(6));
                                            gsmBtsData.setLatitude(values.get(7));
                                            break;
                                        case 9:
                                            gsmBtsData.setCellName(values.get(0));
                                            gsmBtsData.setLAC(values.get(1));
                                            gsmBtsData.setCI(values.get(2));
                                            gsmBtsData.setBCCH(values.get(3));
                                            gsmBtsData.setBSIC(values.get(4));
                                            gsmBtsData.setTCH(values.get(5));
                                            gsmBtsData.setLongitude(values.get(6));
                                            gsmBtsData.setLatitude(values.get(7));
                                            gsmBtsData.setBeamWidth(values.get(8));
                                            break;
                                        case 10:
                                            gsmBtsData.setCellName(values.get(0));
                                            gsmBtsData.setLAC(values.get(1));
                                            gsmBtsData.setCI(values.get(2));
                                            gsmBtsData.setBCCH(values.get(3));
                                            gsmBtsData.setBSIC(values.get(4));
                                            gsmBtsData.setTCH(values.get(5));
                                            gsmBtsData.setLongitude(values.get(6));
                                            gsmBtsData.setLatitude(values.get(7));
                                            gsmBtsData.setBeamWidth(values.get(8));
                                            gsmBtsData.setAzimuth(values.get(9));
                                            break;
                                        case 11:
                                            gsmBtsData.setCellName(values.get(0));
                                            gsmBtsData.setLAC(values.get(1));
                                            gsmBtsData.setCI(values.get(2));
                                            gsmBtsData.setBCCH(values.get(3));
                                            gsmBtsData.setBSIC(values.get(4));
                                            gsmBtsData.setTCH(values.get(5));
                                            gsmBtsData.setLongitude(values.get(6));
                                            gsmBtsData.setLatitude(values.get(7));
                                            gsmBtsData.setBeamWidth(values.get(8));
                                            gsmBtsData.setAzimuth(values.get(9));
                                            gsmBtsData.setPower(values.get(10));
                                            break;
                                        case 12:
                                            gsmBtsData.setCellName(values.get(0));
                                            gsmBtsData.setLAC(values.get(1));
                                            gsmBtsData.setCI(values.get(2));
                                            gsmBtsData.setBCCH(values.get(3));
                                            gsmBtsData.setBSIC(values.get(4));
                                            gsmBtsData.setTCH(values.get(5));
                                            gsmBtsData.setLongitude(values.get(6));
                                            gsmBtsData.setLatitude(values.get(7));
                                            gsmBtsData.setBeamWidth(values.get(8));
                                            gsmBtsData.setAzimuth(values.get(9));
                                            gsmBtsData.setPower(values.get(10));
                                            gsmBtsData.setHeight(values.get(11));
                                            break;
                                        case 13:
                                            gsmBtsData.setCellName(values.get(0));
                                            gsmBtsData.setLAC(values.get(1));
                                            gsmBtsData.setCI(values.get(2));
                                            gsmBtsData.setBCCH(values.get(3));
                                            gsmBtsData.setBSIC(values.get(4));
                                            gsmBtsData.setTCH(values.get(5));
                                            gsmBtsData.setLongitude(values.get(6));
                                            gsmBtsData.setLatitude(values.get(7));
                                            gsmBtsData.setBeamWidth(values.get(8));
                                            gsmBtsData.setAzimuth(values.get(9));
                                            gsmBtsData.setPower(values.get(10));
                                            gsmBtsData.setHeight(values.get(11));
                                            gsmBtsData.setTilt(values.get(12));
                                            break;
                                        case 14:
                                            gsmBtsData.setCellName(values.get(0));
                                            gsmBtsData.setLAC(values.get(1));
                                            gsmBtsData.setCI(values.get(2));
                                            gsmBtsData.setBCCH(values.get(3));
                                            gsmBtsData.setBSIC(values.get(4));
                                            gsmBtsData.setTCH(values.get(5));
                                            gsmBtsData.setLongitude(values.get(6));
                                            gsmBtsData.setLatitude(values.get(7));
                                            gsmBtsData.setBeamWidth(values.get(8));
                                            gsmBtsData.setAzimuth(values.get(9));
                                            gsmBtsData.setPower(values.get(10));
                                            gsmBtsData.setHeight(values.get(11));
                                            gsmBtsData.setTilt(values.get(12));
                                            gsmBtsData.setRadius(values.get(13));
                                            break;
                                        // More than 14 columns keeps the first 14. Unlike the LTE
                                        // import, nothing is logged for the extra values.
                                        default:
                                            gsmBtsData.setCellName(values.get(0));
                                            gsmBtsData.setLAC(values.get(1));
                                            gsmBtsData.setCI(values.get(2));
                                            gsmBtsData.setBCCH(values.get(3));
                                            gsmBtsData.setBSIC(values.get(4));
                                            gsmBtsData.setTCH(values.get(5));
                                            gsmBtsData.setLongitude(values.get(6));
                                            gsmBtsData.setLatitude(values.get(7));
                                            gsmBtsData.setBeamWidth(values.get(8));
                                            gsmBtsData.setAzimuth(values.get(9));
                                            gsmBtsData.setPower(values.get(10));
                                            gsmBtsData.setHeight(values.get(11));
                                            gsmBtsData.setTilt(values.get(12));
                                            gsmBtsData.setRadius(values.get(13));
                                            break;
                                    }

                                    // One save per row. An exception here ends the loop, and rows
                                    // saved earlier stay in the table.
                                    gsmBtsData.save();
                                }
                                // These close calls run only on success. On failure the
                                // try-with-resources closes the streams.
                                inputStreamReader.close();
                                bufferedReader.close();

                                // 提示完成
                                Toast.makeText(BtsDataActivity.this,"成功导入"+importNum+"行GSM基站数据",Toast.LENGTH_LONG).show();
                            }
                            catch(Exception e){
                                // Read, parse and save failures all end here. The count toast is
                                // skipped, and the cleanup below still runs.
                                e.printStackTrace();
                                Log.d(TAG,e.toString());
                                Toast.makeText(BtsDataActivity.this, "GSM.csv导入失败", Toast.LENGTH_LONG).show();
                            }
                        }
                        // 任务结束，释放状态
                        isThreadRun = 0;
                        // Stops the progress ticks for this GSM import, using the Timer created by
                        // the GSM button just before it sent code 2.
                        timer.purge();
                        timer.cancel();
                        timer = null;
                        // Lets onDestroy null the timer field now that the worker has finished
                        // with it.
                        releaseId = 0;

                        // Hides the progress bar and label on the UI thread once the GSM import
                        // ends, whether it succeeded, failed or found no file.
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }

                    // 导入其他数据
                    void ImportOtherData()
                    {
                        // Other-site input with the same GB2312 decoding, title skipping and
                        // progress estimate as the two imports above.
                        File file = new File(Environment.getExternalStorageDirectory() + "/NetworkEngineer/OtherData/Other.csv");
                        // Computed before the existence check, so a missing Other.csv sets the
                        // maximum to 0 and then only shows a toast.
                        progressBar.setMax(max = (file.length() <= Integer.MAX_VALUE ? (int)file.length() : Integer.MAX_VALUE));
                        if(!file.exists()){
                            Toast.makeText(BtsDataActivity.this, "Other.csv文件不存在", Toast.LENGTH_LONG).show();
                        }else{
                            try(FileInputStream inputStream=new FileInputStream(file);
                                InputStreamReader inputStreamReader=new InputStreamReader(inputStream,"gb2312");
                                BufferedReader bufferedReader=new BufferedReader(inputStreamReader)){

                                // Discards the title line, which the hint in onCreate says must be
                                // kept in the file.
                                String line = bufferedReader.readLine();
                                progress = line.length() + 16;// 标题行计入进度估算
                                // The Other table is emptied only once the file is open and its
                                // title line read, so the file fully replaces it.
                                LitePal.deleteAll(OtherInfo.class);

                                // Number of data lines reached. It is reported only when the loop
                                // finishes without an exception.
                                int importNum = 0;
                                while((line = bufferedReader.readLine()) != null) {
                                    importNum++;
                                    step = line.length() + 16;
                                    progress += step;
                                    // Split on every comma, with trailing empty values dropped, so
                                    // the value count decides the case below.
                                    List<String> values = Arrays.asList(line.split(","));
                                    OtherInfo otherBtsData = new OtherInfo();
                                    // Other rows have up to 12 columns: CellName, Longitude,
                                    // Latitude, BeamWidth, Azimuth, Radius, then six free-form
                                    // Extend fields. For example, 7 values set everything through
                                    // Extend1.
                                    switch(values.size())
                                    {
                                        case 0:
                                            break;
                                        case 1:
                                            otherBtsData.setCellName(values.get(0));
                                            break;
                                        case 2:
                                            otherBtsData.setCellName(values.get(0));
                                            otherBtsData.setLongitude(values.get(1));
                                            break;
                                        case 3:
                                            otherBtsData.setCellName(values.get(0));
                                            otherBtsData.setLongitude(values.get(1));
                                            otherBtsData.setLatitude(values.get(2));
                                            break;
                                        case 4:
                                            otherBtsData.setCellName(values.get(0));
                                            otherBtsData.setLongitude(values.get(1));
                                            otherBtsData.setLatitude(values.get(2));
                                            otherBtsData.setBeamWidth(values.get(3));
                                            break;
                                        case 5:
                                            otherBtsData.setCellName(values.get(0));
                                            otherBtsData.setLongitude(values.get(1));
                                            otherBtsData.setLatitude(values.get(2));
                                            otherBtsData.setBeamWidth(values.get(3));
                                            otherBtsData.setAzimuth(values.get(4));
                                            break;
                                        case 6:
                                            otherBtsData.setCellName(values.get(0));
                                            otherBtsData.setLongitude(values.get(1));
                                            otherBtsData.setLatitude(values.get(2));
                                            otherBtsData.setBeamWidth(values.get(3));
                                            otherBtsData.setAzimuth(values.get(4));
                                            otherBtsData.setRadius(values.get(5));
                                            break;
                                        case 7:
                                            otherBtsData.setCellName(values.get(0));
                                            otherBtsData.setLongitude(values.get(1));
                                            otherBtsData.setLatitude(values.get(2));
                                            otherBtsData.setBeamWidth(values.get(3));
                                            otherBtsData.setAzimuth(values.get(4));
                                            otherBtsData.setRadius(values.get(5));
                                            otherBtsData.setExtend1(values.get(6));
                                            break;
                                        case 8:
                                            otherBtsData.setCellName(values.get(0));
                                            otherBtsData.setLongitude(values.get(1));
                                            otherBtsData.setLatitude(values.get(2));
                                            otherBtsData.setBeamWidth(values.get(3));
                                            otherBtsData.setAzimuth(values.get(4));
                                            otherBtsData.setRadius(values.get(5));
                                            otherBtsData.setExtend1(values.get(6));
                                            otherBtsData.setExtend2(values.get(7));
                                            break;
                                        case 9:
                                            otherBtsData.setCellName(values.get(0));
                                            otherBtsData.setLongitude(values.get(1));
                                            otherBtsData.setLatitude(values.get(2));
                                            otherBtsData.setBeamWidth(values.get(3));
                                            otherBtsData.setAzimuth(values.get(4));
                                            otherBtsData.setRadius(values.get(5));
                                            otherBtsData.setExtend1(values.get(6));
                                            otherBtsData.setExtend2(values.get(7));
                                            otherBtsData.setExtend3(values.get(8));
                                            break;
                                        case 10:
                                            otherBtsData.setCellName(values.get(0));
                                            otherBtsData.setLongitude(values.get(1));
                                            otherBtsData.setLatitude(values.get(2));
                                            otherBtsData.setBeamWidth(values.get(3));
                                            otherBtsData.setAzimuth(values.get(4));
                                            otherBtsData.setRadius(values.get(5));
                                            otherBtsData.setExtend1(values.get(6));
                                            otherBtsData.setExtend2(values.get(7));
                                            otherBtsData.setExtend3(values.get(8));
                                            otherBtsData.setExtend4(values.get(9));
                                            break;
                                        case 11:
                                            otherBtsData.setCellName(values.get(0));
                                            otherBtsData.setLongitude(values.get(1));
                                            otherBtsData.setLatitude(values.get(2));
                                            otherBtsData.setBeamWidth(values.get(3));
                                            otherBtsData.setAzimuth(values.get(4));
                                            otherBtsData.setRadius(values.get(5));
                                            otherBtsData.setExtend1(values.get(6));
                                            otherBtsData.setExtend2(values.get(7));
                                            otherBtsData.setExtend3(values.get(8));
                                            otherBtsData.setExtend4(values.get(9));
                                            otherBtsData.setExtend5(values.get(10));
                                            break;
                                        case 12:
                                            otherBtsData.setCellName(values.get(0));
                                            otherBtsData.setLongitude(values.get(1));
                                            otherBtsData.setLatitude(values.get(2));
                                            otherBtsData.setBeamWidth(values.get(3));
                                            otherBtsData.setAzimuth(values.get(4));
                                            otherBtsData.setRadius(values.get(5));
                                            otherBtsData.setExtend1(values.get(6));
                                            otherBtsData.setExtend2(values.get(7));
                                            otherBtsData.setExtend3(values.get(8));
                                            otherBtsData.setExtend4(values.get(9));
                                            otherBtsData.setExtend5(values.get(10));
                                            otherBtsData.setExtend6(values.get(11));
                                            break;
                                        // More than 12 columns keeps the first 12 and ignores the
                                        // rest, without logging.
                                        default:
                                            otherBtsData.setCellName(values.get(0));
                                            otherBtsData.setLongitude(values.get(1));
                                            otherBtsData.setLatitude(values.get(2));
                                            otherBtsData.setBeamWidth(values.get(3));
                                            otherBtsData.setAzimuth(values.get(4));
                                            otherBtsData.setRadius(values.get(5));
                                            otherBtsData.setExtend1(values.get(6));
                                            otherBtsData.setExtend2(values.get(7));
                                            otherBtsData.setExtend3(values.get(8));
                                            otherBtsData.setExtend4(values.get(9));
                                            otherBtsData.setExtend5(values.get(10));
                                            otherBtsData.setExtend6(values.get(11));
                                            break;
                                    }

                                    // Saved row by row, so a failing row leaves the earlier rows
                                    // of this import in the table.
                                    otherBtsData.save();
                                }
                                // Closed early on success. The try-with-resources covers the
                                // failure path.
                                inputStreamReader.close();
                                bufferedReader.close();

                                // 提示完成
                                Toast.makeText(BtsDataActivity.this,"成功导入"+importNum+"行其他站点数据",Toast.LENGTH_LONG).show();
                            }
                            catch(Exception e){
                                // Any exception in reading, splitting or saving is logged and
                                // reported with a failure toast. The import count is not shown.
                                e.printStackTrace();
                                Log.d(TAG,e.toString());
                                Toast.makeText(BtsDataActivity.this, "Other.csv导入失败", Toast.LENGTH_LONG).show();
                            }
                        }
                        // 任务结束，释放状态
                        isThreadRun = 0;
                        // Ends the per-second progress messages for this import, which the Other
                        // button started just before sending code 3.
                        timer.purge();
                        timer.cancel();
                        timer = null;
                        // Marks the timer as released, so onDestroy may clear the field.
                        releaseId = 0;

                        // Hides the progress views on the UI thread, after the timer has been
                        // cancelled.
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }

                    // 清空LTE基站数据
                    void RemoveLteData()
                    {
                        // Deletes every LteInfo row in one call. Clears do not involve the timer
                        // or the progress views, so isThreadRun is the only state reset
                        // afterwards.
                        LitePal.deleteAll(LteInfo.class);
                        Toast.makeText(BtsDataActivity.this,"LTE基站数据已清空",Toast.LENGTH_LONG).show();

                        // 任务结束，释放状态
                        isThreadRun = 0;
                    }

                    // 清空GSM基站数据
                    void RemoveGsmData()
                    {
                        // Deletes every GsmInfo row. No progress display is shown for a clear, and
                        // the table stays empty until the next GSM import.
                        LitePal.deleteAll(GsmInfo.class);
                        Toast.makeText(BtsDataActivity.this,"GSM基站数据已清空",Toast.LENGTH_LONG).show();

                        // 任务结束，释放状态
                        isThreadRun = 0;
                    }

                    // 清空其他站点数据
                    void RemoveOtherData()
                    {
                        // Deletes every OtherInfo row, then reports it. Only the busy flag needs
                        // resetting.
                        LitePal.deleteAll(OtherInfo.class);
                        Toast.makeText(BtsDataActivity.this,"其他站点数据已清空",Toast.LENGTH_LONG).show();

                        // 任务结束，释放状态
                        isThreadRun = 0;
                    }
                };

                // Blocks this thread, dispatching queued task codes to mHandler until onDestroy
                // quits the Looper. A task already running is not interrupted.
                Looper.loop();
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Standard activity setup must come before the layout is inflated and views are looked up.
        super.onCreate(savedInstanceState);
        // Inflates the layout that holds every view looked up below. Each findViewById call
        // depends on this layout.
        setContentView(R.layout.activity_bts_data);

        // 显示导入的csv数据格式
        TextView textLteDataFormat = (TextView)findViewById(R.id.textLteDataFormat);
        TextView textGsmDataFormat = (TextView)findViewById(R.id.textGsmDataFormat);
        TextView textOtherDataFormat = (TextView)findViewById(R.id.textOtherDataFormat);
        // 显示文件导入进度
        textProgress = (TextView)findViewById(R.id.textProgress);
        // Keeps the bar and label in fields because both the click handlers and the UI-thread
        // handler update them.
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        // Progress views stay hidden until an import button shows them.
        progressBar.setVisibility(View.GONE);
        textProgress.setVisibility(View.GONE);
        // 显示文件格式
        textLteDataFormat.setText("/NetworkEngineer/LTEData/LTE.csv格式:\n" +
                "CellName,TAC,ECI,EnBID,CID,Earfcn,Band,Freq,PCI,BW,Longitude,Latitude,BeamWidth,Azimuth,Power,Height,Tilt,Radius");
        // The listed GSM column order is the order the GSM import maps values by position, so a
        // file must follow it exactly.
        textGsmDataFormat.setText("/NetworkEngineer/GSMData/GSM.csv格式:\n" +
                "CellName,LAC,CI,BCCH,BSIC,TCH,Longitude,Latitude,BeamWidth,Azimuth,Power,Height,Tilt,Radius");
        // The Other hint lists the 12 columns the Other import maps by position, and states that a
        // title line is required, which matches the importers discarding the first line.
        textOtherDataFormat.setText("/NetworkEngineer/OtherData/Other.csv格式（含6个扩展字段，如“伪基站”Arfcn->Extend1、PCI->Extend2）:\n" +
                "CellName,Longitude,Latitude,BeamWidth,Azimuth,Radius,Extend1,Extend2,Extend3,Extend4,Extend5,Extend6\n\n" +
                "以上文件格式必须为逗号“,”分割的csv文件，且需保留标题行，未知字段则填写英文字符“-”，建议导入少于5万条数据，如数据量过大则可能影响性能，如有疑问请联系我。"
        );

        // 按钮
        final Button btnImportLte=(Button)findViewById(R.id.btnImportLte);
        // Each of these buttons gets a listener below. The three import buttons and the three
        // clear buttons all share the isThreadRun check.
        final Button btnImportGsm=(Button)findViewById(R.id.btnImportGsm);
        final Button btnImportOther=(Button)findViewById(R.id.btnImportOther);
        final Button btnClearLte=(Button)findViewById(R.id.btnClearLte);
        final Button btnClearGsm=(Button)findViewById(R.id.btnClearGsm);
        final Button btnClearOther=(Button)findViewById(R.id.btnClearOther);
        // The back button only finishes the activity, which leads to onDestroy.
        final Button btnBack1=(Button)findViewById(R.id.btnBack1);

        // 启动线程
        ImportDataThread();

        // The worker thread is started just above, before any listener can fire. The LTE import is
        // started by sending code 1.
        btnImportLte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click while any task is queued or running only shows the wait toast.
                if(isThreadRun == 0) {
                    // Resets the display and the shared estimate before the worker starts. With
                    // max at 1 and progress at 0, early ticks show "0%".
                    textProgress.setText("0%");
                    progressBar.setVisibility(View.VISIBLE);
                    textProgress.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                    progress = step = 0;
                    max = 1;

                    try {
                        // A new Timer is created for each import because a cancelled Timer cannot
                        // be scheduled again.
                        timer = new Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        };
                        // The first tick comes after one second and then one tick each second.
                        // Each tick posts message 1 to the UI handler.
                        timer.schedule(task, 1000, 1000);
                    }
                    catch(Exception e){
                        e.printStackTrace();
                        Log.d(TAG,e.toString());
                    }

                    // The flags are set before the code is sent, so a second click arriving before
                    // the worker runs is refused.
                    isThreadRun = 1;
                    releaseId = 1;
                    // Queues the LTE import on the worker. It runs after any message already in
                    // that queue.
                    mHandler.sendEmptyMessage(1);
                }
                else {
                    Toast.makeText(BtsDataActivity.this, "请等待当前导入任务执行完", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Same setup as the LTE button, but sends code 2 to import GSM.csv.
        btnImportGsm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isThreadRun == 0) {
                    textProgress.setText("0%");
                    progressBar.setVisibility(View.VISIBLE);
                    textProgress.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                    // Clears the estimate from any earlier import, so the first ticks of this
                    // import start from 0.
                    progress = step = 0;
                    max = 1;

                    try {
                        // Fresh timer for this GSM import. The worker cancels it in the GSM
                        // cleanup.
                        timer = new Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        };
                        timer.schedule(task, 1000, 1000);
                    }
                    catch(Exception e){
                        e.printStackTrace();
                        Log.d(TAG,e.toString());
                    }

                    // Marks the worker busy and the timer as owned before the task is queued.
                    isThreadRun = 1;
                    releaseId = 1;
                    mHandler.sendEmptyMessage(2);
                }
                else {
                    Toast.makeText(BtsDataActivity.this, "请等待当前导入任务执行完", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Same setup again, sending code 3 to import Other.csv.
        btnImportOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isThreadRun == 0) {
                    textProgress.setText("0%");
                    progressBar.setVisibility(View.VISIBLE);
                    textProgress.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                    progress = step = 0;
                    max = 1;

                    try {
                        // Timer for the Other import, cancelled by the worker when that import
                        // ends.
                        timer = new Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        };
                        timer.schedule(task, 1000, 1000);
                    }
                    catch(Exception e){
                        e.printStackTrace();
                        Log.d(TAG,e.toString());
                    }

                    // Marks the worker busy and the timer as owned, so other buttons wait and
                    // onDestroy leaves the field set.
                    isThreadRun = 1;
                    releaseId = 1;
                    mHandler.sendEmptyMessage(3);
                }
                else {
                    Toast.makeText(BtsDataActivity.this, "请等待当前导入任务执行完", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Clears start no timer and show no progress. They only mark the worker busy and send code
        // 4.
        btnClearLte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isThreadRun == 0) {
                    isThreadRun = 1;
                    mHandler.sendEmptyMessage(4);
                }
                else {
                    Toast.makeText(BtsDataActivity.this, "请等待当前导入任务执行完", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Same pattern as the LTE clear, sending code 5 for the GSM table.
        btnClearGsm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isThreadRun == 0) {
                    isThreadRun = 1;
                    mHandler.sendEmptyMessage(5);
                }
                else {
                    Toast.makeText(BtsDataActivity.this, "请等待当前导入任务执行完", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Same pattern, sending code 6 for the Other table.
        btnClearOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isThreadRun == 0) {
                    isThreadRun = 1;
                    mHandler.sendEmptyMessage(6);
                }
                else {
                    Toast.makeText(BtsDataActivity.this, "请等待当前导入任务执行完", Toast.LENGTH_LONG).show();
                }
            }
        });

        // 返回键
        btnBack1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the screen leads to onDestroy, which stops the timer and the worker
                // Looper.
                finish();
            }
        });
    }

    /**
     * Stops the progress timer and the worker Looper when the screen is destroyed. Everything is
     * inside one try, so an exception is logged instead of thrown.
     */
    @Override
    protected void onDestroy() {
        try {
            // The timer is set only while an import is in progress, or if the worker has not yet
            // reached its cleanup.
            if(timer != null) {
                timer.purge();
                // Calling cancel on a Timer more than once is allowed, so the worker's later
                // cleanup can still cancel this same timer.
                timer.cancel();
                // While releaseId is 1 the worker has yet to run its cleanup, which calls
                // timer.purge() and cancel(). The field is left set so those calls still find a
                // Timer.
                if(releaseId == 0)
                    timer = null;
            }
            // The worker looper quits, so its thread ends once a task it is running returns.
            if(mHandler != null)
                mHandler.getLooper().quit();
            // The superclass teardown is called after the timer and Looper have been stopped.
            super.onDestroy();
        }
        catch(Exception e){
            // Any exception from the cleanup above is printed and logged.
            e.printStackTrace();
            Log.d(TAG,e.toString());
        }
    }
}
