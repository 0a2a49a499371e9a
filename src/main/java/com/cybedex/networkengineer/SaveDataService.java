/*
 * Samples the phone's telephony, cell, location and compass state into string fields, and writes
 * them as one SignalTestInfo row to the LitePal database each time the service gets a start
 * command. onCreate registers a PhoneStateListener whose overridden callbacks each call getKeyInfo
 * to refresh the fields. It also registers accelerometer and magnetic-field listeners that keep
 * the azimuth used for the bearing. onStartCommand, while isOff is false, calls getKeyInfo and
 * then saveKeyInfo, and sets an exact wake-up alarm one second ahead that broadcasts to
 * AlarmReceiver. onBind puts the service in the foreground on releases above O and returns a
 * binder exposing the latest location and RSRP/RxLev; onDestroy sets isOff, unregisters both
 * listeners and cancels the alarm.
 */
package com.cybedex.networkengineer;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.LitePal;

public class SaveDataService extends Service {

    private static final String TAG = "MainActivity";
    /**
     * Cancelled and cleared in both onUnbind and onDestroy; the null checks there let either
     * method run first, or run again after the other has cleared it.
     */
    Timer timerSd;

    /**
     * Fetched again in onDestroy before use, so the cancel there does not depend on onStartCommand
     * having run.
     */
    AlarmManager manager;
    //更新手机状态
    private MyPhoneStateListener mpsListener;
    /**
     * Set in onCreate. getKeyInfo and every listener callback read it, so nothing may sample
     * before onCreate has run.
     */
    private TelephonyManager mTelNet;
    /**
     * Replaced on each getKeyInfo call by whatever LocationUtils returns, which may be null.
     * showLocation in the binder reads its coordinates, so a caller needs a sample that found a
     * location first.
     */
    private Location mLocation;
    //测试计划名称
    String strTestPlanNameSd = "SleepPulseTest";
    String strPhoneNumSd = "00000000000";
    String strAcountSd = "sample_user";
    //手机型号、安卓版本、IMEI、IMSI、准备网络、手机网络、数据连接状态、数据活动状态、经度、纬度、地形高度、时间、速度、小区名称、运营商、TAC/LAC、
    //带宽、ECI/CI、eNodeB ID、Cell ID、Arfcn(BCCH)、Band(TCH)、频率、PCI/BSIC、RSRP/RxLev、SINR、RSRQ
    String strModelSd = "-";
    String strVersionSd = "-";
    String strImeiSd = "-";
    String strImsiSd = "-";
    String strNetworkTypeSd = "-";
    String strPhoneTypeSd = "-";
    String strDataStateSd = "-";
    String strDataActivitySd = "-";
    String strLongitudeSd = "-";
    String strLatitudeSd = "-";
    String strSpeedSd = "-";
    String strAltitudeSd = "-";
    String strBearingSd = "-";
    String strTimeSd = "-";
    String strCellNameSd = "-";
    String strOperatorSd = "-";
    String strTacLacSd = "-";
    String strBwSd = "-";
    String strEciCiSd = "-";
    String strEnodeBIDSd = "-";
    String strCellIdSd = "-";
    String strArfcnSd = "-";
    String strBandSd = "-";
    String strFreqSd = "-";
    String strPciBsicSd = "-";
    String strRsrpRxlevSd = "-";
    String strSinrSd = "-";
    String strRsrqSd = "-";
    String strAsuSd = "-";
    String strCqiSd = "-";
    /**
     * Hold the last LTE RSRP, SINR and RSRQ readings. Unlike the stored fields they are not reset
     * at the start of the LTE branch, so a reading survives calls where no new value is taken.
     */
    String strRsrpRxlevTemp = "-";
    String strSinrTemp = "-";
    String strRsrqTemp = "-";
    /**
     * Filled from the coordinates in the matched LteInfo or GsmInfo row. saveKeyInfo does not copy
     * them into the saved row.
     */
    String strLongitudeFromCellSd = "-";
    String strLatitudeFromCellSd = "-";

    //指南针
    private SensorManager sensorManager = null;
    private Sensor aSensor = null;
    private Sensor mSensor = null;
    /**
     * The listener replaces these references with the latest event arrays; the orientation is
     * always computed from the newest pair.
     */
    float[] accelerometerValues = new float[3];
    float[] magneticFieldValues = new float[3];
    /**
     * Orientation output. Only index 0, the azimuth, is used, after conversion to degrees in the
     * range 0 to 360.
     */
    float[] azimuthValues = new float[3];
    /**
     * Nine floats, the 3×3 rotation matrix that getRotationMatrix fills and getOrientation reads.
     */
    float[] azimuthR = new float[9];

    /**
     * One binder instance is returned to every client that binds.
     */
    private GetDataUtilsBinder mGetDataUtilsBinder = new GetDataUtilsBinder();

    /**
     * Set true in onDestroy; while true, onStartCommand neither samples nor schedules the next
     * alarm.
     */
    boolean isOff = false;

    /**
     * Records which cell branch of getKeyInfo ran last. The LTE check after the branches uses it
     * to decide whether to restore the saved RSRP, RSRQ and SINR.
     */
    private String strBtsCellTypeSd = "LTE";

    // define a message according to the msgWhat
    final Handler handlerSd = new Handler() {
        // Only what == 1 triggers a sample; other codes only reach the superclass.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    update1();
                    break;
            }
            super.handleMessage(msg);
        }

        public void update1() {
            getKeyInfo();
            Log.e(TAG, "getKeyInfo");
        }
    };
    /**
     * Posts what = 1 to handlerSd rather than sampling directly, so getKeyInfo runs on the looper
     * of the thread that built the service, not on the timer's own thread.
     */
    TimerTask taskSd = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 1;
            handlerSd.sendMessage(message);
        }
    };

    final SensorEventListener myListener = new SensorEventListener() {
        // Each event updates one of the two input arrays, then recomputes the azimuth from both,
        // so a reading always mixes the newest value of each sensor.
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelerometerValues = sensorEvent.values;
            }
            if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magneticFieldValues = sensorEvent.values;
            }
            SensorManager.getRotationMatrix(azimuthR, null, accelerometerValues, magneticFieldValues);
            SensorManager.getOrientation(azimuthR, azimuthValues);
            // getOrientation gives the azimuth in radians from −π to π; here it becomes degrees
            // from −180 to 180.
            azimuthValues[0] = (float) Math.toDegrees(azimuthValues[0]);
            // Negative angles are moved into 0–360. For example, −90 becomes 360 − 90 = 270, and
            // 45 stays 45.
            if (azimuthValues[0] < 0) {
                azimuthValues[0] = 360 - Math.abs(azimuthValues[0]);
            }
        }

        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    private Context mContext;

    /**
     * The service itself is the context. It is first used in onCreate, which runs after the base
     * context is attached.
     */
    public SaveDataService() {
        mContext = this;
    }

    @Override
    public IBinder onBind(Intent intent) {//绑定开启
        // Creates the notification channel on O and above, then builds the foreground notification
        // only on releases above O. On O itself the channel exists, but startForeground is not
        // called.
        Log.e(TAG, "绑定SaveDataService服务");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建NotificationChannel
            NotificationChannel notificationChannel = new NotificationChannel("com.example.networkengineer" + "_1", "Channel Two", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {//Android8.0需要适配
            Notification.Builder builder = new Notification.Builder(this.getApplicationContext()); //获取一个Notification构造器
            Intent nfIntent = new Intent(this, MainActivity.class); //点击后跳转的界面，可以设置跳转数据

            // Request code 0 and no flags; tapping the notification opens MainActivity.
            builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0)) // 设置PendingIntent
                    .setChannelId("com.example.networkengineer" + "_1") // 设置频道
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher)) // 设置下拉列表中的图标(大图标)
                    .setContentTitle("\"网络工程师\"正在获取关键信息......") // 设置下拉列表里的标题
                    .setSmallIcon(R.mipmap.ic_launcher) // 设置状态栏内的小图标
                    .setContentText("正在后台获取手机关键信息......") // 设置上下文内容
                    .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间

            Notification notification = builder.build(); // 获取构建好的Notification

            notification.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音
            // ID 999 ties this notification to the service; stopForeground(true) in onUnbind and
            // onDestroy removes it.
            startForeground(999, notification);
        }

        // Returned whatever the release, so binding works even when no notification was built.
        return mGetDataUtilsBinder;
    }

    @Override
    public void onCreate() {//创建
        // Cleared here so that a new instance of the service samples again, even after an earlier
        // instance set it in onDestroy.
        isOff = false;
        Log.e(TAG, "创建SaveDataService服务");
        //监听器开启，监听更新的方式
        mTelNet = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mpsListener = new MyPhoneStateListener();
        // Every event in this mask reaches a MyPhoneStateListener callback that calls getKeyInfo,
        // so call, cell, data and signal changes all refresh the fields between saved rows.
        int flag_data = PhoneStateListener.LISTEN_CALL_STATE
                | PhoneStateListener.LISTEN_CELL_INFO
                | PhoneStateListener.LISTEN_CELL_LOCATION
                | PhoneStateListener.LISTEN_DATA_ACTIVITY
                | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
                | PhoneStateListener.LISTEN_SERVICE_STATE
                | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS;
        mTelNet.listen(mpsListener, flag_data);
        // The compass listener feeds the bearing of every row; onDestroy unregisters it.
        getAzimuth();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {//开启
        Log.e(TAG, "开启SaveDataService服务");
        // Each start takes one fresh sample and saves one row, then asks for the next alarm; after
        // onDestroy has set isOff, a late start does neither.
        if (isOff == false) {
            getKeyInfo();
            saveKeyInfo();
            manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            int oneSecond = 1 * 1000;
            // The elapsed-realtime base matches ELAPSED_REALTIME_WAKEUP, so the alarm fires one
            // second after now even if the wall clock changes, and it wakes the device.
            long triggerAtTime = SystemClock.elapsedRealtime() + oneSecond;
            Intent alarmIntent = new Intent(mContext, AlarmReceiver.class);
            // Request code 0 with this same AlarmReceiver intent is rebuilt in onDestroy, so the
            // cancel there matches this alarm.
            PendingIntent alarmPendIntent = PendingIntent.getBroadcast(mContext, 0, alarmIntent, 0);
            // From M, setExactAndAllowWhileIdle also fires during Doze; from KitKat, setExact
            // keeps the time exact; before KitKat, set is already exact.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                manager.setExactAndAllowWhileIdle(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        triggerAtTime, alarmPendIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                manager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, alarmPendIntent);
            } else {
                manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, alarmPendIntent);
            }
        }

        // Returns the default start mode of Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() { //关闭
        // purge drops cancelled tasks from the queue, then cancel stops the timer thread; nulling
        // it lets a repeat call skip this block.
        if (timerSd != null) {
            timerSd.purge();
            timerSd.cancel();
            timerSd = null;
        }
        // The task is cancelled on its own as well, because it is a field that outlives the timer.
        if (taskSd != null) {
            taskSd.cancel();
            taskSd = null;
        }
        // LISTEN_NONE unregisters the phone listener so its callbacks stop calling getKeyInfo, and
        // the compass listener is unregistered with it. Exceptions here are caught so
        // super.onDestroy still runs.
        try {
            // Set before any step that may throw, so a later onStartCommand stops sampling even if
            // the unregistering below fails.
            isOff = true;
            Log.e(TAG, "销毁SaveDataService服务");
            //监听器关闭
            mTelNet.listen(mpsListener, PhoneStateListener.LISTEN_NONE);
            sensorManager.unregisterListener(myListener);
            //定时器停止
            manager = (AlarmManager) getSystemService(ALARM_SERVICE);
            long firstime = SystemClock.elapsedRealtime();
            Intent mIntent = new Intent(this, AlarmReceiver.class);
            // Same request code and intent as in onStartCommand, so this PendingIntent matches the
            // pending alarm and cancel removes it.
            PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, mIntent, 0);
            manager.cancel(pIntent);
            //取消前台服务
            stopForeground(true);
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "解绑SaveDataService服务");
        if (timerSd != null) {
            timerSd.purge();
            timerSd.cancel();
            timerSd = null;
        }
        if (taskSd != null) {
            taskSd.cancel();
            taskSd = null;
        }
        stopForeground(true);
        return super.onUnbind(intent);
    }

    //自定义的内部类，继承Binder
    class GetDataUtilsBinder extends Binder {
        /**
         * 获取数据的方法
         */
        public Location showLocation() {
            // Logs longitude and latitude before returning, so a null mLocation would throw here
            // rather than return null.
            Log.e(TAG, mLocation.getLongitude() + "," + mLocation.getLatitude());
            return mLocation;
        }

        /**
         * Returns the last RSRP (LTE) or RxLev/dBm (other types) string, or "-" when no value was
         * taken.
         */
        public String getRsrpRxlev() {
            return strRsrpRxlevSd;
        }
    }

    /**
     * Refreshes every sample field from the TelephonyManager, LocationUtils, the compass arrays
     * and the first cell in the cell list. It saves nothing itself; saveKeyInfo stores what this
     * leaves behind. Fields are written in order, so an exception partway through leaves the
     * earlier ones refreshed and the later ones as they were.
     */
    private void getKeyInfo() {
        //手机型号、安卓版本、IMEI、IMSI、准备网络、手机网络、数据连接状态、数据活动状态、经度、纬度、地形高度、时间、速度、小区名称、运营商、TAC/LAC、
        //带宽、ECI/CI、eNodeB ID、Cell ID、Arfcn(BCCH)、Band(TCH)、频率、PCI/BSIC、RSRP/RxLev、SINR、RSRQ
        strModelSd = Build.MODEL; //手机型号

        strVersionSd = Build.VERSION.RELEASE; //安卓版本

        // From O the IMEI is read with getImei for slot 0, and on M and N with getDeviceId for
        // slot 0. Below M both IMEI and IMSI are set to "-".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                strImeiSd = mTelNet.getImei(0); //IMEI
            } else {
                strImeiSd = mTelNet.getDeviceId(0); //IMEI
            }
            strImsiSd = mTelNet.getSubscriberId(); //Imsi
        } else {
            strImeiSd = "-"; //IMEI
            strImsiSd = "-"; //Imsi
        }

        int intNetType = mTelNet.getNetworkType();
        // Maps the network-type code to a label; any code not listed becomes "-".
        switch (intNetType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                strNetworkTypeSd = "1XRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                strNetworkTypeSd = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                strNetworkTypeSd = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                strNetworkTypeSd = "EHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                strNetworkTypeSd = "EVDO_0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                strNetworkTypeSd = "EVDO_A";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                strNetworkTypeSd = "EVDO_B";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                strNetworkTypeSd = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_GSM:
                strNetworkTypeSd = "GSM";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                strNetworkTypeSd = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                strNetworkTypeSd = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                strNetworkTypeSd = "HSPAP";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                strNetworkTypeSd = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                strNetworkTypeSd = "IDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                strNetworkTypeSd = "IWLAN";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                strNetworkTypeSd = "LTE";
                break;
            case 19: //LTE_CA
                strNetworkTypeSd = "LTE_CA";
                break;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                strNetworkTypeSd = "TD_SCDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                strNetworkTypeSd = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                strNetworkTypeSd = "UNKNOWN";
                break;
            default:
                strNetworkTypeSd = "-";
                break;
        }

        int intPhoneType = mTelNet.getPhoneType();
        // Maps the radio type to a label; other codes become "-".
        switch (intPhoneType) {
            case TelephonyManager.PHONE_TYPE_CDMA:
                strPhoneTypeSd = "CDMA";
                break;
            case TelephonyManager.PHONE_TYPE_GSM:
                strPhoneTypeSd = "GSM";
                break;
            case TelephonyManager.PHONE_TYPE_NONE:
                strPhoneTypeSd = "NONE";
                break;
            case TelephonyManager.PHONE_TYPE_SIP:
                strPhoneTypeSd = "SIP";
                break;
            default:
                strPhoneTypeSd = "-";
                break;
        }

        int intDataState = mTelNet.getDataState();
        // Maps the data connection state to a label; other codes become "-".
        switch (intDataState) {
            case TelephonyManager.DATA_CONNECTED:
                strDataStateSd = "CONNECTED";
                break;
            case TelephonyManager.DATA_CONNECTING:
                strDataStateSd = "CONNECTING";
                break;
            case TelephonyManager.DATA_DISCONNECTED:
                strDataStateSd = "DISCONNECTED";
                break;
            case TelephonyManager.DATA_SUSPENDED:
                strDataStateSd = "SUSPENDED";
                break;
            case TelephonyManager.DATA_UNKNOWN:
                strDataStateSd = "UNKNOWN";
                break;
            default:
                strDataStateSd = "-";
                break;
        }

        int intDataActivity = mTelNet.getDataActivity();
        // Maps the data traffic direction to a label; other codes become "-".
        switch (intDataActivity) {
            case TelephonyManager.DATA_ACTIVITY_DORMANT:
                strDataActivitySd = "ACTIVITY_DORMANT";
                break;
            case TelephonyManager.DATA_ACTIVITY_IN:
                strDataActivitySd = "ACTIVITY_IN";
                break;
            case TelephonyManager.DATA_ACTIVITY_INOUT:
                strDataActivitySd = "ACTIVITY_INOUT";
                break;
            case TelephonyManager.DATA_ACTIVITY_NONE:
                strDataActivitySd = "ACTIVITY_NONE";
                break;
            case TelephonyManager.DATA_ACTIVITY_OUT:
                strDataActivitySd = "ACTIVITY_OUT";
                break;
            default:
                strDataActivitySd = "-";
                break;
        }

        mLocation = LocationUtils.getInstance(mContext).showLocation(); //纬度、经度、高度、速度

        // Coordinates get 11 decimals, altitude two decimals plus "m", speed one decimal, and the
        // bearing whole degrees.
        DecimalFormat formatL = new DecimalFormat("0.00000000000");
        DecimalFormat formatS = new DecimalFormat("0.00");
        DecimalFormat formatA = new DecimalFormat("0.0");
        DecimalFormat format = new DecimalFormat("0");
        DecimalFormat formatLL = new DecimalFormat("0.00000");
        SimpleDateFormat TimeFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
        SimpleDateFormat DateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // With no location fix, the four location fields show the text "获取中..." instead of a
        // number, and numeric parsing of them is not attempted anywhere here.
        if (mLocation != null) {
            strLongitudeSd = formatL.format(mLocation.getLongitude()); //经度
            strLatitudeSd = formatL.format(mLocation.getLatitude()); //纬度
            formatLL.format(mLocation.getLongitude());
            formatLL.format(mLocation.getLatitude());
            strAltitudeSd = formatS.format((mLocation.getAltitude()) ) + "m";
            // getSpeed is in m/s; times 3600 / 1000 gives km/h. For example, 10 m/s is stored as
            // "10.0m/s(36.0km/h)".
            strSpeedSd = formatA.format(mLocation.getSpeed()) + "m/s(" + formatA.format(mLocation.getSpeed() * 3600 / 1000) + "km/h)";
            String strSpeedKmh = formatA.format(mLocation.getSpeed() * 3600 / 1000)+"km/h";
        } else {
            strLongitudeSd = "获取中...";
            strLatitudeSd = "获取中...";
            strSpeedSd = "获取中...";
            strAltitudeSd = "获取中...";
        }

        // Month, day and time only, with no year, in the device's default time zone.
        strTimeSd = TimeFormat.format(new Date(System.currentTimeMillis()));//时间

        // The azimuth is rounded to whole degrees with the suffix 度; for example, 271.6 becomes
        // "272度".
        strBearingSd = format.format(azimuthValues[0]) + "度";

        strOperatorSd = mTelNet.getNetworkOperatorName(); //运营商

        List<CellInfo> cellInfo = mTelNet.getAllCellInfo();//小区信息
        // Only the first entry of the cell list is read. A missing (null) or empty list leaves
        // every cell field as it was after the previous call.
        if (cellInfo != null && cellInfo.size() != 0) {
            CellInfo cellTemp = cellInfo.get(0);
            try {
                // Every cell field is first reset to "-" so that values left by an earlier cell,
                // maybe of another type, do not carry into this one.
                if ((cellTemp instanceof CellInfoLte)) {
                    //CellInfo转为CellInfoLte
                    strBtsCellTypeSd = "LTE";
                    strCellNameSd = "-";
                    strTacLacSd = "-";
                    strBwSd = "-";
                    strEciCiSd = "-";
                    strEnodeBIDSd = "-";
                    strCellIdSd = "-";
                    strArfcnSd = "-";
                    strBandSd = "-";
                    strFreqSd = "-";
                    strPciBsicSd = "-";
                    strRsrpRxlevSd = "-";
                    strSinrSd = "-";
                    strRsrqSd = "-";
                    strAsuSd = "-";
                    strCqiSd = "-";
                    CellInfoLte cellLte = (CellInfoLte) cellTemp;
                    CellIdentityLte cellLteId = cellLte.getCellIdentity();
                    CellSignalStrengthLte cellSignalStrengthLte = cellLte.getCellSignalStrength();
                    // The PCI shares the PCI/BSIC field with the GSM BSIC.
                    strTacLacSd = Integer.toString(cellLteId.getTac());
                    strEciCiSd = Integer.toString(cellLteId.getCi());
                    strPciBsicSd = Integer.toString(cellLteId.getPci());//pci和bsic共用
                    strAsuSd = Integer.toString(cellSignalStrengthLte.getAsuLevel());
                    // The EARFCN can only be read from N; ArfcnToFrequencyOrBand turns it into the
                    // band and frequency strings.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        strArfcnSd = Integer.toString(cellLteId.getEarfcn());
                        ArfcnToFrequencyOrBand arfcnBand = new ArfcnToFrequencyOrBand(strArfcnSd);
                        strBandSd = arfcnBand.getBand();
                        strFreqSd = arfcnBand.getFreq();
                    }
                    // Start at 0, so on O, where the P block below is skipped, these values go
                    // unused and strSinrTemp keeps its previous value.
                    int intSinr = 0;
                    int intCqi = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        strRsrpRxlevTemp = Integer.toString(cellSignalStrengthLte.getRsrp());//RSRP，Android O以上
                        strRsrqTemp = Integer.toString(cellSignalStrengthLte.getRsrq());//RSRQ,Android O以上
                        intSinr = cellSignalStrengthLte.getRssnr();//Signal to Noise Ratio
                        intCqi = cellSignalStrengthLte.getCqi();//CQI,信道质量指示
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        SignalStrength signalStrengthSd = mTelNet.getSignalStrength();
                        // Bandwidth, reported in kHz, above 100 MHz is recorded as "-", which lets
                        // the table value at the lookup below fill it in.
                        if(cellLteId.getBandwidth() / 1000 <= 100 ) {
                            // Converts kHz to MHz: 20000 becomes "20". An unavailable width of
                            // Integer.MAX_VALUE gives 2147483, above 100, so it takes the else
                            // branch.
                            strBwSd = Integer.toString(cellLteId.getBandwidth() / 1000);
                        } else {
                            strBwSd = "-";
                        }
                        // A value of 100 or more is treated as unavailable and read instead
                        // through the hidden getLteRssnr method. If that call fails, strSinrTemp
                        // keeps its last value.
                        if (intSinr < 100) {
                            strSinrTemp = Integer.toString(intSinr);
                        } else {
                            try {
                                strSinrTemp = signalStrengthSd.getClass().getMethod("getLteRssnr").invoke(signalStrengthSd).toString();//直接读信号强度
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d(TAG, e.toString());
                            }
                        }
                        // Same rule for CQI. If the reflective read fails, strCqiSd stays at the
                        // "-" set by the reset above.
                        if (intCqi < 100) {
                            strCqiSd = Integer.toString(intCqi);
                        } else {
                            try {
                                strCqiSd = signalStrengthSd.getClass().getMethod("getLteCqi").invoke(signalStrengthSd).toString();//直接读信号强度
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d(TAG, e.toString());
                            }
                        }
                    }
                    if ((strEciCiSd != null) && (!strEciCiSd.equals("-"))) {
                        // Cannot receive "-" because of the check above; the value comes from
                        // Integer.toString, so it is always an integer string.
                        int intEci = Integer.parseInt(strEciCiSd);
                        // The ECI has 28 bits: the eNodeB ID is all but its last 8 bits and the
                        // cell ID is those 8 bits. Example: ECI 31604737 is hex 1e24001, so eNodeB
                        // ID 123456 and cell ID 1; ECI 4660 is hex 1234, so 18 and 52. An ECI
                        // reported as unavailable (Integer.MAX_VALUE, wider than 28 bits) leaves
                        // both fields at "-".
                        if (intEci <= 0xFFFFFFF) {
                            strEnodeBIDSd = Integer.toString(intEci >> 8);
                            strCellIdSd = Integer.toString(intEci & 0xFF);
                        }
                    }
                    // Looks up the cell by ECI text in the LteInfo table. Only the first match is
                    // used, and it fills the ARFCN, band, frequency and bandwidth only where the
                    // device gave "-", so device readings win over the table.
                    List<LteInfo> lteList = LitePal.where("ECI = ?", strEciCiSd).find(LteInfo.class);
                    if (lteList.size() > 0) {
                        strCellNameSd = lteList.get(0).getCellName();
                        if (strArfcnSd.equals("-")) {
                            strArfcnSd = lteList.get(0).getEarfcn();
                        }
                        if (strBandSd.equals("-")) {
                            strBandSd = lteList.get(0).getBand();
                        }
                        if (strFreqSd.equals("-")) {
                            strFreqSd = lteList.get(0).getFreq();
                        }
                        if (strBwSd.equals("-")) {
                            strBwSd = lteList.get(0).getBW();
                        }
                        strLongitudeFromCellSd = lteList.get(0).getLongitude();
                        strLatitudeFromCellSd = lteList.get(0).getLatitude();
                    }
                } else if ((cellTemp instanceof CellInfoGsm)) {
                    //CellInfo转为CellInfoGsm
                    strBtsCellTypeSd = "GSM";
                    strCellNameSd = "-";
                    strTacLacSd = "-";
                    strBwSd = "-";
                    strEciCiSd = "-";
                    strEnodeBIDSd = "-";
                    strCellIdSd = "-";
                    strArfcnSd = "-";
                    strBandSd = "-";
                    strFreqSd = "-";
                    strPciBsicSd = "-";
                    strRsrpRxlevSd = "-";
                    strSinrSd = "-";
                    strRsrqSd = "-";
                    strAsuSd = "-";
                    strCqiSd = "-";
                    CellInfoGsm cellGsm = (CellInfoGsm) cellTemp;
                    CellIdentityGsm cellGsmId = cellGsm.getCellIdentity();
                    CellSignalStrengthGsm cellSignalStrengthGsm = cellGsm.getCellSignalStrength();
                    strTacLacSd = Integer.toString(cellGsmId.getLac());
                    // The ARFCN and BSIC can only be read from N; below it they stay "-" unless
                    // the GsmInfo row supplies the ARFCN.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        strArfcnSd = Integer.toString(cellGsmId.getArfcn());
                        strPciBsicSd = Integer.toString(cellGsmId.getBsic());//pci和bsic共用
                    }
                    strEciCiSd = Integer.toString(cellGsmId.getCid());
                    // The GSM signal level in dBm goes into the shared RSRP/RxLev field.
                    strRsrpRxlevSd = Integer.toString(cellSignalStrengthGsm.getDbm());
                    strAsuSd = Integer.toString(cellSignalStrengthGsm.getAsuLevel());
                    // Looks up the cell by CI text in the GsmInfo table. The band always comes
                    // from the TCH column, while the ARFCN comes from the BCCH column only when
                    // the device gave none.
                    List<GsmInfo> gsmList = LitePal.where("CI = ?", strEciCiSd).find(GsmInfo.class);
                    if (gsmList.size() > 0) {
                        strCellNameSd = gsmList.get(0).getCellName();
                        if (strArfcnSd.equals("-")) {
                            strArfcnSd = gsmList.get(0).getBCCH();
                        }
                        strBandSd = gsmList.get(0).getTCH();
                        // The table BSIC replaces the device value only when the device reported
                        // 0.
                        if(strPciBsicSd != null && !strPciBsicSd.equals("-") && (Integer.valueOf(strPciBsicSd) == 0)) {
                            strPciBsicSd = gsmList.get(0).getBSIC();
                        }
                        strLongitudeFromCellSd = gsmList.get(0).getLongitude();
                        strLatitudeFromCellSd = gsmList.get(0).getLatitude();
                    }
                    // Runs after the table lookup, so an ARFCN taken from the BCCH column still
                    // yields a frequency; the result is a Double string such as "937.0".
                    if ((strArfcnSd != null) && (!strArfcnSd.equals("-"))) {
                        int intArfcnBcch = Integer.parseInt(strArfcnSd);
                        // Downlink frequency in MHz from the BCCH ARFCN, 0.2 MHz per channel.
                        // Example: ARFCN 10 gives 935 + 2 = 937.0; ARFCN 600 gives 1805 + 0.2 ×
                        // 89, about 1822.8; E-GSM ARFCN 1000 gives 935 - 0.2 × 24, about 930.2.
                        // An ARFCN outside the three ranges leaves the frequency at "-".
                        if ((intArfcnBcch >= 1) && (intArfcnBcch <= 124)) {
                            strFreqSd = Double.toString(935.0 + (0.2 * intArfcnBcch));
                        } else if ((intArfcnBcch >= 512) && (intArfcnBcch <= 885)) {
                            strFreqSd = Double.toString(1805.0 + (0.2 * (intArfcnBcch - 511)));
                        } else if ((intArfcnBcch >= 975) && (intArfcnBcch <= 1023)) {
                            strFreqSd = Double.toString(935.0 + (0.2 * (intArfcnBcch - 1024)));
                        }
                    }
                } else if ((cellTemp instanceof CellInfoCdma)) {
                    //CellInfo转为CellInfoCdma
                    strBtsCellTypeSd = "CDMA";
                    strBwSd = "-";
                    strEnodeBIDSd = "-";
                    strCellIdSd = "-";
                    strArfcnSd = "-";
                    strBandSd = "-";
                    strFreqSd = "-";
                    strPciBsicSd = "-";
                    strSinrSd = "-";
                    strRsrqSd = "-";
                    strCqiSd = "-";
                    strCellNameSd = "-";
                    CellInfoCdma cellCdma = (CellInfoCdma) cellTemp;
                    CellIdentityCdma cellCdmaId = cellCdma.getCellIdentity();
                    CellSignalStrengthCdma cellSignalStrengthCdma = cellCdma.getCellSignalStrength();
                    strTacLacSd = Integer.toString(cellCdmaId.getNetworkId());
                    strEciCiSd = Integer.toString(cellCdmaId.getBasestationId());
                    strRsrpRxlevSd = Integer.toString(cellSignalStrengthCdma.getDbm());
                    strAsuSd = Integer.toString(cellSignalStrengthCdma.getAsuLevel());
                } else if ((cellTemp instanceof CellInfoWcdma)) {
                    //CellInfo转为CellInfoWcdma
                    strBtsCellTypeSd = "WCDMA";
                    strBwSd = "-";
                    strEnodeBIDSd = "-";
                    strCellIdSd = "-";
                    strBandSd = "-";
                    strFreqSd = "-";
                    strSinrSd = "-";
                    strRsrqSd = "-";
                    strCqiSd = "-";
                    strCellNameSd = "-";
                    CellInfoWcdma cellWcdma = (CellInfoWcdma) cellTemp;
                    CellIdentityWcdma cellWcdmaId = cellWcdma.getCellIdentity();
                    CellSignalStrengthWcdma cellSignalStrengthWcdma = cellWcdma.getCellSignalStrength();
                    strTacLacSd = Integer.toString(cellWcdmaId.getLac());
                    strEciCiSd = Integer.toString(cellWcdmaId.getCid());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        strArfcnSd = Integer.toString(cellWcdmaId.getUarfcn());
                    }
                    strPciBsicSd = Integer.toString(cellWcdmaId.getPsc());//pci和bsic共用
                    strRsrpRxlevSd = Integer.toString(cellSignalStrengthWcdma.getDbm());
                    strAsuSd = Integer.toString(cellSignalStrengthWcdma.getAsuLevel());
                }
                // The LTE branch reset the stored RSRP, RSRQ and SINR to "-"; this restores them
                // from the Temp fields after the branch has run. The Temp fields are written above
                // on O (RSRP, RSRQ) and P (SINR) and above, and by onSignalStrengthsChanged below
                // those. Moving this above the branch would let the reset wipe the values.
                if(strBtsCellTypeSd.equals("LTE")) {
                    strRsrpRxlevSd = strRsrpRxlevTemp;
                    strRsrqSd = strRsrqTemp;
                    strSinrSd = strSinrTemp;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, e.toString());
            }
        }
    }

    /**
     * Builds a new SignalTestInfo from the current fields and saves it as a row. It does not
     * refresh anything itself, so onStartCommand calls getKeyInfo first.
     */
    private void saveKeyInfo() {
        SignalTestInfo signalTestInfoSaveData = new SignalTestInfo();
        signalTestInfoSaveData.setTestPlanNameS(strTestPlanNameSd);
        signalTestInfoSaveData.setPhoneNumS(strPhoneNumSd);
        signalTestInfoSaveData.setAcountS(strAcountSd);
        signalTestInfoSaveData.setModelS(strModelSd);
        signalTestInfoSaveData.setVersionS(strVersionSd);
        signalTestInfoSaveData.setImeiS(strImeiSd);
        signalTestInfoSaveData.setImsiS(strImsiSd);
        signalTestInfoSaveData.setNetworkTypeS(strNetworkTypeSd);
        signalTestInfoSaveData.setPhoneTypeS(strPhoneTypeSd);
        signalTestInfoSaveData.setDataStateS(strDataStateSd);
        signalTestInfoSaveData.setDataActivityS(strDataActivitySd);
        signalTestInfoSaveData.setLongitudeS(strLongitudeSd);
        signalTestInfoSaveData.setLatitudeS(strLatitudeSd);
        signalTestInfoSaveData.setBearingS(strBearingSd);
        signalTestInfoSaveData.setAltitudeS(strAltitudeSd);
        signalTestInfoSaveData.setTimeS(strTimeSd);
        signalTestInfoSaveData.setSpeedS(strSpeedSd);
        signalTestInfoSaveData.setCellNameS(strCellNameSd);
        signalTestInfoSaveData.setOperatorS(strOperatorSd);
        signalTestInfoSaveData.setTacLacS(strTacLacSd);
        signalTestInfoSaveData.setBwS(strBwSd);
        signalTestInfoSaveData.setEciCiS(strEciCiSd);
        signalTestInfoSaveData.setEnodeBIDS(strEnodeBIDSd);
        signalTestInfoSaveData.setCellIdS(strCellIdSd);
        signalTestInfoSaveData.setArfcnBcchS(strArfcnSd);
        signalTestInfoSaveData.setBandTchS(strBandSd);
        signalTestInfoSaveData.setFreqS(strFreqSd);
        signalTestInfoSaveData.setPciBsicS(strPciBsicSd);
        signalTestInfoSaveData.setRsrpRxlevS(strRsrpRxlevSd);
        signalTestInfoSaveData.setSinrS(strSinrSd);
        signalTestInfoSaveData.setRsrqS(strRsrqSd);
        // The integer copies of RSRP, SINR and RSRQ are set only when JudgeIsNumber.isNum accepts
        // the string, since Integer.valueOf throws on text that is not an integer.
        if (JudgeIsNumber.isNum(strRsrpRxlevSd))
            signalTestInfoSaveData.setIRsrpRxlevS(Integer.valueOf(strRsrpRxlevSd));
        if (JudgeIsNumber.isNum(strSinrSd))
            signalTestInfoSaveData.setISinrS(Integer.valueOf(strSinrSd));
        if (JudgeIsNumber.isNum(strRsrqSd))
            signalTestInfoSaveData.setIRsrqS(Integer.valueOf(strRsrqSd));
        signalTestInfoSaveData.save();
        // Reads the newest row back for the log line. The plan name comes from the in-memory
        // object, and the other values from the stored row.
        SignalTestInfo signalTestInfo = LitePal.findLast(SignalTestInfo.class);
        Log.e(TAG, "后台记录：" + signalTestInfoSaveData.getTestPlanNameS() + "," +
                signalTestInfo.getPhoneNumS() + "," +
                signalTestInfo.getAcountS() + "," +
                signalTestInfo.getModelS() + "," +
                signalTestInfo.getVersionS() + "," +
                signalTestInfo.getImeiS() + "," +
                signalTestInfo.getImsiS() + "," +
                signalTestInfo.getNetworkTypeS() + "," +
                signalTestInfo.getPhoneTypeS() + "," +
                signalTestInfo.getDataStateS() + "," +
                signalTestInfo.getDataActivityS() + "," +
                signalTestInfo.getLongitudeS() + "," +
                signalTestInfo.getLatitudeS() + "," +
                signalTestInfo.getBearingS() + "," +
                signalTestInfo.getAltitudeS() + "," +
                signalTestInfo.getTimeS() + "," +
                signalTestInfo.getSpeedS() + "," +
                signalTestInfo.getCellNameS() + "," +
                signalTestInfo.getOperatorS() + "," +
                signalTestInfo.getTacLacS() + "," +
                signalTestInfo.getBwS() + "," +
                signalTestInfo.getEciCiS() + "," +
                signalTestInfo.getEnodeBIDS() + "," +
                signalTestInfo.getCellIdS() + "," +
                signalTestInfo.getArfcnBcchS() + "," +
                signalTestInfo.getBandTchS() + "," +
                signalTestInfo.getFreqS() + "," +
                signalTestInfo.getPciBsicS() + "," +
                signalTestInfo.getRsrpRxlevS() + "," +
                signalTestInfo.getSinrS() + "," +
                signalTestInfo.getRsrqS()
        );
    }

    /**
     * Registers one listener for both sensors at game rate; onDestroy unregisters it with a single
     * call that covers both.
     */
    private void getAzimuth() {
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        aSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(myListener, aSensor, SensorManager.SENSOR_DELAY_GAME);// 注册事件监听器，完成注册后数据在myListener中
        sensorManager.registerListener(myListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Every override calls getKeyInfo, so these callbacks refresh the fields but never save a row;
     * only onStartCommand does that.
     */
    private class MyPhoneStateListener extends PhoneStateListener {
        //获取数据连接状态
        @Override
        public void onDataConnectionStateChanged(int state) {
            getKeyInfo();
        }

        //获取服务状态
        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            getKeyInfo();
        }

        //获取呼叫状态
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            getKeyInfo();
        }

        //获取信号强度
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            // getKeyInfo runs first because its LTE branch resets SINR, RSRP and RSRQ to "-"; the
            // reflective reads below then overwrite them and keep them in the Temp fields, from
            // which each later getKeyInfo call restores them.
            getKeyInfo();
            Log.e(TAG, "oooopppp");
            // From P, getKeyInfo reads SINR itself, so this reflective path runs only on older
            // releases.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                List<CellInfo> cellInfo = mTelNet.getAllCellInfo();
                if (cellInfo != null && cellInfo.size() != 0) {
                    CellInfo cellTemp = cellInfo.get(0);
                    try {
                        // Only an LTE first cell is read here, the same cell that getKeyInfo's LTE
                        // branch handles.
                        if ((cellTemp instanceof CellInfoLte)) {
                            ((CellInfoLte) cellTemp).getCellIdentity();
                            // The chained assignment sets both the stored SINR and its Temp copy,
                            // so the next getKeyInfo restores this value after its reset.
                            strSinrSd = strSinrTemp = signalStrength.getClass().getMethod("getLteRssnr").invoke(signalStrength).toString();
                            // From O, getKeyInfo reads RSRP and RSRQ directly, so the hidden
                            // getters are used only below O.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                strRsrpRxlevSd = strRsrpRxlevTemp = signalStrength.getClass().getMethod("getLteRsrp").invoke(signalStrength).toString();
                                strRsrqSd = strRsrqTemp = signalStrength.getClass().getMethod("getLteRsrq").invoke(signalStrength).toString();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, e.toString());
                    }
                }
            }
        }

        //获取数据活动状态
        @Override
        public void onDataActivity(int direction) {
            getKeyInfo();
        }

        //获取小区位置
        @Override
        public void onCellLocationChanged(CellLocation location) {
            getKeyInfo();
        }

        //获取小区信息
        @Override
        public void onCellInfoChanged(List<CellInfo> cellInfo) {
            getKeyInfo();
        }
    }
}
