/*
 * Ties a Baidu map, a telephony listener, timers, a sensor listener, handler threads and two bound
 * services to the activity lifecycle. onRestart and onResume register mpsListener with the
 * TelephonyManager and call getAzimuth. onPause binds GetGpsService through connectionA once, and
 * the next onResume unbinds it, then stops and restarts that service. onDestroy cancels the
 * timers, detaches every listener, releases the map, wake lock and receiver, and ends the three
 * handler threads. setNbInfoIsShow connects checkboxes in view1 to column visibility in
 * tableLayout1, and to step values and a flag held in fields of this class.
 */
package com.cybedex.networkengineer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TableLayout;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
    //定位
    public LocationClient mLocationClient;
    private TelephonyManager mTelNet;
    private MyPhoneStateListener mpsListener;
    /**
     * onPause sets this to 1 and onRestart resets it to 0; onDestroy cancels timers and tasks
     * either way, but nulls their fields only while it is 0.
     */
    private int releaseId = 0;
    private Context mContext;
    /**
     * onDestroy calls release on this with no null check, so it must be assigned by the time the
     * activity is destroyed.
     */
    private PowerManager.WakeLock wlLock;
    private BaiduMap baiduMap;
    private MapView mapView;
    /**
     * Starts null; onDestroy unregisters myListener from it with no null check, so it must be
     * assigned before then.
     */
    private SensorManager sensorManager = null;

    TableLayout tableLayout1;
    /**
     * All three are ended with quitSafely in onDestroy without a null check, so each must have
     * been created by then.
     */
    private HandlerThread myHandlerThread1;
    private HandlerThread myHandlerThread2;
    private HandlerThread myHandlerThread3;

    private Timer timer;
    /**
     * The two arrays are parallel slots 0..2; onDestroy walks both with a fixed bound of 3 that
     * matches their length, skipping null entries.
     */
    private Timer[] timers = new Timer[3];
    private TimerTask[] tasks = new TimerTask[3];
    private Timer timerLocalSave;
    private TimerTask taskLocalSave;
    /**
     * True from the first onPause until the next onResume, so repeated pauses bind GetGpsService
     * only once and onResume restarts it only after a pause.
     */
    private boolean isPause = false;
    /**
     * onDestroy unbinds connectionB and stops SaveDataService only when this is false.
     */
    private boolean isScreenOn = true;

    /**
     * Resetting releaseId here means an onDestroy that follows without a later onPause clears the
     * timer and task fields again.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void onRestart() {
        Log.e("MainActivity", "Restart");
        releaseId = 0;
        getAzimuth();
        // The PhoneStateListener flags are OR-ed into one bit mask; onResume registers the same
        // mask, and onDestroy detaches the listener with LISTEN_NONE.
        mTelNet.listen(mpsListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CELL_INFO | PhoneStateListener.LISTEN_SERVICE_STATE
                | PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_CALL_STATE
                | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_DATA_ACTIVITY);
        super.onRestart();
    }

    /**
     * Because onRestart is followed by onStart and onResume, a return from a stopped state runs
     * getAzimuth and the listen call twice.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onResume() {
        Log.e("MainActivity", "Resume");
        // Runs only after onPause has bound GetGpsService: the binding is dropped first, then the
        // service is stopped and started again as a started service.
        if (isPause){
            isPause = false;
            unbindService(connectionA);
            stopService(new Intent(mContext, GetGpsService.class));
            startService(new Intent(mContext, GetGpsService.class));
        }
        getAzimuth();
        mTelNet.listen(mpsListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CELL_INFO | PhoneStateListener.LISTEN_SERVICE_STATE
                | PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_CALL_STATE
                | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_DATA_ACTIVITY);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Log.e("MainActivity", "Destroy");
        unbindService(connectionA);
        stopService(new Intent(mContext, GetGpsService.class));
        // purge removes cancelled tasks from the Timer queue and cancel ends its thread; the field
        // is nulled only when releaseId is 0.
        if (timer != null){
            timer.purge();
            timer.cancel();
            if (releaseId == 0){
                timer = null;
            }
        }

        // Cancelling the task stops further scheduled runs even if its Timer were still alive.
        if (task != null){
            task.cancel();
            if (releaseId == 0){
                task = null;
            }
        }
        // Same purge-then-cancel sequence for each slot that holds a Timer.
        for (int i = 0; i < 3; i++) {
            if (timers[i] != null){
                timers[i].purge();
                timers[i].cancel();
                if (releaseId == 0){
                    timers[i] = null;
                }
            }
        }

        // Tasks are cancelled separately from their timers, using the same null check and
        // releaseId rule.
        for (int i = 0; i < 3; i++) {
            if (tasks[i] != null){
                tasks[i].cancel();
                if (releaseId == 0){
                    tasks[i] = null;
                }
            }
        }
        if (timerLocalSave != null){
            timerLocalSave.purge();
            timerLocalSave.cancel();
            if (releaseId == 0){
                timerLocalSave = null;
            }
        }
        if (taskLocalSave != null){
            taskLocalSave.cancel();
            if (releaseId == 0){
                taskLocalSave = null;
            }
        }

        // Each listener is detached before the map and location client are stopped, so no callback
        // is delivered into a view that is being destroyed.
        sensorManager.unregisterListener(myListener);
        LocationUtils.getInstance(this).removeLocationUpdatesListener();
        mTelNet.listen(mpsListener,PhoneStateListener.LISTEN_NONE);

        // Overlays are cleared, then the map view is destroyed and its field nulled; the layer
        // toggle on the next step goes through baiduMap, not mapView.
        baiduMap.clear();
        mapView.onDestroy();
        mapView = null;
        baiduMap.setMyLocationEnabled(false);
        mLocationClient.stop();
        wlLock.release();
        unregisterReceiver(mBroadcastReceiver);
        // SaveDataService is unbound and stopped only in the screen-off case.
        if (!isScreenOn){
            unbindService(connectionB);
            stopService(new Intent(mContext,SaveDataService.class));
        }
        //结束线程
        myHandlerThread1.quitSafely();
        myHandlerThread2.quitSafely();
        myHandlerThread3.quitSafely();
        super.onDestroy();
    }

    /**
     * Marks the pause through releaseId before binding, so onDestroy keeps the timer and task
     * references whenever it follows a pause.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onPause() {
        releaseId = 1;
        Log.e("MainActivity", "Pause");
        // BIND_AUTO_CREATE creates the service if it is not running; if bindService throws, the
        // trace is printed and isPause is still set, so the next onResume will still call
        // unbindService.
        if (!isPause){
            try {
                bindService(new Intent(mContext,GetGpsService.class),connectionA,BIND_AUTO_CREATE);
            }catch (Exception e){
                e.printStackTrace();
            }
            isPause = true;
        }
        super.onPause();
    }

    @Override
    protected void onStart() {
        Log.e("MainActivity", "Start");
        super.onStart();
    }
    @Override
    protected void onStop() {
        Log.e("MainActivity", "Stop");
        super.onStop();
    }

    /**
     * Each run builds a fresh Message with what set to 1 and sends it to handler; a Message must
     * not be sent twice, which is why one is created per run.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };
    /**
     * Stores the binder cast to GetGpsService.LocationUtilsBinder; a binder of another type throws
     * ClassCastException, and a disconnect leaves the old reference in locationUtilsBinder.
     */
    private ServiceConnection connectionA = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            locationUtilsBinder = (GetGpsService.LocationUtilsBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    //用于绑定SaveDataService
    private ServiceConnection connectionB = new ServiceConnection() {
        // Keeps the SaveDataService binder in getDataUtilsBinder; as with connectionA,
        // onServiceDisconnected does nothing, so the old reference stays.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            getDataUtilsBinder = (SaveDataService.GetDataUtilsBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Builds the folder path by plain string concatenation with the external storage root, so name
     * needs a leading separator: with root /storage/emulated/0, "/logs" gives
     * /storage/emulated/0/logs but "logs" gives /storage/emulated/0logs. The result of mkdirs is
     * not checked and name is returned unchanged.
     */
    private String CreateFile(String name){
        File folder = new File(Environment.getExternalStorageDirectory()+name);
        if (!folder.exists()){
            folder.mkdirs();
        }
        return name;
    }
    /**
     * Every checkbox in setNbInfoIsShow is looked up inside this view, so it must be inflated
     * before that method runs.
     */
    View view1;
    /**
     * Defaults used while checkBox18 is unchecked; checking it halves both, 0.01 to 0.005 for LTE
     * and 0.02 to 0.01 for GSM, and unchecking restores these values.
     */
    Double dbLonLatStepLte = 0.01;
    Double dbLonLatStepGsm = 0.02;
    /**
     * Mirrors checkBox19, set only from its listener.
     */
    private boolean isWidebound = false;
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void setNbInfoIsShow(){
        // Box N (1-based) drives table column N-1 for boxes 1 to 17; boxes 18 and 19 change fields
        // instead of columns.
        final CheckBox checkBox1 = view1.findViewById(R.id.checkBoxCellN);
        final CheckBox checkBox2 = view1.findViewById(R.id.checkBoxTacLac);
        final CheckBox checkBox3 = view1.findViewById(R.id.checkBoxEci);
        final CheckBox checkBox4 = view1.findViewById(R.id.checkBoxEnBID);
        final CheckBox checkBox5 = view1.findViewById(R.id.checkBoxCID);
        final CheckBox checkBox6 = view1.findViewById(R.id.checkBoxArfcn);
        final CheckBox checkBox7 = view1.findViewById(R.id.checkBoxBand);
        final CheckBox checkBox8 = view1.findViewById(R.id.checkBoxFreq);
        final CheckBox checkBox9 = view1.findViewById(R.id.checkBoxPciBsic);
        final CheckBox checkBox10 = view1.findViewById(R.id.checkBoxRsrpRxlev);
        final CheckBox checkBox11 = view1.findViewById(R.id.checkBoxRsrq);
        final CheckBox checkBox12 = view1.findViewById(R.id.checkBoxSinr);
        final CheckBox checkBox13 = view1.findViewById(R.id.checkBoxCqi);
        final CheckBox checkBox14 = view1.findViewById(R.id.checkBoxBw);
        final CheckBox checkBox15 = view1.findViewById(R.id.checkBoxAsu);
        final CheckBox checkBox16 = view1.findViewById(R.id.checkBoxMod3);
        final CheckBox checkBox17 = view1.findViewById(R.id.checkBoxDistance);
        final CheckBox checkBox18 = view1.findViewById(R.id.checkBoxAccuracy);
        final CheckBox checkBox19 = view1.findViewById(R.id.checkBoxwidebound);

        // Array order equals column order, so index i in the loop below is also the column index.
        final CheckBox[] checkBoxes = {checkBox1,checkBox2,checkBox3,checkBox4,checkBox5,
                checkBox6,checkBox7,checkBox8,checkBox9,checkBox10,
                checkBox11,checkBox12,checkBox13,checkBox14,checkBox15,
                checkBox16,checkBox17,checkBox18,checkBox19};
        // Only the first 16 boxes set the initial column state
        for (int i = 0; i < 16; i++) {
            // Applies each box's current state once, so the table matches the boxes before any
            // listener fires: a checked box 3 shows column 2, an unchecked one collapses it.
            if (checkBoxes[i].isChecked()){
                tableLayout1.setColumnCollapsed(i,false);
            }else {
                tableLayout1.setColumnCollapsed(i,true);
            }
        }
        // Each listener below follows the same rule, unchecked collapses the column and checked
        // shows it, using the fixed index of its own box.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tableLayout1.setColumnCollapsed(0,false);
                }else{
                    tableLayout1.setColumnCollapsed(0,true);
                }
            }
        });
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tableLayout1.setColumnCollapsed(1,false);
                }else{
                    tableLayout1.setColumnCollapsed(1,true);
                }
            }
        });
        checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tableLayout1.setColumnCollapsed(2,false);
                }else{
                    tableLayout1.setColumnCollapsed(2,true);
                }
            }
        });
        checkBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tableLayout1.setColumnCollapsed(3,false);
                }else{
                    tableLayout1.setColumnCollapsed(3,true);
                }
            }
        });
        checkBox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tableLayout1.setColumnCollapsed(4,false);
                }else{
                    tableLayout1.setColumnCollapsed(4,true);
                }
            }
        });
        checkBox6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tableLayout1.setColumnCollapsed(5,false);
                }else{
                    tableLayout1.setColumnCollapsed(5,true);
                }
            }
        });
        checkBox7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tableLayout1.setColumnCollapsed(6,false);
                }else{
                    tableLayout1.setColumnCollapsed(6,true);
                }
            }
        });
        checkBox8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tableLayout1.setColumnCollapsed(7,false);
                }else{
                    tableLayout1.setColumnCollapsed(7,true);
                }
            }
        });
        checkBox9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tableLayout1.setColumnCollapsed(8,false);
                }else{
                    tableLayout1.setColumnCollapsed(8,true);
                }
            }
        });
        checkBox10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tableLayout1.setColumnCollapsed(9,false);
                }else{
                    tableLayout1.setColumnCollapsed(9,true);
                }
            }
        });
        checkBox11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tableLayout1.setColumnCollapsed(10,false);
                }else{
                    tableLayout1.setColumnCollapsed(10,true);
                }
            }
        });
        checkBox12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tableLayout1.setColumnCollapsed(11,false);
                }else{
                    tableLayout1.setColumnCollapsed(11,true);
                }
            }
        });
        checkBox13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tableLayout1.setColumnCollapsed(12,false);
                }else{
                    tableLayout1.setColumnCollapsed(12,true);
                }
            }
        });
        checkBox14.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tableLayout1.setColumnCollapsed(13,false);
                }else{
                    tableLayout1.setColumnCollapsed(13,true);
                }
            }
        });
        checkBox15.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tableLayout1.setColumnCollapsed(14,false);
                }else{
                    tableLayout1.setColumnCollapsed(14,true);
                }
            }
        });
        checkBox16.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tableLayout1.setColumnCollapsed(15,false);
                }else{
                    tableLayout1.setColumnCollapsed(15,true);
                }
            }
        });
        // Column 16 is changed only through this listener; the loop above stops at index 15, so
        // this column keeps its layout default until the box is toggled.
        checkBox17.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tableLayout1.setColumnCollapsed(16,false);
                }else{
                    tableLayout1.setColumnCollapsed(16,true);
                }
            }
        });
        // Switches both step values as a pair, so the GSM step is always twice the LTE step in
        // either state.
        checkBox18.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    dbLonLatStepLte = 0.005;
                    dbLonLatStepGsm = 0.01;
                }else{
                    dbLonLatStepLte = 0.01;
                    dbLonLatStepGsm = 0.02;
                }
            }
        });
        // Only the flag changes here; no column is collapsed or shown for this box.
        checkBox19.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    isWidebound = true;
                }else {
                    isWidebound = false;
                }
            }
        });
    }

}
