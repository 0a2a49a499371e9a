/*
 * Reads the phone's identity, radio, data-connection and location state, shows it on two pages of
 * text views, and wires four image buttons to recording, clearing, saving and searching actions.
 * Each button listener checks the record flags and the permission level in cybedex, then
 * either changes a flag or posts a message code to myHandler1 or myHandler2. getPhoneInfo rebuilds
 * every display string, copies them into the S-suffixed snapshot fields, and raises sync only once
 * that copy is complete. On tab 0 it also picks stepMax from the Android version, isWidebound and
 * DeviceInfoManager's used percentage, counting the database rows only on the first run. mTelNet,
 * view1, view2, the handlers and the buttons must be assigned before these methods run.
 */
package com.cybedex.networkengineer;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.litepal.LitePal;

/**
 * Its fields are shared by the click listeners and getPhoneInfo without locking, and the int
 * record flags only ever hold 0 or 1 in this code.
 */
public class MainActivity extends AppCompatActivity{

    private ImageButton imgBtnCloud;
    private ImageButton imgBtnClear;
    private ImageButton imgBtnSave;
    private ImageButton imgBtnSearch;

    /**
     * Receives message 17 from the search button; what each code does is decided by this handler's
     * own handleMessage.
     */
    private Handler myHandler2;
    /**
     * Receives message 1 from the clear button and message 2 from the save button.
     */
    private Handler myHandler1;

    private Context mContext;

    private TelephonyManager mTelNet;
    /**
     * Only used while isPause is true; if it has not been set, the resulting exception is caught
     * and mLocation keeps its last value.
     */
    private GetGpsService.LocationUtilsBinder locationUtilsBinder;
    private Location mLocation;
    //定义各种信息名字的字符串
    String strModel = "-" , strVersion = "-" , strImei = "-" , strImsi = "-" , strNetworkType = "-" , strPhoneType = "-" , strDataState = "-" , strDataActivity = "-", strLongitude = "-", strLatitude = "-" ,strSpeed = "-", strAltitude = "-" , strBearing = "-", strTime = "-", strArfcn = "-";
    /**
     * Snapshot copies of the display strings, rewritten together at the end of getPhoneInfo;
     * strArfcn has no snapshot copy.
     */
    String strModelS = "-" , strVersionS = "-" , strImeiS = "-" , strImsiS = "-" , strNetworkTypeS = "-" , strPhoneTypeS = "-" , strDataStateS = "-" , strDataActivityS = "-", strLongitudeS = "-", strLatitudeS = "-", strBearingS = "-", strAltitudeS = "-", strTimeS = "-", strSpeedS = "-";
    //定义用于显示手机及参数的数组
    TextView [] phoneInfo = new TextView[14];
    /**
     * Second-page fields in order: longitude, latitude, speed, altitude, bearing.
     */
    TextView [] view2phoneInfo = new TextView[5];
    //定义用于传感器的数组
    float [] azimuthValues = new float[3];
    //定义地图模式
    private int intLocationMode = 1;
    //存储记录的标志
    private int isStartRecord = 0, isStartCloudRecord = 0;
    //暂停标志，暂停时从定位服务获取位置
    private boolean isPause = false;
    //数据同步标志位
    private int sync = 0;
    /**
     * The cybedex thresholds checked here are 1 for search, 2 for saving CSV and 4 for cloud
     * recording; stepMax becomes 0 whenever the current tab is not 0.
     */
    int stepMax = 1, cybedex = 0;//加载步长与功能权限等级
    /**
     * When true, stepMax is fixed at 10 on Android 9 and above, or 6 below it, whatever the used
     * percentage.
     */
    private boolean isWidebound= false;
    View view1,view2;
    /**
     * iNgpi equal to 1 means the row counts have not been taken yet; getPhoneInfo sets it to 2
     * after the first count.
     */
    int iTabPage = 0, iNgpi = 1, iLteInfosSize = 0, iGsmInfosSize;//启动程序的内存参数分析

    /**
     * Turning cloud recording on needs cybedex of at least 4, but turning it off is always
     * allowed; only the flag and the button icon change here.
     */
    private void startOrStopCloudRecord() {
        imgBtnCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission the flag stays 0, so the next click runs the same check
                // again.
                switch (isStartCloudRecord){
                    case 0:
                        if(cybedex>=4) {
                            Toast.makeText(mContext, "开始云记录，请勿熄灭屏幕", Toast.LENGTH_LONG).show();
                            imgBtnCloud.setImageResource(R.drawable.cloudstop);
                            isStartCloudRecord = 1;
                            //开始云记录
                        }else
                            Toast.makeText(mContext, "没有权限，请先获取高级功能！", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        Toast.makeText(mContext, "停止云记录", Toast.LENGTH_LONG).show();
                        imgBtnCloud.setImageResource(R.drawable.cloudstart);
                        isStartCloudRecord = 0;
                        //停止云记录
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Clearing is refused while isStartRecord is 1; the toast appears as soon as message 1 is
     * queued, before the handler has run.
     */
    private void clearLocalRecord() {
        imgBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (isStartRecord){
                    case 0:
                        myHandler2.sendEmptyMessage(1);//清空本地记录
                        Toast.makeText(mContext, "本地记录已清空", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        Toast.makeText(mContext, "正在记录，无法清空，请先停止记录", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Saving needs both a stopped local recording and cybedex of at least 2; the actual CSV
     * writing happens in myHandler2 on message 2.
     */
    private void saveToLogFile() {
        imgBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (isStartRecord){
                    case 0:
                        if(cybedex>=2) {
                            Toast.makeText(mContext, "保存记录到CSV文件", Toast.LENGTH_LONG).show();
                            myHandler2.sendEmptyMessage(2);
                            //保存CSV数据
                        }else
                            Toast.makeText(mContext, "没有权限，请先获取高级功能！", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        Toast.makeText(mContext, "正在记录，无法保存，请先停止记录", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * The map-mode check runs before the permission check, so a user in another mode sees the mode
     * hint even without permission.
     */
    private void searchBtsSector() {
        imgBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only intLocationMode 3 lets the search proceed; the field starts at 1.
                if(intLocationMode!=3)
                    Toast.makeText(mContext, "请先将地图模式从罗盘态/跟随态切换为普通态，才能执行搜索", Toast.LENGTH_LONG).show();
                else if(cybedex>=1){
                    myHandler1.sendEmptyMessage(17);
                }
                else
                    Toast.makeText(mContext, "没有权限，请先获取高级功能！", Toast.LENGTH_LONG).show();
            }
        });

    }

    //获取手机各种信息的方法
    private void getPhoneInfo(){
        // Marks the snapshot as being rebuilt; it goes back to 1 only after every S field is
        // written.
        sync = 0;
        //绑定用于显示信息的控件
        phoneInfo[0]=(TextView)view1.findViewById(R.id.textModel);
        phoneInfo[1]=(TextView)view1.findViewById(R.id.textVersion);
        phoneInfo[2]=(TextView)view1.findViewById(R.id.textImei);
        phoneInfo[3]=(TextView)view1.findViewById(R.id.textImsi);
        phoneInfo[4]=(TextView)view1.findViewById(R.id.textNetType);
        phoneInfo[5]=(TextView)view1.findViewById(R.id.textPhoneType);
        phoneInfo[6]=(TextView)view1.findViewById(R.id.textDataState);
        phoneInfo[7]=(TextView)view1.findViewById(R.id.textDataActivity);
        phoneInfo[8]=(TextView)view1.findViewById(R.id.textLongitude);
        phoneInfo[9]=(TextView)view1.findViewById(R.id.textLatitude);
        phoneInfo[10]=(TextView)view1.findViewById(R.id.textSpeed);
        phoneInfo[11]=(TextView)view1.findViewById(R.id.textAltitude);
        phoneInfo[12]=(TextView)view1.findViewById(R.id.textBearing);
        phoneInfo[13]=(TextView)view1.findViewById(R.id.textTime);
        // view2 uses the same IDs as view1, but each lookup searches only its own layout, so the
        // two pages get separate views.
        view2phoneInfo[0]=(TextView)view2.findViewById(R.id.textLongitude);
        view2phoneInfo[1]=(TextView)view2.findViewById(R.id.textLatitude);
        view2phoneInfo[2]=(TextView)view2.findViewById(R.id.textSpeed);
        view2phoneInfo[3]=(TextView)view2.findViewById(R.id.textAltitude);
        view2phoneInfo[4]=(TextView)view2.findViewById(R.id.textBearing);
        //手机型号
        strModel=android.os.Build.MODEL;
        //Android版本号
        strVersion=Build.VERSION.RELEASE;
        //IMEI与IMSI
        if (Build.VERSION.SDK_INT>=23){
            // API 26 and up reads the IMEI through getImei(0), API 23 to 25 through
            // getDeviceId(0), and older versions through getDeviceId(); all of these calls need
            // the phone-state permission.
            if (Build.VERSION.SDK_INT>=26){
                //android8.0及其以上
                strImei=mTelNet.getImei(0);
            }
            else {
                //android8.0以下默认卡1
                strImei=mTelNet.getDeviceId(0);
            }
            // The IMSI is read the same way in both branches.
            strImsi=mTelNet.getSubscriberId();
        }
        else {
            strImei=mTelNet.getDeviceId();
            strImsi=mTelNet.getSubscriberId();
        }
        //网络类型
        switch (mTelNet.getNetworkType()){
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                strNetworkType="UNKNOWN";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                strNetworkType="GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                strNetworkType="EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                strNetworkType="UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                strNetworkType="HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                strNetworkType="HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                strNetworkType="HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                strNetworkType="CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                strNetworkType="EVDO_0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                strNetworkType="EVDO_A";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                strNetworkType="EVDO_B";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                strNetworkType="EHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                strNetworkType="HSPAP";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                strNetworkType="1XRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                strNetworkType="IDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                strNetworkType="LTE";
                break;
            // Codes 17, 18 and 19 are matched by raw value, with the labels shown; any code not
            // listed falls to "-".
            case 19:
                strNetworkType="LTE_CA";
                break;
            case TelephonyManager.NETWORK_TYPE_GSM:
                strNetworkType="GSM";
                break;
            case 17:
                strNetworkType="TD_SCDMA";
                break;
            case 18:
                strNetworkType="IWLAN";
                break;
            default:
                strNetworkType="-";
                break;
        }
        //手机类型
        switch (mTelNet.getPhoneType()){
            case TelephonyManager.PHONE_TYPE_NONE:
                strPhoneType="NONE";
                break;
            case TelephonyManager.PHONE_TYPE_GSM:
                // GSM is written first and only replaced when the network type and strArfcn allow
                // a finer label; getPhoneInfo never sets strArfcn itself.
                strPhoneType="GSM";
                //对字段GSM特殊处理DCS
                if(strNetworkType=="LTE") {
                    // For LTE the label comes entirely from ArfcnToFrequencyOrBand for the stored
                    // strArfcn.
                    if (JudgeIsNumber.isNum(strArfcn)) {
                        ArfcnToFrequencyOrBand arfcnToFrequencyOrBand = new ArfcnToFrequencyOrBand(strArfcn);
                        strPhoneType = arfcnToFrequencyOrBand.getPhoneType();
                    }
                }else if((strNetworkType == "GSM" ||strNetworkType=="GPRS"||strNetworkType=="EDGE") &&JudgeIsNumber.isNum(strArfcn)){
                    // The ranges are inclusive: strArfcn "900" keeps GSM, "1800" gives DCS, and
                    // "1000" matches neither range, so the earlier GSM stays.
                    if((Integer.valueOf(strArfcn)>=885&&Integer.valueOf(strArfcn)<=960))
                        strPhoneType="GSM";
                    else if (Integer.valueOf(strArfcn)>=1710&&Integer.valueOf(strArfcn)<=1850)
                        strPhoneType="DCS";
                }
                break;
            case TelephonyManager.PHONE_TYPE_CDMA:
                // As in the GSM case, LTE uses ArfcnToFrequencyOrBand, and any other network type
                // keeps CDMA.
                strPhoneType="CDMA";
                //对LTE依据频点判断制式
                if(strNetworkType=="LTE") {
                    if(JudgeIsNumber.isNum(strArfcn)) {
                        ArfcnToFrequencyOrBand arfcnToFrequencyOrBand = new ArfcnToFrequencyOrBand(strArfcn);
                        strPhoneType = arfcnToFrequencyOrBand.getPhoneType();
                    }
                }else if(strNetworkType =="CDMA"){//依据频率界定CDMA
                    if(JudgeIsNumber.isNum(strArfcn)&&(Integer.valueOf(strArfcn)>=825&&Integer.valueOf(strArfcn)<=885))
                        strPhoneType="CDMA";
                }
                break;
            case TelephonyManager.PHONE_TYPE_SIP:
                strPhoneType="SIP";
                break;
            default:
                strPhoneType="-";
                break;
        }
        //数据连接状态
        switch (mTelNet.getDataState()){
            // Any state code not listed leaves "-".
            case TelephonyManager.DATA_UNKNOWN:
                strDataState="UNKNOWN";
                break;
            case TelephonyManager.DATA_DISCONNECTED:
                strDataState="DISCONNECTED";
                break;
            case TelephonyManager.DATA_CONNECTING:
                strDataState="CONNECTING";
                break;
            case TelephonyManager.DATA_CONNECTED:
                strDataState="CONNECTED";
                break;
            case TelephonyManager.DATA_SUSPENDED:
                strDataState="SUSPENDED";
                break;
            default:
                strDataState="-";
                break;

        }
        //数据流动状态
        switch (mTelNet.getDataActivity()){
            // Any activity code not listed leaves "-".
            case TelephonyManager.DATA_ACTIVITY_NONE:
                strDataActivity="ACTIVITY_NONE";
                break;
            case TelephonyManager.DATA_ACTIVITY_IN:
                strDataActivity="ACTIVITY_IN";
                break;
            case TelephonyManager.DATA_ACTIVITY_OUT:
                strDataActivity="ACTIVITY_OUT";
                break;
            case TelephonyManager.DATA_ACTIVITY_INOUT:
                strDataActivity="ACTIVITY_INOUT";
                break;
            case TelephonyManager.DATA_ACTIVITY_DORMANT:
                strDataActivity="ACTIVITY_DORMANT";
                break;
            default:
                strDataActivity="-";
                break;
        }
        //获取当前位置，暂停时从定位服务获取，否则从LocationUtils获取
        if (isPause){
            // A failed lookup is only printed, so a stale location from an earlier call is
            // displayed again.
            try {
                mLocation = locationUtilsBinder.showLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            try {
                // When not paused, location comes from the LocationUtils singleton instead of the
                // bound service.
                mLocation = LocationUtils.getInstance(MainActivity.this).showLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Page one shows coordinates with eleven decimals, page two with five; altitude uses two
        // decimals, speed one, and bearing none.
        DecimalFormat df = new DecimalFormat("0.00000000000");
        DecimalFormat df1= new DecimalFormat("0.00");
        DecimalFormat df2 = new DecimalFormat("0.0");
        DecimalFormat df3= new DecimalFormat("0");
        DecimalFormat df4= new DecimalFormat("0.00000");
        SimpleDateFormat sdf = new SimpleDateFormat( "MM-dd HH:mm:ss");
        SimpleDateFormat sdfS = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
        // Page two shows these fixed placeholders when no location is available, while page one
        // shows a waiting text.
        String strLongitudeM = "24.0", strLatitudeM = "115.0", strSpeedG = "0";
        if(mLocation!=null){
            strLongitude = df.format(mLocation.getLongitude());
            strLatitude = df.format(mLocation.getLatitude());
            strLongitudeM = df4.format(mLocation.getLongitude());
            strLatitudeM = df4.format(mLocation.getLatitude());
            strAltitude = df1.format(mLocation.getAltitude()) +"m";//米
            // Speed is given in m/s and multiplied by 3600/1000 for km/h, for example 12.5 m/s
            // becomes "12.5m/s(45.0km/h)".
            strSpeed = df2.format(mLocation.getSpeed())+"m/s("+df2.format(mLocation.getSpeed()*3600/1000)+"km/h)";//km/h
            strSpeedG = df2.format(mLocation.getSpeed()*3600/1000)+"km/h";
        }
        else{
            strLongitude = "获取中...";
            strLatitude = "获取中...";
            strSpeed = "获取中...";
            strAltitude = "获取中...";
        }
        // One Date feeds both the short display time and the full snapshot time, so the two always
        // match.
        Date date = new Date(System.currentTimeMillis());
        strTime = sdf.format(date);
        // azimuthValues[0] is rounded to whole degrees, for example 123.6 shows as "124度"; until
        // the array is filled elsewhere it shows 0.
        strBearing = df3.format(azimuthValues[0])+"度";
        //呈现在界面的信息
        phoneInfo[0].setText(strModel);
        phoneInfo[1].setText(strVersion);
        phoneInfo[2].setText(strImei);
        phoneInfo[3].setText(strImsi);
        phoneInfo[4].setText(strNetworkType);
        phoneInfo[5].setText(strPhoneType);
        phoneInfo[6].setText(strDataState);
        phoneInfo[7].setText(strDataActivity);
        phoneInfo[8].setText(strLongitude);
        phoneInfo[9].setText(strLatitude);
        phoneInfo[10].setText(strSpeed);
        phoneInfo[11].setText(strAltitude);
        phoneInfo[12].setText(strBearing);
        phoneInfo[13].setText(strTime);
        // Page two gets the shorter coordinates and a speed in km/h only, but the same altitude
        // and bearing strings as page one.
        view2phoneInfo[0].setText(strLongitudeM);
        view2phoneInfo[1].setText(strLatitudeM);
        view2phoneInfo[2].setText(strSpeedG);
        view2phoneInfo[3].setText(strAltitude);
        view2phoneInfo[4].setText(strBearing);
        //传给录制信号使用的数据快照，用S命名
        strModelS = strModel;
        strVersionS = strVersion;
        strImeiS = strImei;
        strImsiS = strImsi;
        strNetworkTypeS = strNetworkType;
        strPhoneTypeS = strPhoneType;
        strDataStateS = strDataState;
        strDataActivityS = strDataActivity;
        strLongitudeS = strLongitude;
        strLatitudeS = strLatitude;
        strBearingS = strBearing;
        strAltitudeS = strAltitude;
        // Unlike strTime, the snapshot time includes the year.
        strTimeS = sdfS.format(date);
        strSpeedS = strSpeed;
        // From here a check of sync can tell a finished snapshot from one still being written.
        sync = 1;
        // The stepMax calculation runs only on tab 0; on any other tab stepMax is forced to 0.
        if(iTabPage == 0){
            // The two table counts are queried once per activity instance and reused on later
            // calls.
            if(iNgpi==1) {
                iLteInfosSize = LitePal.select("ECI").find(LteInfo.class).size();
                iGsmInfosSize = LitePal.select("CI").find(GsmInfo.class).size();
                iNgpi = 2;
            }
            // When both tables hold more than 25000 rows, stepMax keeps its previous value, which
            // starts at 1.
            if(iLteInfosSize>25000&&iGsmInfosSize>25000){}else {
                //调用数据库优化策略
                if (JudgeIsNumber.isNum(strVersion)) {
                    if (Double.valueOf(strVersion) >= 9) {//针对Android9及以上版本优化策略
                        if (!isWidebound) {//基础版本
                            // Each comparison calls getUsedPercentValue again, so the thresholds
                            // may see different readings; a steady 62 fails the checks for 50 and
                            // 60 and gives 6.
                            if (DeviceInfoManager.getUsedPercentValue(mContext) < 50)
                                stepMax = 10;
                            else if (DeviceInfoManager.getUsedPercentValue(mContext) < 60)
                                stepMax = 8;
                            else if (DeviceInfoManager.getUsedPercentValue(mContext) < 65)
                                stepMax = 6;
                            else if (DeviceInfoManager.getUsedPercentValue(mContext) < 70)
                                stepMax = 4;
                            else
                                stepMax = 2;
                        } else {//增强版本
                            stepMax = 10;
                        }
                    } else {//针对Android9以下版本优化策略
                        if (!isWidebound) {//基础版
                            // Below Android 9 the basic version starts at 6, so a steady 68 gives
                            // 4 and anything from 70 up gives 2.
                            if (DeviceInfoManager.getUsedPercentValue(mContext) < 65)
                                stepMax = 6;
                            else if (DeviceInfoManager.getUsedPercentValue(mContext) < 70)
                                stepMax = 4;
                            else
                                stepMax = 2;
                        } else {//增强版本
                            // The enhanced version below Android 9 is capped at 6, not 10.
                            stepMax = 6;
                        }
                    }
                }
            }
        }else
            stepMax = 0;
    }

}
