/*
 * Runs a map screen for signal testing: a Baidu map shows the current position, 1-second timers
 * post message codes to handler, and LitePal stores and exports signal snapshots. navigateTo takes
 * a BDLocation fix, recenters the map once, then redraws the location layer from the string fields
 * strLongitude and strLatitude. The many strXxxS fields form one shared snapshot that
 * saveInfoToLocalDataBase copies into a new SignalTestInfo row, and saveDataToLogFile later writes
 * every stored row to a CSV file. A search dialog looks up cell names in three tables and moves
 * the map and marker to the match.
 */
package com.cybedex.networkengineer;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.LitePal;

/**
 * Members marked private are reached only through the other members here; callers must set mapView
 * before loadBdMap and mLocationClient before requestLocation, because both methods dereference
 * those fields at once.
 */
public class MainActivity extends AppCompatActivity {

    //百度地图
    public LocationClient mLocationClient;
    private MapView mapView;
    private BaiduMap baiduMap;

    //当前定位经纬度及海拔
    String strLongitude = "-";
    /**
     * The placeholder "-" means no value yet; navigateTo passes these strings to Double.valueOf
     * unless either equals "获取中...", so any other non-numeric text here reaches the parser.
     */
    String strLatitude = "-";
    String strAltitude = "-";

    //测试基本信息
    String strTestPlanNameS = "NomalTest";
    /**
     * Each strXxxS field holds one column of the current snapshot; saveInfoToLocalDataBase copies
     * all of them as they stand, so a value still "-" is stored as "-".
     */
    String strPhoneNumS = "10000000000", strAcountS="demo_user";
    String strModelS="-", strVersionS="-";//系统版本
    String strImeiS="-", strImsiS="-";
    String strNetworkTypeS="-", strPhoneTypeS="-";//手机类型
    String strDataStateS="-",strDataActivityS="-";//连接状态 //活动状态
    String strLongitudeS="-";//经度
    String strLatitudeS="-";//纬度
    String strBearingS="-";//方位
    String strAltitudeS="-";//海拔
    String strTimeS="-";//时间
    String strSpeedS="-";//车速
    String strCellNameS="-";//小区名称
    String strOperatorS="-" ;//运营商
    String strTacLacS="-";
    String strBwS="-";
    String strEciCiS="-";
    String strEnodeBIDS="-";
    String strCellIdS="-";
    String strArfcnBcchS="-";
    String strBandTchS="-";
    String strFreqS="-";
    String strPciBsicS="-";
    String strRsrpRxlevS="-";
    String strSinrS="-";
    String strRsrqS="-";

    //搜索基站变量
    Double dbLoadSectorLon = 115.0,dbLoadSectorLat=24.0;

    //上下文
    private Context mContext;//上下文

    //本地存储
    private Timer timerLocalSave;
    /**
     * Created by locaSaveTimer; only the reference is kept here.
     */
    private TimerTask taskLocalSave;

    //方位角测试
    private SensorManager sensorManager = null;
    private Sensor aSensor = null;
    private Sensor mSensor = null;
    /**
     * navigateTo reads element 0 as the marker direction; nothing in the methods shown writes to
     * this array.
     */
    float azimuthValues[] = new float [3];

    //定位模式变量
    private boolean isFirstLocate = true;
    /**
     * A value of 3 makes navigateTo skip the location-layer update, so the marker stays where a
     * search or an earlier fix left it; other values redraw on each fix.
     */
    private int intLocationMode = 1;

    //获取信号信息定时器
    private  Timer timers[] = new Timer[3];
    /**
     * Both arrays have three slots, so LoadRsrpRxlevSinrTimer accepts only ids 0 to 2; any other
     * id throws ArrayIndexOutOfBoundsException, which its catch block prints.
     */
    private TimerTask tasks[] = new TimerTask[3];

    //初始化方位角
    private void getAzimuth () {
        // The same myListener is registered for the accelerometer and the magnetometer, so that
        // one listener receives readings from both sensors.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        aSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // SENSOR_DELAY_GAME gives a faster update rate than the normal delay, which keeps the
        // marker direction responsive.
        sensorManager.registerListener(myListener, aSensor, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(myListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Must run after mapView is assigned, since its first step reads the map from it.
     */
    private void loadBdMap () {
        //获取地图控件引用
        baiduMap = mapView.getMap();
        //设置地图内边距
        baiduMap.setPadding(0, 150, 0, 150);
        //设置自定义指南针坐标
        baiduMap.setCompassPosition(new Point(100, 100));
        // The location layer has to be enabled before setMyLocationData in navigateTo or in the
        // search dialog shows anything.
        baiduMap.setMyLocationEnabled(true);
        // COMPASS mode with direction enabled lets the marker rotate with the direction value; the
        // null marker argument keeps the SDK's default icon.
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.COMPASS,
                true,null				//自定义覆盖物
        );

        baiduMap.setMyLocationConfigeration(config);
        baiduMap.setOnMapClickListener(onMapClickListener);//地图点击事件
    }

    private void navigateTo(BDLocation location) {
        // Only the first fix recenters and zooms the map; after that the user can pan freely,
        // because later fixes update the marker but never move the view.
        if (isFirstLocate) {
            //第一次定位，将画面移动到当前位置
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
            baiduMap.animateMapStatus(update);
            // Zoom 17 is applied as a second animated update, after the map is centered on the
            // fix.
            update = MapStatusUpdateFactory.zoomTo(17f);
            baiduMap.animateMapStatus(update);
            isFirstLocate = false;
        }

        if (intLocationMode!=3) {//定位模式不为3时更新定位图层
            //设置我的位置在地图上显示
            MyLocationData.Builder locationBuilder = new MyLocationData.Builder();//获取定位图层构造器实例
            // While either coordinate string still reads "获取中...", the raw BDLocation position is
            // drawn as is; otherwise the string values are drawn after conversion. Example:
            // strLongitude "113.3" and strLatitude "23.1" give a sector start of 113.3/23.1, while
            // the marker goes to the converted point.
            if (strLongitude.equals("获取中...") || strLatitude.equals("获取中...")) {
                locationBuilder.latitude(location.getLatitude());
                locationBuilder.longitude(location.getLongitude());
                dbLoadSectorLon = location.getLongitude();
                dbLoadSectorLat = location.getLatitude();
            } else {
                // Double.valueOf throws NumberFormatException for any non-numeric text, including
                // the initial "-".
                dbLoadSectorLon = Double.valueOf(strLongitude);
                dbLoadSectorLat = Double.valueOf(strLatitude);
                //坐标转换为百度坐标
                LatLng gpsLL = new LatLng(Double.valueOf(strLatitude), Double.valueOf(strLongitude));
                // The conversion is called twice on the same point, once for each coordinate.
                double dLatBd = TransBaiduGaodePoint.GoogleGps_to_BaiduGps(gpsLL).latitude;
                double dLonBd = TransBaiduGaodePoint.GoogleGps_to_BaiduGps(gpsLL).longitude;
                locationBuilder.latitude(dLatBd);
                locationBuilder.longitude(dLonBd);
                // The direction is set only when an altitude is known and only on this converted
                // path; the raw path draws no direction.
                if (!strAltitude.equals("-"))
                    locationBuilder.direction(azimuthValues[0]);
            }
            MyLocationData locationData = locationBuilder.build();//构建MyLocationData图层数据对象
            baiduMap.setMyLocationData(locationData);//设置定位数据
        }
    }

    private void requestLocation() {
        // The options must be set before start so the first request already uses a 1000 ms scan
        // interval and high-accuracy mode.
        initLocation();
        mLocationClient.start();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();//定制化locationCilent属性
        /**
         可选，设置定位模式，默认高精度
         LocationMode.Hight_Accuracy：高精度；
         LocationMode. Battery_Saving：低功耗；
         LocationMode. Device_Sensors：仅使用设备；
         */
        option.setScanSpan(1000);
        option.setLocationMode(
                LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenAutoNotifyMode(1000,1,1);//设置位置提醒
        mLocationClient.setLocOption(option);
    }

    private void LoadRsrpRxlevSinrTimer (int intTimerID) {
        // The slot for intTimerID receives a new Timer and task on every call.
        try {
            timers[intTimerID] = new Timer();
            // The task runs on the Timer's own background thread, so it touches no views; it only
            // posts code 2, and the work for that code happens wherever handler processes it.
            tasks[intTimerID] = new TimerTask() {
                @Override
                public void run() {
                    // A new Message is built on every tick because a Message that has been sent
                    // cannot be sent again.
                    Message message = new Message();
                    message.what = 2 ;
                    handler.sendMessage(message);
                }
            };
            // The first run comes 1000 ms after scheduling, then one every 1000 ms.
            timers[intTimerID].schedule(tasks[intTimerID],1000, 1000);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void locaSaveTimer() {
        try{
            timerLocalSave = new Timer();
            taskLocalSave = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    // Code 11 tells handler to save locally; like code 2, it is posted once per
                    // second after a 1000 ms delay.
                    message.what = 11;
                    handler.sendMessage(message);
                }
            };
            timerLocalSave.schedule(taskLocalSave,1000, 1000);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveInfoToLocalDataBase() {
        // Every call builds a new object, so each save() adds another row rather than updating an
        // earlier one.
        final SignalTestInfo signalTestInfo = new SignalTestInfo();
        signalTestInfo.setTestPlanNameS(strTestPlanNameS);
        signalTestInfo.setPhoneNumS(strPhoneNumS);
        signalTestInfo.setAcountS(strAcountS);
        signalTestInfo.setModelS(strModelS);
        signalTestInfo.setVersionS(strVersionS);
        signalTestInfo.setImeiS(strImeiS);
        signalTestInfo.setImsiS(strImsiS);
        signalTestInfo.setNetworkTypeS(strNetworkTypeS);
        signalTestInfo.setPhoneTypeS(strPhoneTypeS);
        signalTestInfo.setDataStateS(strDataStateS);
        signalTestInfo.setDataActivityS(strDataActivityS);
        signalTestInfo.setLongitudeS(strLongitudeS);
        signalTestInfo.setLatitudeS(strLatitudeS);
        signalTestInfo.setBearingS(strBearingS);
        signalTestInfo.setAltitudeS(strAltitudeS);
        signalTestInfo.setTimeS(strTimeS);
        signalTestInfo.setSpeedS(strSpeedS);
        signalTestInfo.setCellNameS(strCellNameS);
        signalTestInfo.setOperatorS(strOperatorS);
        signalTestInfo.setTacLacS(strTacLacS);
        signalTestInfo.setBwS(strBwS);
        signalTestInfo.setEciCiS(strEciCiS);
        signalTestInfo.setEnodeBIDS(strEnodeBIDS);
        signalTestInfo.setCellIdS(strCellIdS);
        signalTestInfo.setArfcnBcchS(strArfcnBcchS);
        signalTestInfo.setBandTchS(strBandTchS);
        signalTestInfo.setFreqS(strFreqS);
        signalTestInfo.setPciBsicS(strPciBsicS);
        signalTestInfo.setRsrpRxlevS(strRsrpRxlevS);
        signalTestInfo.setSinrS(strSinrS);
        signalTestInfo.setRsrqS(strRsrqS);
        // The integer columns are filled only when the text passes JudgeIsNumber.isNum; for
        // example "-95" is stored as -95, while "-" leaves the integer column at the object's
        // default and keeps "-" in the text column.
        if (JudgeIsNumber.isNum(strRsrpRxlevS))
            signalTestInfo.setIRsrpRxlevS(Integer.valueOf(strRsrpRxlevS));
        if (JudgeIsNumber.isNum(strSinrS))
            signalTestInfo.setISinrS(Integer.valueOf(strSinrS));
        if (JudgeIsNumber.isNum(strRsrqS))
            signalTestInfo.setIRsrqS(Integer.valueOf(strRsrqS));
        signalTestInfo.save();
    }

    private void saveDataToLogFile() {
        // The dialog asks for a name prefix; the file name is that prefix plus a yyyyMMddHHmmss
        // stamp, so typing "road1" gives road1 followed by 14 digits and ".csv" under
        // NetworkEngineer/LogFile on external storage.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("请输入保存文件名：");
        builder.setIcon(R.drawable.save);
        final EditText editFileName = new EditText(mContext);
        builder.setView(editFileName);
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty entry is accepted, and the file name is then just the time stamp.
                String strFileNameMid = editFileName.getText().toString();
                //1、获取程序SD卡路径
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                File file = null;
                try {
                    file = new File(Environment.getExternalStorageDirectory() + "/NetworkEngineer/LogFile/" + strFileNameMid + formatter.format(curDate) + ".csv");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An existing file is never overwritten; the user gets a toast and must save under
                // another name.
                if (!file.exists()) {//判断文件是否存在
                    try {
                        //2、建立LOG文件
                        file.createNewFile();
                        //LOG文件标题
                        FileOutputStream fos = new FileOutputStream(file);
                        // The output is encoded as GB2312, so the Chinese headers and values are
                        // written in that charset rather than UTF-8.
                        OutputStreamWriter osw = new OutputStreamWriter(fos, "gb2312");
                        BufferedWriter bw = new BufferedWriter(osw);
                        // The 31 header columns must stay in the same order as the getters written
                        // for each row below; adding a field means changing both lists.
                        bw.write("测试计划" + "," + "电话号码" + "," + "账号" + "," + "手机型号"
                                + "," + "系统版本" + "," + "IMEI" + "," + "IMSI"
                                + "," + "网络类型" + "," + "手机类型" + "," + "数据状态" + "," + "活动状态"
                                + "," + "经度" + "," + "纬度" + "," + "方位" + "," + "海拔" + "," + "时间"
                                + "," + "车速" + "," + "小区名称" + "," + "运营商" + "," + "TacLac" + "," + "Bw"
                                + "," + "EciCi" + "," + "EnodeBID" + "," + "CellId" + "," + "ArfcnBcch" + "," + "BandTch"
                                + "," + "Freq" + "," + "PciBsic" + "," + "RsrpRxlev" + "," + "Sinr" + "," + "Rsrq");
                        bw.newLine();
                        bw.flush();
                        // Every stored row is exported, whatever its test plan, and the table is
                        // not cleared afterwards, so later exports repeat earlier rows.
                        List<SignalTestInfo> signalTestInfos = LitePal.findAll(SignalTestInfo.class);//获取SignalTestInfo表的所有对象
                        for (SignalTestInfo signalTestInfo : signalTestInfos) {
                            // Values are joined with plain commas and no quoting, so a value
                            // containing a comma shifts the columns after it.
                            bw.write(signalTestInfo.getTestPlanNameS()+","+signalTestInfo.getPhoneNumS()+","+signalTestInfo.getAcountS()
                                    +","+signalTestInfo.getModelS()+","+signalTestInfo.getVersionS()+","+signalTestInfo.getImeiS()
                                    +","+signalTestInfo.getImsiS()+","+signalTestInfo.getNetworkTypeS()+","+signalTestInfo.getPhoneTypeS()
                                    +","+signalTestInfo.getDataStateS()+","+signalTestInfo.getDataActivityS()+","+signalTestInfo.getLongitudeS()
                                    +","+signalTestInfo.getLatitudeS()+","+signalTestInfo.getBearingS()+","+signalTestInfo.getAltitudeS()
                                    +","+signalTestInfo.getTimeS()+","+signalTestInfo.getSpeedS()+","+signalTestInfo.getCellNameS()
                                    +","+signalTestInfo.getOperatorS()+","+signalTestInfo.getTacLacS()+","+signalTestInfo.getBwS()
                                    +","+signalTestInfo.getEciCiS()+","+signalTestInfo.getEnodeBIDS()+","+signalTestInfo.getCellIdS()
                                    +","+signalTestInfo.getArfcnBcchS()+","+signalTestInfo.getBandTchS()+","+signalTestInfo.getFreqS()
                                    +","+signalTestInfo.getPciBsicS()+","+signalTestInfo.getRsrpRxlevS()+","+signalTestInfo.getSinrS()
                                    +","+signalTestInfo.getRsrqS());
                            bw.newLine();
                        }
                        // The writers are closed from the outermost to the innermost, which
                        // flushes the buffered text into the file stream before that stream
                        // closes.
                        bw.flush();
                        bw.close();
                        osw.close();
                        fos.close();
                        Toast.makeText(mContext,"成功保存到/NetworkEngineer/LogFile/"+strFileNameMid + formatter.format(curDate)+".csv", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mContext, "LOG文件已存在，请重命名后保存", Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(mContext,"取消保存",Toast.LENGTH_SHORT).show();
            }
        });
        // The dialog can be dismissed with back or by touching outside it, and neither way shows
        // the cancel toast, which only the negative button shows.
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void searchBtsWithDialogInput(){
        try {
            // Only CellName is loaded here, because these lists only feed the suggestion dropdown.
            List<LteInfo> lteInfoList = LitePal.select("CellName").find(LteInfo.class);
            List<GsmInfo> gsmInfoList = LitePal.select("CellName").find(GsmInfo.class);
            List<OtherInfo> otherInfoList = LitePal.select("CellName").find(OtherInfo.class);
            // The array holds all three tables back to back. Example: 3 LTE, 2 GSM and 1 other
            // name give six entries, with LTE at 0–2, GSM at 3–4 and other at 5; intCellCount is
            // the running write index.
            String[] bts = new String[lteInfoList.size() + gsmInfoList.size()  + otherInfoList.size()];
            int intCellCount = 0;
            for (int i = 0; i < lteInfoList.size(); i++) {
                bts[intCellCount] = lteInfoList.get(i).getCellName();
                intCellCount++;
            }
            for (int i = 0; i < gsmInfoList.size(); i++) {
                bts[intCellCount] = gsmInfoList.get(i).getCellName();
                intCellCount++;
            }
            for (int i = 0; i < otherInfoList.size(); i++) {
                bts[intCellCount] = otherInfoList.get(i).getCellName();
                intCellCount++;
            }
            final AutoCompleteTextView autoCompleteTextView = new AutoCompleteTextView(mContext);
            // Duplicate names across or within tables show up as repeated suggestions, since the
            // array is passed to the adapter unfiltered.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_dropdown_item_1line, bts);
            autoCompleteTextView.setAdapter(adapter);
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("请输入基站小区名称：");
            builder.setIcon(R.drawable.search);
            builder.setView(autoCompleteTextView);
            builder.setPositiveButton("搜索", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // These locals shadow the snapshot fields of the same names, so a search never
                    // changes the saved snapshot's position; "-" marks that nothing was found.
                    String strLongitudeS="-",strLatitudeS="-";
                    String strSearchCellName = autoCompleteTextView.getText().toString();
                    // A substring LIKE match on the typed text, passed as a bound argument; an
                    // empty entry matches every row.
                    List<LteInfo> lteInfoList = LitePal.select("CellName","Longitude","Latitude").where("CellName like ?", "%"+strSearchCellName+"%").find(LteInfo.class);
                    List<GsmInfo> gsmInfoList = LitePal.select("CellName","Longitude","Latitude").where("CellName like ?", "%"+strSearchCellName+"%").find(GsmInfo.class);
                    List<OtherInfo> otherInfoList = LitePal.select("CellName","Longitude","Latitude").where("CellName like ?", "%"+strSearchCellName+"%").find(OtherInfo.class);
                    // Tables are checked in a fixed order (LTE, then GSM, then other), so a match
                    // in an earlier table hides any match in a later one.
                    if (lteInfoList.size()>0) {
                        if (lteInfoList.size() ==1) {
                            strLongitudeS = lteInfoList.get(0).getLongitude();
                            strLatitudeS = lteInfoList.get(0).getLatitude();
                        }else {
                            // With several matches the first row is still used; the toast only
                            // warns that it may not be the intended cell.
                            Toast.makeText(mContext, "搜索到多个，可能非期望结果，请输入唯一名称。", Toast.LENGTH_SHORT).show();
                            strLongitudeS = lteInfoList.get(0).getLongitude();
                            strLatitudeS = lteInfoList.get(0).getLatitude();
                        }
                    }else if (gsmInfoList.size()>0) {
                        if (gsmInfoList.size() ==1) {
                            strLongitudeS = gsmInfoList.get(0).getLongitude();
                            strLatitudeS = gsmInfoList.get(0).getLatitude();
                        }else {
                            Toast.makeText(mContext, "搜索到多个，可能非期望结果，请输入唯一名称。", Toast.LENGTH_SHORT).show();
                            strLongitudeS = gsmInfoList.get(0).getLongitude();
                            strLatitudeS = gsmInfoList.get(0).getLatitude();
                        }
                    }else if (otherInfoList.size()>0) {
                        if (otherInfoList.size() ==1) {
                            strLongitudeS = otherInfoList.get(0).getLongitude();
                            strLatitudeS = otherInfoList.get(0).getLatitude();
                        }else {
                            Toast.makeText(mContext, "搜索到多个，可能非期望结果，请输入唯一名称。", Toast.LENGTH_SHORT).show();
                            strLongitudeS = otherInfoList.get(0).getLongitude();
                            strLatitudeS = otherInfoList.get(0).getLatitude();
                        }
                    }else {
                        Toast.makeText(mContext, "你搜索的: "+"“"+autoCompleteTextView.getText().toString()+"”"+"不存在。", Toast.LENGTH_SHORT).show();
                    }

                    // The map moves only when both coordinates were found; the search result
                    // replaces the sector start point with the GPS-style values.
                    if (!strLongitudeS.equals("-") && !strLatitudeS.equals("-")) {
                        MyLocationData.Builder builderSearch = new MyLocationData.Builder();
                        dbLoadSectorLon =Double.valueOf(strLongitudeS);
                        dbLoadSectorLat =Double.valueOf(strLatitudeS);
                        //坐标转换为百度坐标
                        LatLng gpsLL = new LatLng(Double.valueOf(strLatitudeS),Double.valueOf(strLongitudeS));
                        double dLatBd = TransBaiduGaodePoint.GoogleGps_to_BaiduGps(gpsLL).latitude;
                        double dLonBd = TransBaiduGaodePoint.GoogleGps_to_BaiduGps(gpsLL).longitude;

                        builderSearch.latitude(dLatBd);
                        builderSearch.longitude(dLonBd);

                        // The converted values are wrapped again with Double.valueOf, which
                        // changes nothing about them.
                        LatLng ll = new LatLng(Double.valueOf(dLatBd),Double.valueOf(dLonBd));
                        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
                        baiduMap.animateMapStatus(update);
                        update = MapStatusUpdateFactory.zoomTo(17f);
                        baiduMap.animateMapStatus(update);
                        MyLocationData locationDataSearch = builderSearch.build();//构建MyLocationData图层数据对象
                        // The marker now shows the searched cell; in location modes other than 3
                        // the next fix from navigateTo draws over it.
                        baiduMap.setMyLocationData(locationDataSearch);//设置定位数据
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(mContext,"取消搜索",Toast.LENGTH_SHORT).show();
                }
            });
            builder.setCancelable(true);
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
