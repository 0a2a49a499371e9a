/*
 * Runs the main screen of a network-measurement app. Phone, cell and location readings are kept in
 * string fields that start as "-", shown across tabbed views, and drawn as overlays on a BaiduMap.
 * Timer tasks post integer codes to a main-thread Handler, which dispatches to a phone-info
 * refresh, map-layer loading, speed-test page loading or local saving, and all of these read the
 * same shared fields. A map-click listener acts as a ruler, drawing points, segments and distance
 * and azimuth labels while it is switched on. Service connections keep binders to a location
 * service and a data-saving service, and a screen-state receiver hands recording to the
 * data-saving service while the screen is off.
 */
package com.cybedex.networkengineer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import org.litepal.LitePal;

public class MainActivity extends AppCompatActivity  {

    private MapView mapView;
    private BaiduMap baiduMap;

    //读取日志文件按钮
    private ImageButton imgBtnReadLogFile;
    //开始记录
    private ImageButton imgBtnStartStop;
    //定位按钮
    //用于覆盖层层图标按钮
    private ImageButton imgBtnLocation;
    //基站扇区搜索
    private ImageButton imgBtnSearch;
    //开始清除
    private ImageButton imgBtnClear;
    //开始保存
    private ImageButton imgBtnSave;
    //地图样式按钮
    /**
     * Each button gets one click listener from its matching setup method below, and every click
     * swaps the button icon to match the new state.
     */
    private ImageButton imgBtnMapType;
    //开始上传
    private ImageButton imgBtnCloud;
    //测距按钮
    private ImageButton imgBtnMapRuler;


    /**
     * Each HandlerThread/Handler pair is one background looper, and messages on one pair run one
     * at a time in the order they were sent.
     */
    /**
     * All three are made only on a start with location on, and onDestroy ends them with
     * quitSafely only then (myHandler1 != null).
     */
    private HandlerThread myHandlerThread1 ;
    /**
     * Receives the empty messages 2 to 16 posted by the layer checkboxes; what each code does is
     * decided by its handler, so a new layer needs a new code on both sides.
     */
    /**
     * Receives message 1 from the clear button and message 2 from the save button.
     */
    private Handler myHandler1 ;

    private HandlerThread myHandlerThread2 ;
    /**
     * Receives message 17 from the search button; what each code does is decided by this handler's
     * own handleMessage.
     */
    /**
     * Gets message 3 once a file ending in csv has been picked in onActivityResult.
     */
    private Handler myHandler2 ;

    /**
     * The third worker handler receives message 2 when the fly-line switch is turned off, so it
     * must exist before the options menu can be used.
     */
    private HandlerThread myHandlerThread3 ;
    /**
     * DrawFlyLine always posts message 2 to this handler first, then message 1 only when at least
     * one layer flag is set.
     */
    private Handler myHandler3 ;

    private static final int FILE_CHOOSER_RESULT_CODE = 1;

    /**
     * Telephony service used for the operator name, SIM code, cell list and signal strength; it
     * must be set before getbtsCellInfo runs, because every call dereferences it.
     */
    /**
     * Supplies the cell list and, on API 28 and up, the SignalStrength object that the LTE branch
     * queries by reflection.
     */
    private TelephonyManager mTelNet;//获取手机信息的入口
    /**
     * Built in onCreate; registered there only when a location provider is enabled, and again by
     * onRestart and onResume.
     */
    private MyPhoneStateListener mpsListener;//声明一个监听手机信息变化的对象

    private Timer timer;



    //地图界面中的各个组件、控件
    /**
     * Created on the map thread inside LoadBaiduMap, so it stays null until message 1 has been
     * handled there.
     */
    //定位
    //百度地图
    public LocationClient mLocationClient;
    Switch flyLineSwitch;



    private Location mLocation;


    //各个界面显示的内容中的各个数据
    String strCellName = "-";
    String strOperator = "-";
    String strTacLac = "-";
    String strBw = "-";
    String strEciCi = "-";
    String strEnodeBID = "-";
    String strCellId = "-";
    String strBand = "-";
    String strFreq = "-";
    String strPciBsic = "-";
    /**
     * Readings start as "-" and keep their last value whenever a reading can't be taken, so a
     * failed read shows the previous or placeholder value.
     */
    String strRsrpRxlev = "-";
    String strSinr = "-";
    String strRsrq = "-";
    String strAsu = "-";
    String strCqi = "-";
    String strDist = "-";

    /**
     * Sector values (azimuth, radius, beam width) copied from whichever database row matched the
     * cell. They are overwritten only when a row matches, so an unmatched cell leaves the last
     * matched cell's values here.
     */
    String strAziLfl;
    /**
     * Distance, azimuth and width strings for the fly line, passed to LoadFlyLine along with both
     * coordinate pairs.
     */
    String strDisLfl;
    String strWidthLfl;

    //测试基本信息
    /**
     * The receiver switches strTestPlanNameS between "NomalTest" with the screen on and
     * "BackgroundTest" with the screen off, so saved rows can tell foreground records from
     * background ones.
     */
    String strTestPlanNameS="NomalTest";


    // Copies of the serving-cell values.
    //小区名称
    /**
     * The S-suffixed copies, not the plain display strings, are what update2 passes to the
     * map-layer loader, so a map point uses whatever values were last copied into this set.
     */
    String strCellNameS = "-";
    /**
     * Written only at the end of getbtsCellInfo, just before sync becomes 1. The LTE signal copies
     * are gated by SDK level in the same way as the display.
     */
    //运营商
    String strOperatorS = "-";
    String strTacLacS = "-";
    String strBwS = "-";
    String strEciCiS = "-";
    String strEnodeBIDS = "-";
    String strCellIdS = "-";
    String strArfcnBcchS = "-";
    String strBandTchS = "-";
    String strFreqS = "-";
    String strPciBsicS = "-";
    /**
     * Copies of the readings, overwritten together after each successful display pass in
     * onSignalStrengthsChanged.
     */
    String strRsrpRxlevS = "-";
    String strSinrS = "-";
    String strRsrqS = "-";

    /**
     * Null until LoadBaiduMap has run on the map thread; every map-thread message other than 1,
     * 17, 18 and 19, and both fly-line messages, call into it.
     */
    private LoadMapLayer loadMapLayer;
    /**
     * Context used for every Toast shown here, so it must be set before any listener can fire.
     */
    //上下文
    /**
     * Used for Toasts, the adapters and FileUtils path lookup, so it must be assigned before any
     * of these methods run.
     */
    private Context mContext;

    //各个界面中各个textview组件的引用
    //定义用于显示手机及参数的数组
    TextView[] phoneInfo=new TextView[14];
    /**
     * Second-page fields in order: longitude, latitude, speed, altitude, bearing.
     */
    TextView[] view2phoneInfo=new TextView[5];
    // Text views of the three info views.
    /**
     * Shared slots for the TextViews of each view; onSignalStrengthsChanged fills btsInfo[11..13]
     * and index 5 and 6 of the other two arrays.
     */
    TextView[] btsInfo=new TextView[16];
    /**
     * Each array's size must cover the highest index used in getbtsCellInfo: btsInfo 0 to 15,
     * view2btsInfo 0 to 7, view3btsInfo 0 to 6, and titles 0 to 5, 0 to 2 and 0 to 2.
     */
    TextView[] view2btsInfo=new TextView[8];
    TextView[] view3btsInfo=new TextView[7];
    TextView[] btsInfoTitle = new TextView[6];
    TextView[] view2btsInfoTitle = new TextView[3];
    TextView[] view3btsInfoTitle = new TextView[3];

    /**
     * Refilled for every row. Index 0 is the name, 1 TAC/LAC, 2 ECI/CI, 3 the CI column (eNB ID
     * for LTE), 4 the Rxlev column (cell ID for LTE), 5 EARFCN/BCCH, 6 band/TCH, 7 frequency, 8
     * PCI/BSIC/PSC, 9 RSRP or dBm, 10 RSRQ, 11 RSSNR, 12 CQI, 13 bandwidth, 14 ASU level, 15
     * sector and 16 distance.
     */
    TextView[] neighborCell=new TextView[17];
    /**
     * The six header views whose text is rewritten per cell type, and rewritten again to combined
     * names when both LTE and GSM rows appear.
     */
    TextView[] neighborCellTitle = new TextView[6];


    //各个方法中使用到的数据、中间变量、临时变量，以及相应的常量
    //存储屏幕宽度用于回放修改地图缩放级别
    int screenW = 10;

    private static final String TAG = "MainActivity";

    /**
     * Starts null; onDestroy unregisters myListener from it with no null check, so it must be
     * assigned before then.
     */
    //方位角测试
    private SensorManager sensorManager = null;
    private Sensor aSensor = null;
    private Sensor mSensor = null;
    /**
     * The accelerometer and magnetometer buffers must both hold readings before the rotation
     * matrix means anything; azimuthR is the 3x3 matrix that getRotationMatrix fills as nine
     * floats.
     */
    float[] accelerometerValues = new float[3];
    float[] magneticFieldValues = new float[3];
    //定义用于传感器的数组
    /**
     * navigateTo reads element 0 as the marker direction; nothing in the methods shown writes to
     * this array.
     */
    /**
     * After each sensor event, index 0 holds the device azimuth in degrees in the range 0 to 360.
     */
    float[] azimuthValues = new float[3];
    float[] azimuthR = new float[9];

    //定位模式变量
    private boolean isFirstLocate = true;
    /**
     * While false, DrawFlyLine does nothing at all.
     */
    private boolean isDrawflyLine = false;
    /**
     * The two arrays are parallel slots 0..2; onDestroy walks both with a fixed bound of 3 that
     * matches their length, skipping null entries.
     */
    /**
     * Indexed by metric: 0 for RSRP, 1 for RXLEV and 2 for SINR. These are the same indices that
     * boxs[3], boxs[4] and boxs[5] pass to LoadRsrpRxlevSinrTimer.
     */
    //用于rsrp、rxlev、sinr数据更新采用一个timers
    //获取信号信息定时器
    private Timer[] timers = new Timer[3];
    //rsrp rxlev sinr数据更新采用一个tasks
    /**
     * Both arrays have three slots, so LoadRsrpRxlevSinrTimer accepts only ids 0 to 2; any other
     * id throws ArrayIndexOutOfBoundsException, which its catch block prints.
     */
    private TimerTask[] tasks = new TimerTask[3];

    /**
     * Starts false, so the GPS service start in onCreate runs unless this is set before that
     * point.
     */
    /**
     * True from the first onPause until the next onResume, so repeated pauses bind GetGpsService
     * only once and onResume restarts it only after a pause.
     */
    //暂停标志，暂停时从定位服务获取位置
    /**
     * While paused, SaveToLocalDb refreshes phone and cell info itself before saving, so the saved
     * row does not repeat stale values.
     */
    private boolean isPause = false;


    TableLayout tableLayout1;
    /**
     * Hidden when boxs[9] is checked and shown again when it is unchecked.
     */
    private TableLayout TableLayoutThs0;
    //本地记录的定时任务
    /**
     * Created by locaSaveTimer; only the reference is kept here.
     */
    private TimerTask taskLocalSave;
    /**
     * Purged and cancelled when recording stops; a cancelled Timer can take no new tasks.
     */
    //本地记录的定时器
    //本地存储
    private Timer timerLocalSave;

    /**
     * Acquired in onCreate without a timeout, and only in the branch where a location provider is
     * enabled.
     */
    //唤醒锁
    /**
     * Acquired only on a start with location on; onDestroy releases it only then
     * (myHandler1 != null).
     */
    private PowerManager.WakeLock wlLock;
    /**
     * onDestroy unbinds connectionB and stops SaveDataService only when this is false.
     */
    private boolean isScreenOn = true;


    // 服务通讯接口
    /**
     * Only used while isPause is true; if it has not been set, the resulting exception is caught
     * and mLocation keeps its last value.
     */
    private GetGpsService.LocationUtilsBinder locationUtilsBinder;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SaveDataService.GetDataUtilsBinder getDataUtilsBinder;

    /**
     * Decides whether a ruler-button click opens the tool or closes it and clears its marks.
     */
    private boolean isMapRulerOpen = false;

    /**
     * Radio type of the last decoded cell; the display and copy steps gate the LTE signal fields
     * on it. When the cell list is empty it keeps the previous call's type.
     */
    private String strBtsCellType = "LTE";

    //数据同步标志位
    /**
     * Holds 0 from the start of getbtsCellInfo until every field and S copy has been written, then
     * 1.
     */
    /**
     * Only the value 1 lets SaveToLocalDb write a row; any other value skips the save.
     */
    private int sync = 0;
    //以下是：测量地图上的距离、面积
    //距离标注点
    /**
     * Each overlay list is appended at index equal to its counter, so the list size and the
     * counter must stay equal; clearing a list without resetting its counter makes the next add
     * throw IndexOutOfBoundsException.
     */
    public List<Overlay> overlayRulerDis = new ArrayList<Overlay>();
    /**
     * Ruler marks placed on the map. On close, only the first rulerDisSize, rulerNumSize and
     * rulerPtSize entries of the matching list are removed from the map, so each counter must grow
     * whenever a mark is added.
     */
    //圆形标注点
    public List<Overlay> overlayRulerPt = new ArrayList<Overlay>();
    //数字标注点
    public List<Overlay> overlayRulerNum = new ArrayList<Overlay>();

    /**
     * Holds the last ruler point, which becomes the start of the next measured segment.
     */
    private LatLng rulerLatLngTemp;
    /**
     * Running measured distance, reset to 0 when the ruler closes.
     */
    /**
     * Sum of all segment lengths in metres since the ruler counters were last at zero; it is shown
     * after every click.
     */
    private Double dbDisRulerTotal = 0.0;

    /**
     * initTools only appends to this list and never clears it, so a second call adds a second full
     * set of tools.
     */
    private List<Tool> toolList = new ArrayList<>();

    /**
     * Holds the app's own Set class, not java.util.Set.
     */
    private List<Set> setList=new ArrayList<Set>();

    /**
     * Stays empty until onActivityResult resolves a picked file.
     */
    private String strReadLogFile = "";
    /**
     * Thresholds for colouring column 9, LTE RSRP here and the GSM level in iRxlevTh. Because the
     * checks run from index 5 upward, the bands only line up when index 0 holds the highest value.
     */
    /**
     * Six bounds per measure; the defaults step down from the strongest level at index 0 to the
     * weakest at index 5.
     */
    //Rsrp电平界限颜色更改阈值
    private int[] iRsrpTh=new int[6];
    //Rxlev电平界限颜色更改阈值
    private int[] iRxlevTh=new int[6];
    //Sinr电平界限颜色更改阈值
    private int[] iSinrTh=new int[6];

    /**
     * Reset to 0 in onCreate and set to 1 just before BtsDataActivity is opened from the menu.
     */
    /**
     * onPause sets this to 1 and onRestart resets it to 0; onDestroy cancels timers and tasks
     * either way, but nulls their fields only while it is 0.
     */
    /**
     * Checked before a cancelled Timer or TimerTask is dropped: the references are set to null
     * only while this is 0, and any other value leaves the cancelled objects in their fields.
     */
    //用于释放、取消一些对象
    private int releaseId = 0;
    /**
     * Mirrors checkBox19, set only from its listener.
     */
    /**
     * When true, stepMax is fixed at 10 on Android 9 and above, or 6 below it, whatever the used
     * percentage.
     */
    /**
     * When set and the relevant record count is above 25000, stepMax becomes 5 whatever the count
     * is.
     */
    private boolean isWidebound = false;

    /**
     * Speed-test channel, cycled 1 to 2 to 3 and back to 1 by the speedtest menu item.
     */
    private int intspeedtestWay = 1;
    /**
     * Counts the first refreshes. While it is at most 12, no cells are looked up and it is
     * incremented; after that it stays at 13 and stops changing.
     */
    int iNgnbci = 1;

    /**
     * Created in a field initializer on the UI thread, this Handler runs on the main looper, so
     * timer threads reach views only by posting message codes here; unknown codes are ignored.
     */
    Handler handler= new Handler (){
        @Override
        public void handleMessage(Message msg){
            switch (msg.what)
            {
                case 1:
                    update1();
                    break;
                case 2:
                    update2();
                    break;
                case 3:
                    update3();
                    break;
                case 11:
                    SaveToLocalDb();
                    break;
                case 12:
                    SaveToCloudDb();
                    break;
            }

            super.handleMessage(msg);
        }
        // Exceptions from reading phone info are printed and swallowed, so one failed read does
        // not end the message loop and the next tick tries again.
        void update1(){
            try {
                getPhoneInfo();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        void update2(){
            loadMapLayer.LoadRsrpRxlevSinr(isRsrpLayerShow,isRxlevLayerShow,isSinrLayerShow,strNetworkTypeS,strLongitudeS,strLatitudeS,strRsrpRxlevS,strSinrS,screenW);
        }


        // The value of intspeedtestWay picks one of three speed-test pages; any other value leaves
        // the web view unchanged, and a failure such as view3 not yet inflated is logged instead
        // of thrown.
        void update3(){
            try {
                X5WebView webView = (X5WebView) view3.findViewById(R.id.webView);
                if (intspeedtestWay==1)
                {
                    webView.loadUrl("https://plugin.speedtest.cn/");
                }else if (intspeedtestWay==2)
                {
                    webView.loadUrl("https://speedtest.demo-user.example");
                }else if (intspeedtestWay==3)
                {
                    webView.loadUrl("https://m.speedtest.cn/");
                }

            }catch (Exception e){
                e.printStackTrace();
                Log.e(TAG,e.toString());
            }
        }

        // Refreshing first and then saving means a paused screen still records current readings,
        // while sync guards whether anything is written at all.
        void SaveToLocalDb()
        {
            if (isPause)
            {
                getPhoneInfo();
                getbtsCellInfo();
            }

            if (sync==1)
            {
                saveInfoToLocalDataBase();
            }
        }

        void SaveToCloudDb()
        {

        }


    };



    /**
     * Each event updates only one of the two sensor buffers, then recomputes orientation from the
     * latest reading of both.
     */
    final SensorEventListener myListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {

            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelerometerValues = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magneticFieldValues = event.values;
            }

            SensorManager.getRotationMatrix(azimuthR, null, accelerometerValues, magneticFieldValues);
            SensorManager.getOrientation(azimuthR, azimuthValues);
            // getOrientation gives azimuth in radians from -π to π; after conversion a negative
            // angle is moved into 0 to 360, for example -30 becomes 330.
            azimuthValues[0] = (float) Math.toDegrees(azimuthValues[0]);

            if (azimuthValues[0] < 0) {
                azimuthValues[0] = 360 - Math.abs(azimuthValues[0]);
            }

        }

    };

    /**
     * Clicks do nothing unless the ruler is open. The first click draws dot 1 and a label with its
     * BD09 coordinates. Each later click draws a line from the previous point, a label such as
     * "2->1：120.5米，45.0度" giving that segment's length and azimuth, and adds the length to the
     * running total.
     */
    BaiduMap.OnMapClickListener onMapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng point) {

            DecimalFormat df = new DecimalFormat("0.00000");
            DecimalFormat df1 = new DecimalFormat("0.0");
            Double DisP1P2 = 0.0;
            Double dbAzimuth = 0.0;

            if (isMapRulerOpen) {
                //画点
                OverlayOptions dot = new DotOptions().center(point).color(Color.GREEN).radius(screenW/60);
                overlayRulerPt.add(rulerPtSize, baiduMap.addOverlay(dot));
                rulerPtSize++;

                //画数字
                LatLng llText = new LatLng(point.latitude + 0.0001, point.longitude + 0.0001);
                if (rulerNumSize == 0) {
                    rulerLatLngTemp = point;
                    OverlayOptions textPt = new TextOptions().fontSize(34).fontColor(Color.RED).bgColor(0x33D3D3D3)
                            .text((rulerNumSize + 1) + "（BD09：" + df.format(point.longitude) + "，" + df.format(point.latitude) + "）")
                            .rotate(-30).position(llText);
                    overlayRulerNum.add(rulerNumSize, baiduMap.addOverlay(textPt));
                    rulerNumSize++;

                } else {
                    //获得两点之间的距离
                    DisP1P2 = DistanceUtil.getDistance(rulerLatLngTemp, point);
                    dbDisRulerTotal += DisP1P2;
                    //获得两点之间的方位角
                    dbAzimuth=CalculationLogLatDistance.GetAzimuth(rulerLatLngTemp.longitude,rulerLatLngTemp.latitude,point.longitude,point.latitude);

                    List<LatLng> points = new ArrayList<LatLng>();
                    points.add(rulerLatLngTemp);
                    points.add(point);

                    //画连接点的线
                    OverlayOptions polylineOpt1 = new PolylineOptions()
                            .width(4).color(Color.BLUE).points(points);
                    // The previous point is moved forward only after both ends have been copied
                    // into the polyline's point list, so the line joins the old point to the new
                    // one.
                    rulerLatLngTemp = point;

                    OverlayOptions textDis = new TextOptions().fontSize(34).bgColor(0x33D3D3D3).fontColor(Color.RED)
                            .text((rulerNumSize + 1) + "->" + rulerNumSize + "：" + df1.format(DisP1P2) + "米，" + df1.format(dbAzimuth) + "度").rotate(-30).position(llText);

                    overlayRulerDis.add(rulerDisSize, baiduMap.addOverlay(polylineOpt1));
                    // Segment labels share overlayRulerNum and its counter with the first point
                    // label, which keeps label numbers running 1, 2, 3 across the whole
                    // measurement.
                    overlayRulerNum.add(rulerNumSize, baiduMap.addOverlay(textDis));
                    rulerNumSize++;
                    rulerDisSize++;
                }

                // The running total is shown after every click, including the first, when it is
                // still 0.0.
                Toast.makeText(mContext, "总长" + df1.format(dbDisRulerTotal) + "米", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public boolean onMapPoiClick(MapPoi poi) {
            return false;
        }
    };

    /**
     * When the screen turns off while service saving and recording are both on, this starts and
     * binds SaveDataService; when the screen turns on it unbinds and stops the service. Android
     * throws if unbindService is given a connection that is not bound, and the try block absorbs
     * that case.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            String action = i.getAction();
            // Broadcasts with a null or empty action are skipped before the switch.
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case Intent.ACTION_SCREEN_ON:
                        isScreenOn = true;
                        Log.d(TAG, "屏幕开启，变亮");
                        strTestPlanNameS = "NomalTest";
                        if (isSaveDataServiceOn&&isStartRecord==1 )
                        {
                            try {

                                unbindService(connectionB);
                                Intent uploadIntentB = new Intent(mContext, SaveDataService.class);
                                stopService(uploadIntentB);

                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        isScreenOn = false;
                        Log.d(TAG, "屏幕关闭，变黑");
                        strTestPlanNameS = "BackgroundTest";
                        if (isSaveDataServiceOn&&isStartRecord==1)
                        {
                            try {
                                Intent uploadIntentA = new Intent(mContext, SaveDataService.class);
                                startService(uploadIntentA);
                                Intent intent = new Intent(mContext, SaveDataService.class);
                                bindService(intent, connectionB, BIND_AUTO_CREATE);

                            }catch (Exception e)
                            {
                                e.printStackTrace();
                                Log.e(TAG,e.toString());
                            }
                        }

                        break;
                    case Intent.ACTION_USER_PRESENT:
                        Log.d(TAG, "解锁成功");
                        break;
                    default:

                }
            }
        }
    };





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The fly-line switch is found inside the menu item's action view, so it exists only after
        // the menu has been inflated, and flyLineSwitch stays null before that.
        getMenuInflater().inflate(R.menu.main, menu);

        // Find the fly line switch inside the menu item's action view
        MenuItem itemSwitch = menu.findItem(R.id.app_bar_switch);
        flyLineSwitch = (Switch) itemSwitch.getActionView().findViewById(R.id.flyLineSwitch);

        // Set listener of fly line control
        flyLineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on sets the flag and draws the fly line at once; turning it
                // off leaves removal to the third worker handler through message 2, which exists
                // only after a start with location on.
                if (isChecked == true) {
                    Toast.makeText(MainActivity.this, "开启绘制飞线功能！", Toast.LENGTH_LONG).show();
                    isDrawflyLine=true;
                    DrawFlyLine();
                } else {
                    Toast.makeText(MainActivity.this, "关闭绘制飞线功能！", Toast.LENGTH_LONG).show();
                    isDrawflyLine=false;
                    if (myHandler3 != null) myHandler3.sendEmptyMessage(2);
                }
            }
        });

        return super.onCreateOptionsMenu(menu);
    }


    /*
     * Runs the main screen of a network-testing app: a five-page tab pager whose second page holds a
     * map, plus option-menu actions, a one-second timer and three background looper threads. onCreate
     * requests missing permissions, inflates the pages, loads color thresholds and database state, and
     * then branches on whether any location provider is enabled. Only when one is enabled does it
     * start telephony listening, the timer, the map, data and fly-line threads, the GPS service and a
     * wake lock. Work reaches the background threads as numbered messages. Map, sector and playback
     * messages go to myHandler1, clear, save and read messages go to myHandler2, and fly-line messages
     * go to myHandler3. Location fixes and UI refreshes feed those threads through fields they all
     * share, such as the coordinate strings and loadMapLayer.
     */
    /**
     * The private ImageButton and TableLayout fields are bound in onCreate from the inflated page
     * views, not from the activity layout, so they are null until those views exist.
     */
    /**
     * Registered on mLocationClient inside LoadBaiduMap, so it only receives fixes once the map
     * thread has handled message 1.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location){

            // Only GPS and network fixes move the map and redraw the fly line; any other location
            // type is ignored.
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                navigateTo(location);
                DrawFlyLine();
            }
        }

    }
/*功能菜单*/
    /**
     * Always returns true, so every menu item counts as handled here, including ones that match no
     * case.
     */
    @Override

    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.advanced_item:
                //获取高级权限
                Intent intent = new Intent(mContext, GetAdvancedActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.exit_item:
                finish();
                break;
            case R.id.share_item:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "“网优工程师”APP下载链接：https://share.example/s/networkengineer \n提取码：XXXX \n复制这段内容后打开百度网盘手机App，操作更方便哦");
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(Intent.createChooser(shareIntent,"分享"));
                break;
            case R.id.speedtest_item:
                // Each tap advances one step and shows the new channel, for example 3 becomes 1
                // and the toast reads channel 1; a value outside 1 to 3 would stay unchanged and
                // show no toast.
                if(intspeedtestWay==1){
                    intspeedtestWay=2;
                    Toast.makeText(this,"网速测试通道"+intspeedtestWay,Toast.LENGTH_LONG).show();
                }else if(intspeedtestWay==2){
                    intspeedtestWay=3;
                    Toast.makeText(this,"网速测试通道"+intspeedtestWay,Toast.LENGTH_LONG).show();
                }else if(intspeedtestWay==3){
                    intspeedtestWay=1;
                    Toast.makeText(this,"网速测试通道"+intspeedtestWay,Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btsdata_item:
                //获取高级权限后才能进入基站扇区修改界面
                if(cybedex>=1){
                    // The screen only opens when the access level is at least 1; otherwise a toast
                    // is shown and control falls through to default.
                    releaseId=1;//更改标记
                    Intent intentBtsData = new Intent(this, BtsDataActivity.class);
                    startActivity(intentBtsData);
                    break;
                }else {
                    Toast.makeText(getApplicationContext(),"没有权限，请先获取高级功能！",Toast.LENGTH_LONG).show();
                }

            default:
                break;
        }
        return true;

    }


/*每秒定时任务*/
    /**
     * Runs on the Timer's own thread, so it only posts code 1 and leaves the actual refresh to the
     * main-thread handler.
     */
    /**
     * Each run builds a fresh Message with what set to 1 and sends it to handler; a Message must
     * not be sent twice, which is why one is created per run.
     */
    TimerTask task = new TimerTask() {

        // Scheduled in onCreate to run every 1000 ms on the Timer's own thread, so it does no UI
        // work itself and only posts message 1 to handler.
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);// 更新UI
        }

    };

/*网络测试线程*/
    private void NetworkTestThread(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The new thread only posts message 3 to handler, so whatever that message
                // triggers runs on handler's thread, not on this one.
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);// 更新UI
            }
        }).start();

    }

/*加载地图层及工具栏显示的线程*/
    private void LoadMapLayerThread(){

        //百度地图显示总线程
        myHandlerThread1 = new HandlerThread("LoadMapLayerThread");
        myHandlerThread1.start();
        // Handler bound to the new thread's looper, so every case below runs off the UI thread and
        // in send order.
        myHandler1 = new Handler(myHandlerThread1.getLooper()){
            public void handleMessage(Message msg1){
                switch (msg1.what){
                    case 1:
                        LoadBaiduMap();
                        break;
                    case 2:
                        // Messages 2, 4 and 6 load LTE, GSM and other sectors around
                        // dbLoadSectorLon/dbLoadSectorLat, and the odd numbers 3, 5 and 7 remove
                        // them again.
                        loadMapLayer.LoadSectorFromLteData(dbLoadSectorLon,dbLoadSectorLat);
                        break;
                    case 3:
                        loadMapLayer.RemoveLteSector();
                        break;
                    case 4:
                        loadMapLayer.LoadSectorFromGsmData(dbLoadSectorLon,dbLoadSectorLat);
                        break;
                    case 5:
                        loadMapLayer.RemoveGsmSector();
                        break;
                    case 6:
                        loadMapLayer.LoadSectorFromOtherData(dbLoadSectorLon,dbLoadSectorLat);
                        break;
                    case 7:
                        loadMapLayer.RemoveOtherSector();
                        break;
                    case 8:
                        loadMapLayer.RemoveRsrp();
                        break;
                    case 9:
                        loadMapLayer.RemoveRxlev();
                        break;
                    case 10:
                        loadMapLayer.RemoveSinr();
                        break;
                    case 11:
                        // Playback pairs run by mode: 11 and 12 for mode 1, 13 and 14 for mode 2,
                        // and 15 and 16 for mode 3, each show passing the screen width in pixels
                        // set in onCreate.
                        loadMapLayer.PlaybackRsrpRxlevSinr(1,screenW);
                        break;
                    case 12:
                        loadMapLayer.RemovePlayBackRsrpRxlevSinr(1);
                        break;
                    case 13:
                        loadMapLayer.PlaybackRsrpRxlevSinr(2,screenW);
                        break;
                    case 14:
                        loadMapLayer.RemovePlayBackRsrpRxlevSinr(2);
                        break;
                    case 15:
                        loadMapLayer.PlaybackRsrpRxlevSinr(3,screenW);
                        break;
                    case 16:
                        loadMapLayer.RemovePlayBackRsrpRxlevSinr(3);
                        break;
                    case 17:
                        searchBtsWithDialogInput();
                        break;
                    case 18:
                        // Messages 18 and 19 are sent from onCreate after message 1, so on this
                        // single looper the tools and settings are set up only after LoadBaiduMap
                        // has finished; the lists themselves are filled on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initTools();
                            }
                        });
                        break;
                    case 19:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initSets();
                            }
                        });
                        break;
                }
                super.handleMessage(msg1);
            }
            // The order matters here: the map is loaded first, then the location client is created
            // and given a listener before requestLocation is called, and loadMapLayer is built
            // last from baiduMap as it stands after these steps.
            void LoadBaiduMap(){
                //加载地图
                loadBdMap();
                //注册监听函数
                mLocationClient = new LocationClient(getApplicationContext());
                // A fresh MyLocationListener is registered for each new client, so every fix goes
                // through navigateTo and DrawFlyLine.
                mLocationClient.registerLocationListener(new MyLocationListener());
                //启动地图定位到当前位置
                requestLocation();
                //设置地图样式
                setBdMapType();
                //设置定位模式
                setBdLocationMode();
                OpenOrCloseRuler();
                loadMapLayer=new LoadMapLayer(baiduMap,mContext);


            };
        };

    }

/*清除、保存及读取数据的线程*/
    private void OperateDataThread(){
        //清除、保存及读取数据线程
        myHandlerThread2 = new HandlerThread("OperateDataThread");
        myHandlerThread2.start();
        // Data handler on its own looper, so deleting, saving and reading records never blocks the
        // map thread's queue.
        myHandler2 = new Handler(myHandlerThread2.getLooper()){
            public void handleMessage(Message msg2){
                switch (msg2.what){
                    case 1:
                        // Message 1 removes every SignalTestInfo row from the LitePal database at
                        // once.
                        LitePal.deleteAll(SignalTestInfo.class);
                        break;
                    case 2:
                        saveDataToLogFile();
                        break;
                    case 3:
                        ReadDataFromLogFile();
                        break;
                }
                super.handleMessage(msg2);
            }
        };

    }

    /*小区飞线显示的线程*/
    private void LoadFlyLineThread(){

        myHandlerThread3 = new HandlerThread("LoadFlyLineThread");
        myHandlerThread3.start();
        // Fly-line handler on a third looper, driven by message 1 to draw the line and message 2
        // to remove it.
        myHandler3 = new Handler(myHandlerThread3.getLooper()){
            public void handleMessage(Message msg3){
                switch (msg3.what){
                    case 1:
                        // Reads the seven string fields at the moment the message is handled, not
                        // when it was sent, so it always draws their latest values.
                        loadMapLayer.LoadFlyLine(strLongitude,strLatitude,strLongitudeFromCell,strLatitudeFromCell,strDisLfl,strAziLfl,strWidthLfl);

                        break;
                    case 2:
                        loadMapLayer.RemoveFlyLine();
                        break;
                }
                super.handleMessage(msg3);
            }


        };

    }
    /**
     * Startup order matters: views, thresholds and the database are prepared before the location
     * check, and everything that needs a location provider is started only inside the enabled
     * branch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("MainActivity", "Create");
        super.onCreate(savedInstanceState);
        //注册系统广播，监测屏幕锁状态
        this.registerReceiver(mBroadcastReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        // The same mBroadcastReceiver is registered once for each of the three screen actions, so
        // it receives all of them.
        this.registerReceiver(mBroadcastReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        this.registerReceiver(mBroadcastReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));

        setContentView(R.layout.activity_main);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportActionBar().setTitle("网优工程师v1.0.7");
        //重置进入基站扇区修改界面的标记
        releaseId=0;
        //获取主活动上下文
        mContext=this;
        // Collects only the permissions not yet granted, so requestPermissions is called only when
        // at least one is missing.
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE)!= PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_WIFI_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE)!= PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_WIFI_STATE)!= PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CHANGE_WIFI_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET)!= PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.INTERNET);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK)!= PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WAKE_LOCK);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_NETWORK_STATE)!= PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CHANGE_NETWORK_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CALL_PHONE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE)!= PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.FOREGROUND_SERVICE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (!permissionList.isEmpty()) {
            String[] permissions = permissionList.toArray(new String[permissionList.size()]);
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
        // This check reads the grant state as it is right now; the request above is answered later
        // and asynchronously, so on a first run the folders are only made if the permission was
        // already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //创建网优工程师目录下六个数据存储文件夹
            CreateFile("/NetworkEngineer/LTEData");
            CreateFile("/NetworkEngineer/GSMData");
            CreateFile("/NetworkEngineer/OtherData");
            CreateFile("/NetworkEngineer/DataBase");
            CreateFile("/NetworkEngineer/LogFile");
            CreateFile("/NetworkEngineer/TempFile");
        }

        viewPager=(ViewPager)findViewById(R.id.viewPager);
        tabLayout=(TabLayout)findViewById(R.id.tabLayout);
        String [] mTabTitle={"信号","地图","感知","工具","关于"};

        LayoutInflater inflater = getLayoutInflater();
        inflater = LayoutInflater.from(this);
        //静态创建View的方式，利用inflate加载布局
        view1 = inflater.inflate(R.layout.layout1, null);

        view2 = inflater.inflate(R.layout.layout2, null);
        view3 = inflater.inflate(R.layout.layout3, null);
        view4 = inflater.inflate(R.layout.layout4, null);
        view5 = inflater.inflate(R.layout.layout5, null);
        // Page order fixes the tab indexes: 0 signal, 1 map, 2 perception, 3 tools and 4 about,
        // matching mTabTitle.
        List<View> views = new ArrayList<>();
        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);
        views.add(view5);
        // A limit of 5 with five pages keeps every page attached, so the map view and the buttons
        // bound below stay alive while other tabs are shown.
        viewPager.setAdapter(new MyViewPagerAdapter(views,mTabTitle));
        viewPager.setCurrentItem(0);//默认打开第一页
        viewPager.setOffscreenPageLimit(5);//预加载页面--5个
        viewPager.setPageTransformer(true,new DepthPageTransformer());
        tabLayout.setupWithViewPager(viewPager);//使TabLayout联动ViewPager

        //设置滑动事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Only onPageSelected acts; the scroll callbacks below are left empty.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                /*position,当前页面，及你点击滑动的页面

                positionOffset,当前页面偏移的百分比

                positionOffsetPixels,当前页面偏移的像素位置
                */
            }

            // Copies the selected page index 0 to 4 into iTabPage; any other index leaves it
            // unchanged.
            @Override
            public void onPageSelected(int page) {
                Log.d("MainActivity","onPageSelected==滑动后==页面停留位置是："+page);
                switch (page){
                    case 0:
                        iTabPage=0;
                            break;
                    case 1:
                        iTabPage=1;
                        break;
                    case 2:
                        iTabPage=2;
                        break;
                    case 3:
                        iTabPage=3;
                        break;
                    case 4:
                        iTabPage=4;
                        break;
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state){
                    case ViewPager.SCROLL_STATE_IDLE:
                   /* 0，空闲状态，页面现在至于滑动完成状态，这种状态可能代表:

                    (1)页面初始的时候。

                            (2)手指快速拖拽页面，并且手指已经离开屏幕。

                            (3)页面跳转，滑动设置当前页面。 */
                    break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                    /*手指快速拖拽页面的一些状态。1代表手指按在屏幕上，
                    用户正在拖动页面。*/
                    break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                    /*1,手指已经离开屏幕，页面还在向目标页面滚动。
                    手指离开之后的状态。也可以代表设置当前页面，不管有没有滚动设置。

                    2，距离操作。
                    当前页面和目标页面已经离的很远，ViewPager设置当前页面，就发生距离操作。
                    SCROLL_STATE_SETTLING表明即将滚动到目标页面，
                    当前页面处于SCROLL_STATE_SETTLING状态。*/
                    break;

                }

            }
        });


        //获取屏幕宽度-----像素
        DisplayMetrics dm = new DisplayMetrics();
        // The display width in pixels is stored in screenW, for example 1080, and it replaces the
        // default of 10 before any playback message can use it.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenW=dm.widthPixels;
        //控件初始化
        tableLayout1=(TableLayout)view1.findViewById(R.id.tableLayout3_1);
        /*网络测试刷新按钮*/
        Button btnRefresh= (Button)view3.findViewById(R.id.btnRefresh);

        //控件初始化
        mapView=(MapView)view2.findViewById(R.id.bmapView);
        // All map toolbar buttons come from view2, the map page, so view2 must be inflated before
        // these lookups.
        imgBtnLocation=(ImageButton)view2.findViewById(R.id.imgBtnLocation);
        imgBtnMapType=(ImageButton)view2.findViewById(R.id.imgBtnMapType);
        imgBtnMapRuler=(ImageButton)view2.findViewById(R.id.imgBtnMapRuler);
        imgBtnReadLogFile=(ImageButton)view2.findViewById(R.id.imgBtnReadLogFile);
        imgBtnStartStop=(ImageButton)view2.findViewById(R.id.imgBtnStartStop);
        imgBtnCloud=(ImageButton)view2.findViewById(R.id.imgBtnCloud);
        imgBtnClear=(ImageButton)view2.findViewById(R.id.imgBtnClear);
        imgBtnSave=(ImageButton)view2.findViewById(R.id.imgBtnSave);
        imgBtnSearch=(ImageButton)view2.findViewById(R.id.imgBtnSearch);
        TableLayoutThs0=(TableLayout)view2.findViewById(R.id.TableLayoutThs0);

        //加载颜色阈值--面板中取
        try {
            // A failure while loading the thresholds only prints its stack trace, so startup
            // carries on with whatever state was already there.
            LoadThresholdColor();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // Opens or creates the LitePal database before getColorThreshold reads the color
        // thresholds from it.
        LitePal.getDatabase();
        //从LitePal数据库中载入阈值颜色
        getColorThreshold();
        setNbInfoIsShow();


        //1、监测网络状态注册
        // Made before the location check: onRestart and onResume register the listener on both
        // branches, and only a listen call attaches it.
        mTelNet = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        mpsListener=new MyPhoneStateListener();
        //定位服务--如果没开定位则跳转到打开GPS界面
        LocationManager locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
        // The heavy startup below needs at least one of the GPS or network providers; if both are
        // off, only the OpenGpsActivity screen is started, and the map, data and fly-line threads
        // never exist.
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNETWOERKEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!isGPSEnabled&&!isNETWOERKEnabled){
            //启动打开GPS定位
            Intent intent2 = new Intent(mContext,OpenGpsActivity.class);
            mContext.startActivity(intent2);
        }else {
            //其他初始化。
            //2、获取手机信息一次显示
            // Without the phone-state permission the read throws; as in update1 the trace is
            // printed, and the timer reads again once the permission is granted.
            try {
                getPhoneInfo();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            // If getVn throws, the access level keeps its earlier value, which is 0 on a fresh
            // start.
            try {
                cybedex= getVn();
            }catch (Exception ex){
                ex.printStackTrace();
            }

            // Without the location permission the cell reads and the listen call throw; the trace
            // is printed, and onResume registers the listener again once the permission is granted.
            try {
                getbtsCellInfo();
                getneighborCellInfo();

                //3、注册网络信息监测变化
                mTelNet.listen(mpsListener,PhoneStateListener.LISTEN_SERVICE_STATE|PhoneStateListener.LISTEN_CELL_LOCATION|PhoneStateListener.LISTEN_CALL_STATE|PhoneStateListener.LISTEN_DATA_CONNECTION_STATE|PhoneStateListener.LISTEN_DATA_ACTIVITY|PhoneStateListener.LISTEN_SIGNAL_STRENGTHS|PhoneStateListener.LISTEN_CELL_INFO);
            }catch (Exception e){
                e.printStackTrace();
            }

            // 启动一秒定时器
            timer = new Timer();
            // The first run comes after one second and then repeats every second until the timer
            // is cancelled.
            timer.schedule(task, 1000, 1000); // 1000毫秒后执行，周期1000毫秒
            //加载地图
            LoadMapLayerThread();
            // All three threads are created before any message is sent, so myHandler1, myHandler2
            // and myHandler3 are not null when the button setup below posts to them.
            OperateDataThread();//清除、保存及读取数据线程
            LoadFlyLineThread();//小区飞线线程
            //启动分离线程加载百度地图--达到加载时不卡顿
            myHandler1.sendEmptyMessage(1);
            // Message 1 was queued just above, so the map loads on its own thread while these
            // listener setups continue on the UI thread.
            setMapLayerShow();
            startOrStopRecord();
            startOrStopCloudRecord();
            clearLocalRecord();
            saveToLogFile();
            searchBtsSector();
            ReadLogFile();
            // 启动GPS记录服务
            if (!isPause) {
                // Failing to start GetGpsService is caught and logged, so the wake lock below is
                // still acquired.
                try {
                    Intent mintent = new Intent(this, GetGpsService.class);
                    this.startService(mintent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //创建唤醒锁并锁定
            PowerManager pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen is off; ON_AFTER_RELEASE
            // is added to the same flags.
            wlLock = pManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "myapp:mywakelocktag");
            wlLock.acquire();//锁定;
        }
        // Runs once at startup whether or not location is enabled, and runs again each time the
        // refresh button on the perception page is pressed.
        NetworkTestThread();//网络测试线程
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkTestThread();//网络测试线程

            }
        });

        //地图线程只在定位开启时创建
        if (myHandler1 != null) {
            // myHandler1 is non-null only when the enabled branch ran; these messages then queue
            // behind message 1, so tools and settings are set up once the map layer exists.
            myHandler1.sendEmptyMessage(18);//初始化工具
            myHandler1.sendEmptyMessage(19);//初始化设置
        }
    }


    /*
     * Ties a Baidu map, a telephony listener, timers, a sensor listener, handler threads and two bound
     * services to the activity lifecycle. onRestart and onResume register mpsListener with the
     * TelephonyManager and call getAzimuth. onPause binds GetGpsService through connectionA once, and
     * the next onResume unbinds it, then stops and restarts that service. onDestroy cancels the
     * timers, detaches every listener, releases the map, wake lock and receiver, and ends the three
     * handler threads. setNbInfoIsShow connects checkboxes in view1 to column visibility in
     * tableLayout1, and to step values and a flag held in fields of this class.
     */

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
        try {
            mTelNet.listen(mpsListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CELL_INFO | PhoneStateListener.LISTEN_SERVICE_STATE
                    | PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_CALL_STATE
                    | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_DATA_ACTIVITY);
        }catch (Exception e){
            e.printStackTrace();
        }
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
        try {
            mTelNet.listen(mpsListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CELL_INFO | PhoneStateListener.LISTEN_SERVICE_STATE
                    | PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_CALL_STATE
                    | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_DATA_ACTIVITY);
        }catch (Exception e){
            e.printStackTrace();
        }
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

        // The map, location client, wake lock and threads exist only when onCreate's enabled
        // branch ran, which myHandler1 != null tells; the map view is destroyed and its field
        // nulled either way.
        if (myHandler1 != null) {
            baiduMap.clear();
            baiduMap.setMyLocationEnabled(false);
            mLocationClient.stop();
            wlLock.release();
            //结束线程
            myHandlerThread1.quitSafely();
            myHandlerThread2.quitSafely();
            myHandlerThread3.quitSafely();
        }
        mapView.onDestroy();
        mapView = null;
        unregisterReceiver(mBroadcastReceiver);
        // SaveDataService is unbound and stopped only in the screen-off case.
        if (!isScreenOn){
            unbindService(connectionB);
            stopService(new Intent(mContext,SaveDataService.class));
        }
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
     * locationUtilsBinder stays null until the system calls onServiceConnected, so any code that
     * uses it must expect null before the bind completes.
     */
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
    /**
     * getDataUtilsBinder is set only after a bind made from the screen-off branch of the receiver
     * has connected.
     */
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
        // The first 17 boxes set the initial column state
        for (int i = 0; i < 17; i++) {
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


    /*
     * Wires the map screen's controls to behaviour: a set of layer checkboxes inside view2 and five
     * image buttons over a BaiduMap. Each setup method only registers listeners, so it must run after
     * view2, the buttons, baiduMap, myHandler1 and mContext are assigned, and nothing happens until
     * the user taps. Most layer toggles post numbered empty messages to myHandler1 and leave drawing
     * and erasing to its handler. The RSRP, RXLEV and SINR toggles start or stop per-metric Timer
     * slots indexed 0, 1 and 2. Button handlers keep small cycling state integers, and the advanced
     * actions are gated by cybedex being at least 2.
     */

    //定义地图模式
    /**
     * A value of 3 makes navigateTo skip the location-layer update, so the marker stays where a
     * search or an earlier fix left it; other values redraw on each fix.
     */
    /**
     * Both hold the mode the next click will apply, not the current one: intLocationMode cycles 1,
     * 2, 3, 1 and intMapType cycles 1, 2, 1.
     */
    private int intLocationMode = 1,intMapType = 1;//定位模式与底图类型的切换状态
    /**
     * These visibility flags are passed straight to LoadRsrpRxlevSinr, so a layer is drawn only
     * while its flag is true.
     */
    //声明标志变量，是否显示对应图层
    /**
     * Each flag follows its layer checkbox and is set in the listener before the message is posted
     * or the timer call is made.
     */
    private boolean isRsrpLayerShow = false,isRxlevLayerShow = false,isSinrLayerShow = false,isLteLayerShow = false;
    /**
     * isSaveDataServiceOn only records the state of boxs[10]; its listener itself starts nothing.
     */
    private boolean isGsmLayerShow = false,isOtherLayerShow = false,isSaveDataServiceOn = false;
    /**
     * Counts of marks the closing click removes; all three are reset to 0 after removal.
     */
    private int rulerDisSize = 0,rulerNumSize = 0,rulerPtSize = 0;


    /**
     * Only registers listeners. The array order fixes which box gets which behaviour, so ids and
     * indices must be changed together.
     */
    private void setMapLayerShow(){//覆盖层按钮响应
        CheckBox[] boxs = {//checkbox数组
                (CheckBox) view2.findViewById(R.id.checkBoxLte),
                (CheckBox) view2.findViewById(R.id.checkBoxGsm),
                (CheckBox)view2.findViewById(R.id.checkBoxOther),
                (CheckBox)view2.findViewById(R.id.checkBoxRsrp),
                (CheckBox)view2.findViewById(R.id.checkBoxRxlev),
                (CheckBox)view2.findViewById(R.id.checkBoxSinr),
                (CheckBox)view2.findViewById(R.id.checkBoxPlayBackRsrp),
                (CheckBox)view2.findViewById(R.id.checkBoxPlayBackRxlev),
                (CheckBox)view2.findViewById(R.id.checkBoxPlayBackSinr),
                (CheckBox)view2.findViewById(R.id.checkBoxHideColor),
                (CheckBox)view2.findViewById(R.id.checkBoxDormantSave)
        };
        // Updates isLteLayerShow, then posts 2 when checked and 3 when unchecked; boxs[1] and
        // boxs[2] repeat this pattern with 4/5 and 6/7.
        boxs[0].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    isLteLayerShow = true;
                    myHandler1.sendEmptyMessage(2);//发送根据位置要求画LTE覆盖图层的消息
                }else {
                    isLteLayerShow = false;
                    myHandler1.sendEmptyMessage(3);//发送消除LTE覆盖层图层的消息
                }
            }//end of void onCheckedChanged(CompoundButton compoundButton, boolean b)
        });
        boxs[1].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    isGsmLayerShow = true;
                    myHandler1.sendEmptyMessage(4);//发送根据位置要求画GSM覆盖图层的消息
                }else {
                    isGsmLayerShow = false;
                    myHandler1.sendEmptyMessage(5);//发送消除GSM覆盖层图层的消息
                }
            }//end of void onCheckedChanged(CompoundButton compoundButton, boolean b)
        });
        boxs[2].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    isOtherLayerShow = true;
                    myHandler1.sendEmptyMessage(6);//发送根据位置要求画其它网络形态覆盖图层的消息
                }else {
                    isOtherLayerShow = false;
                    myHandler1.sendEmptyMessage(7);//发送消除其它覆盖层图层的消息
                }
            }//end of void onCheckedChanged(CompoundButton compoundButton, boolean b)
        });
        // Checking starts slot 0 through LoadRsrpRxlevSinrTimer; unchecking stops that slot here
        // and then posts 8.
        boxs[3].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    isRsrpLayerShow = true;
                    LoadRsrpRxlevSinrTimer(0);
                }else {
                    // purge drops cancelled tasks from the timer queue and cancel ends the timer.
                    // A cancelled Timer cannot be scheduled again, so while releaseId is 0 the
                    // slot is nulled and a later check starts from null.
                    if(timers[0] != null) {
                        timers[0].purge();
                        timers[0].cancel();
                        if(0 == releaseId) timers[0] = null;
                    }
                    if (tasks[0] != null){
                        tasks[0].cancel();
                        if(0 == releaseId) tasks[0] = null;
                    }
                    isRsrpLayerShow = false;
                    // Posted only after the timer is cancelled, so no further scheduled run starts
                    // after the erase request.
                    myHandler1.sendEmptyMessage(8);//发送消除Rsrp覆盖层图层的消息
                }//end of if else
            }//end of void onCheckedChanged(CompoundButton compoundButton, boolean b)
        });
        // Same start and stop sequence as boxs[3], on slot 1, posting 9 when unchecked.
        boxs[4].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    isRxlevLayerShow = true;
                    LoadRsrpRxlevSinrTimer(1);
                }else {
                    if(timers[1] != null) {
                        timers[1].purge();
                        timers[1].cancel();
                        if(0 == releaseId) timers[1] = null;
                    }
                    if (tasks[1] != null){
                        tasks[1].cancel();
                        if(0 == releaseId) tasks[1] = null;
                    }
                    isRxlevLayerShow = false;
                    myHandler1.sendEmptyMessage(9);//发送消除Rxlev覆盖层图层的消息
                }//end of if else
            }//end of void onCheckedChanged(CompoundButton compoundButton, boolean b)
        });
        boxs[5].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    isSinrLayerShow = true;
                    // Unlike the RSRP and RXLEV boxes, an exception from starting slot 2 is caught
                    // and printed, and isSinrLayerShow stays true.
                    try {
                        LoadRsrpRxlevSinrTimer(2);
                    }catch (Exception e){e.printStackTrace();}
                }else {
                    if(timers[2] != null) {
                        timers[2].purge();
                        timers[2].cancel();
                        if(0 == releaseId) timers[2] = null;
                    }
                    if (tasks[2] != null){
                        tasks[2].cancel();
                        if(0 == releaseId) tasks[2] = null;
                    }
                    isSinrLayerShow = false;
                    // Sent after the same stop sequence on slot 2.
                    myHandler1.sendEmptyMessage(10);//发送消除Sinr覆盖层图层的消息
                }//end of if else
            }//end of void onCheckedChanged(CompoundButton compoundButton, boolean b)
        });
        // The playback boxes 6 to 8 post 11/12, 13/14 and 15/16 only when cybedex >= 2.
        // Otherwise both checking and unchecking show the Toast, while the checkbox keeps the
        // state the user gave it.
        boxs[6].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    if(cybedex >= 2)
                    myHandler1.sendEmptyMessage(11);
                    else
                        Toast.makeText(mContext,"没有权限，请先获取高级功能！",Toast.LENGTH_LONG).show();
                }else {
                    if(cybedex >= 2)
                    myHandler1.sendEmptyMessage(12);
                    else
                        Toast.makeText(mContext,"没有权限，请先获取高级功能！",Toast.LENGTH_LONG).show();
                }//end of if else
            }//end of void onCheckedChanged(CompoundButton compoundButton, boolean b)
        });
        boxs[7].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    if(cybedex >= 2)
                        myHandler1.sendEmptyMessage(13);
                    else
                        Toast.makeText(mContext,"没有权限，请先获取高级功能！",Toast.LENGTH_LONG).show();
                }else {
                    if(cybedex >= 2)
                        myHandler1.sendEmptyMessage(14);
                    else
                        Toast.makeText(mContext,"没有权限，请先获取高级功能！",Toast.LENGTH_LONG).show();
                }//end of if else
            }//end of void onCheckedChanged(CompoundButton compoundButton, boolean b)
        });
        boxs[8].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    if(cybedex >= 2)
                        myHandler1.sendEmptyMessage(15);
                    else
                        Toast.makeText(mContext,"没有权限，请先获取高级功能！",Toast.LENGTH_LONG).show();
                }else {
                    if(cybedex >= 2)
                        myHandler1.sendEmptyMessage(16);
                    else
                        Toast.makeText(mContext,"没有权限，请先获取高级功能！",Toast.LENGTH_LONG).show();
                }//end of if else
            }//end of void onCheckedChanged(CompoundButton compoundButton, boolean b)
        });
        boxs[9].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    // GONE also removes the table from layout, unlike INVISIBLE, so the views
                    // around it can take its space.
                    TableLayoutThs0.setVisibility(View.GONE);
                }else {
                    TableLayoutThs0.setVisibility(View.VISIBLE);
                }//end of if else
            }//end of void onCheckedChanged(CompoundButton compoundButton, boolean b)
        });
        boxs[10].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only sets the flag and shows a warning Toast; nothing is started or stopped from
                // this listener.
                if (b){
                    isSaveDataServiceOn = true;
                    Toast.makeText(mContext,"记录时，CPU休眠后不定时唤醒，但对数据准确性仍然有影响。建议勿熄灭屏幕！",Toast.LENGTH_LONG).show();
                }else {
                    isSaveDataServiceOn = false;
                }//end of if else
            }//end of void onCheckedChanged(CompoundButton compoundButton, boolean b)
        });
    }//end of void setMapLayerShow()

    //百度地图的图标按钮响应
    //卫星地图与普通地图切换
    private void setBdMapType(){
        imgBtnMapType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: starting from 1, the first click shows the satellite map and sets 2,
                // and the next click returns to the normal map and sets 1 again.
                switch (intMapType){
                    case 1:
                        Toast.makeText(mContext,"切换为卫星地图",Toast.LENGTH_LONG).show();
                        //改变按钮图标
                        imgBtnMapType.setImageResource(R.drawable.maptype1);
                        intMapType = 2;//可切换为普通地图
                        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                        break;
                    case 2:
                        Toast.makeText(mContext,"切换为普通地图",Toast.LENGTH_LONG).show();
                        //改变按钮图标
                        imgBtnMapType.setImageResource(R.drawable.maptype2);
                        intMapType = 1;//可切换为卫星地图
                        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                        break;
                }
            }
        });
    }

    //地图定位模式（跟随or普通or罗盘）
    private void setBdLocationMode(){
        imgBtnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From the initial 1, clicks apply FOLLOWING, then NORMAL, then COMPASS, and the
                // value returns to 1. Each case builds a new MyLocationConfiguration with
                // direction enabled and no custom marker.
                switch (intLocationMode){
                    case 1:
                        Toast.makeText(mContext,"切换为跟随态",Toast.LENGTH_LONG).show();
                        //改变按钮图标
                        imgBtnLocation.setImageResource(R.drawable.position3);
                        intLocationMode = 2;//可切换为普通模式
                        //设置地图定位模式属性
                        MyLocationConfiguration.LocationMode lMode3 = MyLocationConfiguration.LocationMode.FOLLOWING;
                        MyLocationConfiguration config3 = new MyLocationConfiguration(lMode3,true,null);
                        baiduMap.setMyLocationConfigeration(config3);
                        break;
                    case 2:
                        Toast.makeText(mContext,"切换为普通态",Toast.LENGTH_LONG).show();
                        //改变按钮图标
                        imgBtnLocation.setImageResource(R.drawable.position1);
                        intLocationMode = 3;//可切换为罗盘模式
                        //设置地图定位模式属性
                        MyLocationConfiguration.LocationMode lMode1 = MyLocationConfiguration.LocationMode.NORMAL;
                        MyLocationConfiguration config1 = new MyLocationConfiguration(lMode1,true,null);
                        baiduMap.setMyLocationConfigeration(config1);
                        break;
                    case 3:
                        Toast.makeText(mContext,"切换为罗盘态",Toast.LENGTH_LONG).show();
                        //改变按钮图标
                        imgBtnLocation.setImageResource(R.drawable.position2);
                        intLocationMode = 1;//可切换为跟随模式
                        //设置地图定位模式属性
                        MyLocationConfiguration.LocationMode lMode2 = MyLocationConfiguration.LocationMode.COMPASS;
                        MyLocationConfiguration config2 = new MyLocationConfiguration(lMode2,true,null);
                        baiduMap.setMyLocationConfigeration(config2);
                        break;
                }
            }
        });
    }

    private void OpenOrCloseRuler(){//百度地图上关闭与开启测距、测面工具
        imgBtnMapRuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing removes every counted mark from the map, zeroes the counters and the
                // total, and restores the ruler icon.
                if(isMapRulerOpen){
                    isMapRulerOpen = false;
                    //清理标注
                    for(int i = 0; i < rulerDisSize; i++){
                        overlayRulerDis.get(i).remove();
                    }
                    rulerDisSize = 0;
                    for(int i = 0; i < rulerNumSize; i++){
                        overlayRulerNum.get(i).remove();
                    }
                    rulerNumSize = 0;
                    for(int i = 0; i < rulerPtSize; i++){
                        overlayRulerPt.get(i).remove();
                    }
                    rulerPtSize = 0;
                    dbDisRulerTotal = 0d;
                    imgBtnMapRuler.setImageResource(R.drawable.ruler);
                }else{//开启工具
                    // Opening only changes the flag and the icon.
                    isMapRulerOpen = true;
                    imgBtnMapRuler.setImageResource(R.drawable.closeruler);
                }
            }//end of void onClick(View view)
        });
    }

    //读取测试日志文件
    private void ReadLogFile(){
        imgBtnReadLogFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gated by cybedex; below 2 only the permission Toast shows.
                if(cybedex >= 2) {
                    Toast.makeText(mContext, "读取csv格式的测试文件数据，存入数据库用于回放和分析。", Toast.LENGTH_LONG).show();
                    try {
                        // Blocks the click handler for 100 ms before building the intent; if
                        // interrupted, it prints the trace and still opens the picker.
                        TimeUnit.MILLISECONDS.sleep(100);
                    } catch (InterruptedException ex) {//线程被打断后会将此异常状态设置为false，所以使用时必须注意
                        //处理异常
                        ex.printStackTrace();
                    }
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        startActivityForResult(Intent.createChooser(intent, "选择文件"), FILE_CHOOSER_RESULT_CODE);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(mContext, "未找到文件管理器!", Toast.LENGTH_SHORT).show();
                    }
                }else
                    Toast.makeText(mContext,"没有权限，请先获取高级功能！",Toast.LENGTH_LONG).show();
            }
        });
    }

    //开始或结束记录按钮
    private void startOrStopRecord(){
        imgBtnStartStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Case 0 starts a recording and case 1 stops it.
                switch (isStartRecord){
                    case 0:
                        if(cybedex >= 2) {
                            Toast.makeText(mContext, "开始本地记录，请勿熄灭屏幕", Toast.LENGTH_LONG).show();
                            // The icon and flag change before locaSaveTimer runs, so they stay in
                            // the recording state even if that call throws, because the exception
                            // is only printed.
                            imgBtnStartStop.setImageResource(R.drawable.logstop);
                            isStartRecord = 1;
                            //这里开始记录的定时器
                            try {
                                locaSaveTimer();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else
                            Toast.makeText(mContext,"没有权限，请先获取高级功能！",Toast.LENGTH_LONG).show();
                        break;
                    // Stopping has no permission check, so a recording can always be ended.
                    case 1:
                        Toast.makeText(mContext,"停止记录",Toast.LENGTH_LONG).show();
                        imgBtnStartStop.setImageResource(R.drawable.logstart);
                        isStartRecord = 0;
                        // Uses the same purge, cancel and releaseId rule as the per-metric timers.
                        if(timerLocalSave != null) {//记录线程定时器存在就终止并清空
                            timerLocalSave.purge();
                            timerLocalSave.cancel();
                            if(0 == releaseId) timerLocalSave = null;
                        }
                        if (taskLocalSave != null){
                            taskLocalSave.cancel();
                            if(0 == releaseId) taskLocalSave = null;
                        }
                        break;
                }
            }
        });
    }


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
    /**
     * Its fields are shared by the click listeners and getPhoneInfo without locking, and the int
     * record flags only ever hold 0 or 1 in this code.
     */
    //定义各种信息名字的字符串
    /**
     * Coordinate strings start as "-" and are read by the fly-line thread when it handles message
     * 1.
     */
    /**
     * "-" marks a value that is not available, and the display and distance checks test for it.
     * strLongitude and strLatitude hold the device position as text and may also hold the loading
     * text "获取中...", so the search box and the distance step check them with JudgeIsNumber
     * before parsing.
     */
    /**
     * Device position as numeric strings. The code treats one fixed placeholder text as "not yet
     * known" and parses any other value with Double.valueOf, so anything else stored here must be
     * numeric.
     */
    //当前定位经纬度及海拔
    /**
     * The placeholder "-" means no value yet; navigateTo passes these strings to Double.valueOf
     * only when both are numbers.
     */
    /**
     * These values form part of the decode key in getVn and are compared with 15-character slices
     * of the decoded serial. While they still hold the one-character default, that comparison can
     * never match.
     */
    String strModel = "-" , strVersion = "-" , strImei = "-" , strImsi = "-" , strNetworkType = "-" , strPhoneType = "-" , strDataState = "-" , strDataActivity = "-", strLongitude = "-", strLatitude = "-" ,strSpeed = "-", strAltitude = "-" , strBearing = "-", strTime = "-", strArfcn = "-";
    //系统版本
    //手机类型
    //连接状态 //活动状态
    //经度
    //纬度
    //方位
    //海拔
    //时间
    //车速
    /**
     * Snapshot copies of the display strings, rewritten together at the end of getPhoneInfo;
     * strArfcn has no snapshot copy.
     */
    String strModelS = "-" , strVersionS = "-" , strImeiS = "-" , strImsiS = "-" , strNetworkTypeS = "-" , strPhoneTypeS = "-" , strDataStateS = "-" , strDataActivityS = "-", strLongitudeS = "-", strLatitudeS = "-", strBearingS = "-", strAltitudeS = "-", strTimeS = "-", strSpeedS = "-";
    //存储记录的标志
    /**
     * The recording flags are ints, not booleans, and the screen receiver acts only when
     * isStartRecord equals 1.
     */
    /**
     * Read by the start/stop button's switch; a value other than 0 or 1 would match no case, and
     * clicks would do nothing.
     */
    //标记是否开始记录,0没开始记录，1开始记录
    private int isStartRecord = 0, isStartCloudRecord = 0;
    /**
     * Access level taken from getVn() in onCreate; it stays 0 if getVn throws, and only a value of
     * 1 or more opens the BTS data menu.
     */
    /**
     * Gate for boxs[6] to boxs[8], the log-file reader and starting a recording; below 2 each of
     * these only shows the permission Toast.
     */
    //高级功能权限等级，>=2时可用
    /**
     * Number of box sizes a position search tries before it gives up. It starts at 1 and changes
     * only when a record count exceeds 25000, and the value it takes then persists into later
     * refreshes.
     */
    /**
     * Passed unchanged to ToolAdapter as its third argument.
     */
    /**
     * The cybedex thresholds checked here are 1 for search, 2 for saving CSV and 4 for cloud
     * recording; stepMax becomes 0 whenever the current tab is not 0.
     */
    int stepMax = 1, cybedex = 0;//加载步长与功能权限等级
    /**
     * Only page 0 is refreshed; any other value makes getneighborCellInfo return before touching
     * the views.
     */
    /**
     * Record counts that cap how many cells are looked up and how far box searches widen.
     * iGsmInfosSize starts at 0 by field default.
     */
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
            // Code 19 is matched by raw value, with the label shown; any code not
            // listed falls to "-".
            case 19:
                strNetworkType="LTE_CA";
                break;
            case TelephonyManager.NETWORK_TYPE_GSM:
                strNetworkType="GSM";
                break;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                strNetworkType="TD_SCDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_IWLAN:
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
        String strLongitudeM = "115.0", strLatitudeM = "24.0", strSpeedG = "0";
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


    /*
     * Reads the phone's current cell from the telephony service, matches it against local LitePal
     * tables of known cells, and writes the results into three info views. getbtsCellInfo fills the
     * class's string fields in a fixed order: first the operator name, then the first CellInfo entry
     * decoded by radio type (LTE, GSM, CDMA or WCDMA), then database lookups that supply the cell
     * name, sector data and cell coordinates. Those same fields then drive the TextViews, a distance
     * to the cell when both positions are numeric, and the S-suffixed copies. Fields persist between
     * calls, so any value a branch does not reset carries over from the previous run.
     */

    /**
     * Every checkbox in setNbInfoIsShow is looked up inside this view, so it must be inflated
     * before that method runs.
     */
    /**
     * Parent view where setMapLayerShow looks up all eleven checkboxes; an id that is not inside
     * it gives null and the following setOnCheckedChangeListener call fails.
     */
    /**
     * view1 is searched for the six header title views. Each refresh keeps tableLayout1's child 0
     * and adds one new row per looked-up cell.
     */
    /**
     * Root views whose children are looked up by id at the start of every getbtsCellInfo call; all
     * three must be non-null by then.
     */
    View view1, view2, view3;

    /**
     * Refreshes every cell field and view in one pass. The decode step sits in a do/while(false)
     * so that break can jump straight to the display step when there is no cell list or the LTE
     * table is empty. The display step always runs afterwards and shows whatever the fields hold
     * at that point.
     */
    private void getbtsCellInfo() {
        sync = 0;

        //根据ID获取控件
        btsInfo[0] = (TextView) view1.findViewById(R.id.textCellName);
        btsInfo[1] = (TextView) view1.findViewById(R.id.textOperator);
        btsInfo[2] = (TextView) view1.findViewById(R.id.textTacLac);
        btsInfo[3] = (TextView) view1.findViewById(R.id.textBw);
        btsInfo[4] = (TextView) view1.findViewById(R.id.textEciCi);
        btsInfo[5] = (TextView) view1.findViewById(R.id.textEnodeBID);
        btsInfo[6] = (TextView) view1.findViewById(R.id.textCellId);
        btsInfo[7] = (TextView) view1.findViewById(R.id.textArfcn);
        btsInfo[8] = (TextView) view1.findViewById(R.id.textBand);
        btsInfo[9] = (TextView) view1.findViewById(R.id.textFreq);
        btsInfo[10] = (TextView) view1.findViewById(R.id.textPciBsic);
        btsInfo[11] = (TextView) view1.findViewById(R.id.textRsrpRxlev);
        btsInfo[12] = (TextView) view1.findViewById(R.id.textSinr);
        btsInfo[13] = (TextView) view1.findViewById(R.id.textRsrq);
        btsInfo[14] = (TextView) view1.findViewById(R.id.textAsu);
        btsInfo[15] = (TextView) view1.findViewById(R.id.textCqi);

        // Title labels whose text changes with the radio type, for example " TAC:" for LTE and "
        // LAC:" for GSM.
        btsInfoTitle[0] = (TextView) view1.findViewById(R.id.TacLacTitle);
        btsInfoTitle[1] = (TextView) view1.findViewById(R.id.EciCiTitle);
        btsInfoTitle[2] = (TextView) view1.findViewById(R.id.PciBsciTitle);
        btsInfoTitle[3] = (TextView) view1.findViewById(R.id.RsrpRxlevTitle);
        btsInfoTitle[4] = (TextView) view1.findViewById(R.id.ArfcnTitle);
        btsInfoTitle[5] = (TextView) view1.findViewById(R.id.BandTitle);

        view2btsInfo[0] = (TextView) view2.findViewById(R.id.textCellName);
        view2btsInfo[1] = (TextView) view2.findViewById(R.id.textEciCi);
        view2btsInfo[2] = (TextView) view2.findViewById(R.id.textEnodeBID);
        view2btsInfo[3] = (TextView) view2.findViewById(R.id.textCellId);
        view2btsInfo[4] = (TextView) view2.findViewById(R.id.textPciBsic);
        view2btsInfo[5] = (TextView) view2.findViewById(R.id.textRsrpRxlev);
        view2btsInfo[6] = (TextView) view2.findViewById(R.id.textSinr);
        view2btsInfo[7] = (TextView) view2.findViewById(R.id.textRsrq);

        view2btsInfoTitle[0] = (TextView) view2.findViewById(R.id.EciCiTitle);
        view2btsInfoTitle[1] = (TextView) view2.findViewById(R.id.PciBsciTitle);
        view2btsInfoTitle[2] = (TextView) view2.findViewById(R.id.RsrpRxlevTitle);

        view3btsInfo[0] = (TextView) view3.findViewById(R.id.textCellNameLy3);
        view3btsInfo[1] = (TextView) view3.findViewById(R.id.textEciCiLy3);
        view3btsInfo[2] = (TextView) view3.findViewById(R.id.textEnodeBIDLy3);
        view3btsInfo[3] = (TextView) view3.findViewById(R.id.textCellIdLy3);
        view3btsInfo[4] = (TextView) view3.findViewById(R.id.textPciBsicLy3);
        view3btsInfo[5] = (TextView) view3.findViewById(R.id.textRsrpRxlevLy3);
        view3btsInfo[6] = (TextView) view3.findViewById(R.id.textSinrLy3);

        view3btsInfoTitle[0] = (TextView) view3.findViewById(R.id.EciCiTitleLy3);
        view3btsInfoTitle[1] = (TextView) view3.findViewById(R.id.PciBsciTitleLy3);
        view3btsInfoTitle[2] = (TextView) view3.findViewById(R.id.RsrpRxlevTitleLy3);


        //设置数据
        strOperator = mTelNet.getNetworkOperatorName();
        // Keeps the network operator name when it is one of the three recognised names. Otherwise
        // the SIM's MCC+MNC code is mapped to one of those names.
        if (strOperator.equals("中国移动") || strOperator.equals("中国电信") || strOperator.equals("中国联通")) {

        } else {
            String str = mTelNet.getSimOperator();//通过MCC MNC 判断是哪个运营商
            String strSimOperatorName = "-";
            // A null or empty code gives "-". A code that is not among the cases leaves
            // strSimOperatorName at "-", which is then stored.
            if (str != null && !"".equals(str)) {
                switch (str) {
                    case "46000":
                        strSimOperatorName = "中国移动";//获取当前运营商名字,这里是中国移动
                        break;
                    case "46002":
                        strSimOperatorName = "中国移动";//获取当前运营商名字,这里是中国移动
                        break;
                    case "46007":
                        strSimOperatorName = "中国移动";//获取当前运营商名字,这里是中国移动
                        break;
                    case "46008":
                        strSimOperatorName = "中国移动";//获取当前运营商名字,这里是中国移动
                        break;
                    case "46001":
                        strSimOperatorName = "中国联通";//获取当前运营商名字,这里是中国联通
                        break;
                    case "46006":
                        strSimOperatorName = "中国联通";//获取当前运营商名字,这里是中国联通
                        break;
                    case "46009":
                        strSimOperatorName = "中国联通";//获取当前运营商名字,这里是中国联通
                        break;
                    case "46003":
                        strSimOperatorName = "中国电信";//获取当前运营商名字,这里是中国电信
                        break;
                    case "46005":
                        strSimOperatorName = "中国电信";//获取当前运营商名字,这里是中国电信
                        break;
                    case "46011":
                        strSimOperatorName = "中国电信";//获取当前运营商名字,这里是中国电信
                        break;
                }
                strOperator = strSimOperatorName;
            } else {
                strOperator = "-";
            }
        }
        //获取服务小区详情
        List<CellInfo> infoLists = mTelNet.getAllCellInfo();
        do {
            if (infoLists == null || infoLists.size() <= 0) {
                break;
            }
            CellInfo cellInfo = infoLists.get(0);
            // The cell's coordinates are reset with its other fields, so a cell that no table
            // names shows no distance from the previous one.
            strLongitudeFromCell = "-";
            strLatitudeFromCell = "-";
            // Any exception in a branch is caught below and printed. Fields already set in that
            // branch keep their values, the rest keep their reset "-", and the display step still
            // runs.
            try {
                if (cellInfo instanceof CellInfoLte) {
                    strBtsCellType = "LTE";
                    btsInfoTitle[0].setText(" TAC:");
                    btsInfoTitle[1].setText(" ECI:");
                    btsInfoTitle[2].setText(" PCI:");
                    btsInfoTitle[3].setText(" RSRP:");
                    btsInfoTitle[4].setText(" Arfc:");
                    btsInfoTitle[5].setText(" Band:");

                    view2btsInfoTitle[0].setText(" ECI:");
                    view2btsInfoTitle[1].setText(" PCI:");
                    view2btsInfoTitle[2].setText(" RSRP:");

                    view3btsInfoTitle[0].setText(" ECI:");
                    view3btsInfoTitle[1].setText(" PCI:");
                    view3btsInfoTitle[2].setText(" RSRP:");

                    // Every LTE field is reset to "-" first so that values from an earlier cell,
                    // or values readable only on newer SDKs, never leak into this one.
                    strCellName = "-";
                    strTacLac = "-";
                    strBw = "-";
                    strEciCi = "-";
                    strEnodeBID = "-";
                    strCellId = "-";
                    strArfcn = "-";
                    strBand = "-";
                    strFreq = "-";
                    strPciBsic = "-";
                    strRsrpRxlev = "-";
                    strSinr = "-";
                    strRsrq = "-";
                    strAsu = "-";
                    strCqi = "-";

                    CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                    CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
                    CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
                    strTacLac = Integer.toString(cellIdentityLte.getTac());                                     //TAC
                    strEciCi = Integer.toString(cellIdentityLte.getCi());                                       //CI
                    strPciBsic = Integer.toString(cellIdentityLte.getPci());                                    //PCI
                    strAsu = Integer.toString(cellSignalStrengthLte.getAsuLevel());                             //ASU
                    // EARFCN needs SDK 24, and ArfcnToFrequencyOrBand derives band and frequency
                    // from it. Below 24 all three stay "-" and may later be filled from the
                    // matched database row.
                    if (Build.VERSION.SDK_INT >= 24) {
                        strArfcn = Integer.toString(cellIdentityLte.getEarfcn());                               //Arfcn
                        ArfcnToFrequencyOrBand mArfcnToFrequencyOrBand = new ArfcnToFrequencyOrBand(strArfcn);
                        strBand = mArfcnToFrequencyOrBand.getBand();
                        strFreq = mArfcnToFrequencyOrBand.getFreq();
                    }
                    // The zero defaults matter only below SDK 26. The SINR/CQI branch below needs
                    // SDK 28, so by the time it runs both variables hold real readings.
                    int intRssnr = 0, intCqi = 0;
                    if (Build.VERSION.SDK_INT >= 26) {
                        strRsrpRxlev = Integer.toString(cellSignalStrengthLte.getRsrp());                       //RSRP
                        strRsrq = Integer.toString(cellSignalStrengthLte.getRsrq());                            //RSRQ
                        intRssnr = cellSignalStrengthLte.getRssnr();                                            //RSSNR
                        intCqi = cellSignalStrengthLte.getCqi();                                                //CQI
                    }
                    if (Build.VERSION.SDK_INT >= 28) {
                        SignalStrength signalStrength = mTelNet.getSignalStrength();
                        // The bandwidth is reported in kHz and shown in MHz; above 100 MHz it is
                        // treated as invalid and shown as "-". That "-" then lets a matched
                        // database row supply the bandwidth.
                        if (cellIdentityLte.getBandwidth() / 1000 <= 100) {
                            strBw = Integer.toString(cellIdentityLte.getBandwidth() / 1000);          //系统带宽
                        } else {
                            strBw = "-";
                        }
                        //数值无效时,通过反射从SignalStrength读取
                        if (intRssnr < 100) {
                            strSinr = Integer.toString(intRssnr);
                        } else {
                            try {
                                Method method = signalStrength.getClass().getMethod("getLteRssnr");
                                Object object = method.invoke(signalStrength);
                                strSinr = object.toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // CQI follows the same rule as SINR, with getLteCqi as the reflective
                        // fallback.
                        if (intCqi < 100) {
                            strCqi = Integer.toString(intCqi);
                        } else {
                            try {
                                Method method = signalStrength.getClass().getMethod("getLteCqi");
                                Object object = method.invoke(signalStrength);
                                strCqi = object.toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Splits the ECI: its upper bits (ECI shifted right by 8) give the eNodeB ID and
                    // its low 8 bits the cell ID. Example: ECI 25692673 is hex 1880a01, which gives
                    // eNodeB ID 0x1880a = 100362 and cell ID 0x01 = 1. An ECI reported as
                    // unavailable (Integer.MAX_VALUE, wider than 28 bits) leaves both "-".
                    if (strEciCi != null && !"-".equals(strEciCi) && Integer.parseInt(strEciCi) <= 0xFFFFFFF) {
                        strEnodeBID = Integer.toString(Integer.parseInt(strEciCi) >> 8);//ECI右移8位为10进制的BTSID
                        strCellId = Integer.toString(Integer.parseInt(strEciCi) & 0xff);//ECI低8位为10进制的CELL
                    }

                    // Lookup order is TAC and ECI together first, then ECI alone, so a cell stored
                    // under a different TAC still matches. The first row returned wins.
                    List<LteInfo> lteInfosNvOpName = LitePal.where("TAC = ? and ECI = ?", strTacLac, strEciCi).find(LteInfo.class);
                    if (lteInfosNvOpName.size() == 0) {
                        lteInfosNvOpName = LitePal.where("ECI = ?", strEciCi).find(LteInfo.class);
                    }
                    // No row matched. If the LTE table is empty, the break ends decoding with the
                    // cell name "-". Otherwise a TAC that is known in the table gives the
                    // new/expansion/unknown label, and an unknown TAC falls through to a position
                    // search.
                    if (lteInfosNvOpName.size() <= 0) {
                        //没对上基站
                        List<LteInfo> lteInfos = LitePal.select("TAC", "ECI").limit(1).find(LteInfo.class);
                        if (lteInfos.size() > 0) {
                            lteInfosNvOpName = LitePal.where("TAC = ?", strTacLac).find(LteInfo.class);
                            if (lteInfosNvOpName.size() > 0) {
                                strCellName = "工程新站/扩容小区/未知小区";
                            } else {
                                Double LonMax, LatMax, LonMin, LatMin;
                                // When there is no position yet, the box collapses to a single
                                // point. Because min equals max and both bounds are strict, no row
                                // can lie inside, so the search always ends in the unknown label.
                                if (!JudgeIsNumber.isNum(strLongitude) || !JudgeIsNumber.isNum(strLatitude)) {
                                    LonMax = 115.;
                                    LatMax = 24.;
                                    LonMin = 115.;
                                    LatMin = 24.;
                                } else {
                                    LonMax = Double.valueOf(strLongitude) + dbLonLatStepLte;
                                    LatMax = Double.valueOf(strLatitude) + dbLonLatStepLte;
                                    LonMin = Double.valueOf(strLongitude) - dbLonLatStepLte;
                                    LatMin = Double.valueOf(strLatitude) - dbLonLatStepLte;
                                }

                                // Searches OtherInfo for rows whose Extend1 equals the ARFCN and
                                // Extend2 the PCI, inside the box. The bounds are passed as text,
                                // and LonMax + "" gives the Double's toString form.
                                List<OtherInfo> otherInfos = LitePal.where("Extend1 = ? and Extend2 = ? and Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?", strArfcn, strPciBsic, LonMax + "", LatMax + "", LonMin + "", LatMin + "").find(OtherInfo.class);
                                if (otherInfos.size() > 0) {
                                    strCellName = otherInfos.get(0).getCellName();
                                    strDisLfl = otherInfos.get(0).getRadius();
                                    strAziLfl = otherInfos.get(0).getAzimuth();
                                    strWidthLfl = otherInfos.get(0).getBeamWidth();
                                } else {
                                    strCellName = "未知伪基站/工程新TAC新站";
                                }
                            }
                        } else {
                            break;
                        }
                    } else {
                        // The matched row supplies the name and sector data. ARFCN, band,
                        // frequency and bandwidth are taken from it only when the device left them
                        // at "-", so device readings take precedence.
                        strCellName = lteInfosNvOpName.get(0).getCellName();                            //小区名
                        strDisLfl = lteInfosNvOpName.get(0).getRadius();
                        strAziLfl = lteInfosNvOpName.get(0).getAzimuth();
                        strWidthLfl = lteInfosNvOpName.get(0).getBeamWidth();
                        if (strArfcn.equals("-")) {
                            strArfcn = lteInfosNvOpName.get(0).getEarfcn();                                 //Arfcn
                        }
                        if (strBand.equals("-")) {
                            strBand = lteInfosNvOpName.get(0).getBand();                                    //Band
                        }
                        if (strFreq.equals("-")) {
                            strFreq = lteInfosNvOpName.get(0).getFreq();                                    //Freq
                        }
                        if (strBw.equals("-")) {
                            strBw = lteInfosNvOpName.get(0).getBW();                                       //系统带宽
                        }
                        // Cell coordinates must be numeric text for the distance step to use them;
                        // anything else becomes "-".
                        strLongitudeFromCell = lteInfosNvOpName.get(0).getLongitude();
                        if (!JudgeIsNumber.isNum(strLongitudeFromCell)) {
                            strLongitudeFromCell = "-";
                        }
                        strLatitudeFromCell = lteInfosNvOpName.get(0).getLatitude();
                        if (!JudgeIsNumber.isNum(strLatitudeFromCell)) {
                            strLatitudeFromCell = "-";
                        }
                    }
                } else if (cellInfo instanceof CellInfoGsm) {
                    // The GSM branch mirrors LTE: titles switch to LAC/CI/BSIC/RxLv/BCCH/TCH, and
                    // all fields are reset before decoding.
                    strBtsCellType = "GSM";
                    btsInfoTitle[0].setText(" LAC:");
                    btsInfoTitle[1].setText(" CI:");
                    btsInfoTitle[2].setText(" BSIC:");
                    btsInfoTitle[3].setText(" RxLv:");
                    btsInfoTitle[4].setText(" BCCH:");
                    btsInfoTitle[5].setText(" TCH:");

                    view2btsInfoTitle[0].setText(" CI:");
                    view2btsInfoTitle[1].setText(" BSIC:");
                    view2btsInfoTitle[2].setText(" RxLv:");

                    view3btsInfoTitle[0].setText(" CI:");
                    view3btsInfoTitle[1].setText(" BSIC:");
                    view3btsInfoTitle[2].setText(" RxLv:");

                    strCellName = "-";
                    strTacLac = "-";
                    strBw = "-";
                    strEciCi = "-";
                    strEnodeBID = "-";
                    strCellId = "-";
                    strArfcn = "-";
                    strBand = "-";
                    strFreq = "-";
                    strPciBsic = "-";
                    strRsrpRxlev = "-";
                    strSinr = "-";
                    strRsrq = "-";
                    strAsu = "-";
                    strCqi = "-";

                    CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                    CellIdentityGsm cellIdentityGsm = cellInfoGsm.getCellIdentity();
                    CellSignalStrengthGsm cellSignalStrengthGsm = cellInfoGsm.getCellSignalStrength();
                    strTacLac = Integer.toString(cellIdentityGsm.getLac());            // LAC
                    // ARFCN and BSIC need SDK 24; below that they stay "-" so the database row can
                    // fill ARFCN.
                    if (Build.VERSION.SDK_INT >= 24) {
                        strArfcn = Integer.toString(cellIdentityGsm.getArfcn());    // Arfcn
                        strPciBsic = Integer.toString(cellIdentityGsm.getBsic());    // BSIC
                    }
                    strEciCi = Integer.toString(cellIdentityGsm.getCid());            // CI
                    // RxLev is the dBm value from getDbm. GSM provides no RSRQ, SINR or CQI here,
                    // so those stay "-".
                    strRsrpRxlev = Integer.toString(cellSignalStrengthGsm.getDbm());   // RxLv dBm
                    strAsu = Integer.toString(cellSignalStrengthGsm.getAsuLevel());

                    // Uses the same two-step lookup as LTE: LAC with CI first, then CI alone.
                    List<GsmInfo> gsmInfosNvOpName = LitePal.where("LAC = ? and CI = ?", strTacLac, strEciCi).find(GsmInfo.class);
                    if (gsmInfosNvOpName.size() == 0) {
                        gsmInfosNvOpName = LitePal.where("CI = ?", strEciCi).find(GsmInfo.class);
                    }
                    if (gsmInfosNvOpName.size() > 0) {
                        strCellName = gsmInfosNvOpName.get(0).getCellName();               //小区名
                        strDisLfl = gsmInfosNvOpName.get(0).getRadius();
                        strAziLfl = gsmInfosNvOpName.get(0).getAzimuth();
                        strWidthLfl = gsmInfosNvOpName.get(0).getBeamWidth();
                        // The row's BCCH is used only when the device gave no ARFCN, and it must
                        // be numeric; otherwise it becomes "-" so the frequency step skips it.
                        if (strArfcn.equals("-")) {
                            strArfcn = gsmInfosNvOpName.get(0).getBCCH();                  //Arfcn
                            if (!JudgeIsNumber.isNum(strArfcn)) {
                                strArfcn = "-";
                            }
                        }
                        // The band field is reused for the row's TCH value, matching the " TCH:"
                        // title. Unlike ARFCN, it is taken from the row without any check.
                        strBand = gsmInfosNvOpName.get(0).getTCH();                        //TCH
                        // A BSIC of 0 from the device is replaced by the row's BSIC. Below SDK 24
                        // the BSIC is "-", and this step leaves it that way.
                        if (strPciBsic != null && !strPciBsic.equals("-")) {
                            if (Integer.valueOf(strPciBsic).intValue() == 0) {
                                strPciBsic = gsmInfosNvOpName.get(0).getBSIC();            //BSIC
                            }
                        }
                        strLongitudeFromCell = gsmInfosNvOpName.get(0).getLongitude();
                        if (!JudgeIsNumber.isNum(strLongitudeFromCell)) {
                            strLongitudeFromCell = "-";
                        }
                        strLatitudeFromCell = gsmInfosNvOpName.get(0).getLatitude();
                        if (!JudgeIsNumber.isNum(strLatitudeFromCell)) {
                            strLatitudeFromCell = "-";
                        }
                    } else {
                        //没对上基站
                        List<GsmInfo> gsmInfos = LitePal.select("LAC", "CI").limit(1).find(GsmInfo.class);
                        if (gsmInfos.size() > 0) {
                            List<GsmInfo> gsmInfos2 = LitePal.where("LAC = ?", strTacLac).find(GsmInfo.class);
                            if (gsmInfos2.size() > 0) {
                                strCellName = "工程新站/扩容小区/未知小区";
                            } else {
                                Double LonMax, LatMax, LonMin, LatMin;
                                if (!JudgeIsNumber.isNum(strLongitude) || !JudgeIsNumber.isNum(strLatitude)) {
                                    LonMax = 115.;
                                    LatMax = 24.;
                                    LonMin = 115.;
                                    LatMin = 24.;
                                } else {
                                    LonMax = Double.valueOf(strLongitude) + dbLonLatStepGsm;
                                    LatMax = Double.valueOf(strLatitude) + dbLonLatStepGsm;
                                    LonMin = Double.valueOf(strLongitude) - dbLonLatStepGsm;
                                    LatMin = Double.valueOf(strLatitude) - dbLonLatStepGsm;
                                }
                                // The GSM search matches OtherInfo only on Extend1 (the ARFCN)
                                // inside the wider box, with no second key.
                                List<OtherInfo> otherInfos = LitePal.where("Extend1 = ? and Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?", strArfcn, LonMax + "", LatMax + "", LonMin + "", LatMin + "").find(OtherInfo.class);
                                if (otherInfos.size() > 0) {
                                    strCellName = otherInfos.get(0).getCellName();
                                    strDisLfl = otherInfos.get(0).getRadius();
                                    strAziLfl = otherInfos.get(0).getAzimuth();
                                    strWidthLfl = otherInfos.get(0).getBeamWidth();
                                } else {
                                    strCellName = "未知伪基站/工程新LAC新站";
                                }
                            }
                        }
                    }
                    // Frequency is derived from the ARFCN by band range. For example, 50 gives 935
                    // + 0.2*50 = 945, 600 gives 1805 + 0.2*89 = 1822.8, and 1000 gives 935 +
                    // 0.2*(1000-1024) = 930.2. ARFCN 0, 125 to 511, 886 to 974, or values above
                    // 1023 leave "-".
                    if (strArfcn != null && !strArfcn.equals("-")) {
                        // Compute frequency from the Arfcn.
                        int intArfcn = Integer.parseInt(strArfcn);
                        if ((intArfcn >= 1) && (intArfcn <= 124)) {
                            strFreq = Double.toString(935.0 + (0.2 * intArfcn));       // P-GSM
                        } else if ((intArfcn >= 512) && (intArfcn <= 885)) {
                            strFreq = Double.toString(1805.0 + (0.2 * (intArfcn - 511)));     // DCS
                        } else if ((intArfcn >= 975) && (intArfcn <= 1023)) {
                            strFreq = Double.toString(935.0 + (0.2 * (intArfcn - 1024)));      // E-GSM
                        }
                    }
                } else if (cellInfo instanceof CellInfoCdma) {
                    // CDMA sets no PCI, ARFCN or band titles, so title slots 2, 4 and 5 keep
                    // whatever the previous radio type set. There is no database lookup, so the
                    // cell name stays "-".
                    strBtsCellType = "CDMA";
                    btsInfoTitle[0].setText(" LAC:");
                    btsInfoTitle[1].setText(" CI:");
                    btsInfoTitle[3].setText(" RxLv:");

                    view2btsInfoTitle[0].setText(" CI:");
                    view2btsInfoTitle[2].setText(" RxLv:");

                    view3btsInfoTitle[0].setText(" CI:");
                    view3btsInfoTitle[2].setText(" RxLv:");

                    strBw = "-";
                    strEnodeBID = "-";
                    strCellId = "-";
                    strArfcn = "-";
                    strBand = "-";
                    strFreq = "-";
                    strPciBsic = "-";
                    strSinr = "-";
                    strRsrq = "-";
                    strCqi = "-";
                    strCellName = "-";

                    CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
                    CellIdentityCdma cellIdentityCdma = cellInfoCdma.getCellIdentity();
                    CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();
                    // The network ID is shown in the TAC/LAC slot and the base station ID in the
                    // ECI/CI slot.
                    strTacLac = Integer.toString(cellIdentityCdma.getNetworkId());       //NID
                    strEciCi = Integer.toString(cellIdentityCdma.getBasestationId());    //BID
                    strRsrpRxlev = Integer.toString(cellSignalStrengthCdma.getDbm());    //RxLv dBm
                    strAsu = Integer.toString(cellSignalStrengthCdma.getAsuLevel());
                } else if (cellInfo instanceof CellInfoWcdma) {
                    // WCDMA sets no titles for slots 4 and 5 and does not reset strArfcn or
                    // strPciBsic, so below SDK 24 the ARFCN keeps the previous cell's value. There
                    // is no lookup, and the PSC goes into the PCI/BSIC slot.
                    strBtsCellType = "WCDMA";
                    btsInfoTitle[0].setText(" LAC:");
                    btsInfoTitle[1].setText(" CI:");
                    btsInfoTitle[2].setText(" PSC:");
                    btsInfoTitle[3].setText(" RxLv:");

                    view2btsInfoTitle[0].setText(" CI:");
                    view2btsInfoTitle[1].setText(" PSC:");
                    view2btsInfoTitle[2].setText(" RxLv:");

                    view3btsInfoTitle[0].setText(" CI:");
                    view3btsInfoTitle[1].setText(" PSC:");
                    view3btsInfoTitle[2].setText(" RxLv:");

                    strCellName = "-";
                    strBw = "-";
                    strEnodeBID = "-";
                    strCellId = "-";
                    strBand = "-";
                    strFreq = "-";
                    strSinr = "-";
                    strRsrq = "-";
                    strCqi = "-";
                    CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
                    CellIdentityWcdma cellIdentityWcdma = cellInfoWcdma.getCellIdentity();
                    CellSignalStrengthWcdma cellSignalStrengthWcdma = cellInfoWcdma.getCellSignalStrength();
                    strTacLac = Integer.toString(cellIdentityWcdma.getLac());           //LAC
                    strEciCi = Integer.toString(cellIdentityWcdma.getCid());            //CID
                    if (Build.VERSION.SDK_INT >= 24) {
                        strArfcn = Integer.toString(cellIdentityWcdma.getUarfcn());    // Arfcn
                    }
                    strPciBsic = Integer.toString(cellIdentityWcdma.getPsc());          //PSC
                    strRsrpRxlev = Integer.toString(cellSignalStrengthWcdma.getDbm()); //RxLv dBm
                    strAsu = Integer.toString(cellSignalStrengthWcdma.getAsuLevel());//0~31(Level)
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);

        // The display step runs on every path, including when the cell list was empty or a branch
        // threw.
        btsInfo[0].setText(strCellName);                                 //CellName

        btsInfo[1].setText(strOperator);                                 //Operator

        btsInfo[2].setText(strTacLac);
        btsInfo[3].setText(strBw);
        btsInfo[4].setText(strEciCi);
        btsInfo[5].setText(strEnodeBID);
        btsInfo[6].setText(strCellId);
        btsInfo[7].setText(strArfcn);
        btsInfo[8].setText(strBand);
        btsInfo[9].setText(strFreq);
        btsInfo[10].setText(strPciBsic);
        // For LTE, the RSRP and RSRQ views are written only on SDK 26+ and SINR only on 28+,
        // matching when those values can be read. On older versions those views keep their
        // existing text. Other radio types write all three, mostly as "-".
        if (strBtsCellType.equals("LTE")) {
            if (Build.VERSION.SDK_INT >= 26) {
                btsInfo[11].setText(strRsrpRxlev);
                btsInfo[13].setText(strRsrq);
                if (Build.VERSION.SDK_INT >= 28) {
                    btsInfo[12].setText(strSinr);
                }
            }
        } else {
            btsInfo[11].setText(strRsrpRxlev);
            btsInfo[12].setText(strSinr);
            btsInfo[13].setText(strRsrq);
        }
        btsInfo[14].setText(strAsu);                          //strAsu


        // The second and third views show only identity and signal fields; view3 gets no RSRQ and
        // no distance.
        view2btsInfo[0].setText(strCellName);

        view2btsInfo[1].setText(strEciCi);
        view2btsInfo[2].setText(strEnodeBID);
        view2btsInfo[3].setText(strCellId);
        view2btsInfo[4].setText(strPciBsic);

        view3btsInfo[0].setText(strCellName);

        view3btsInfo[1].setText(strEciCi);
        view3btsInfo[2].setText(strEnodeBID);
        view3btsInfo[3].setText(strCellId);
        view3btsInfo[4].setText(strPciBsic);
        if (strBtsCellType.equals("LTE")) {
            if (Build.VERSION.SDK_INT >= 26) {
                view2btsInfo[5].setText(strRsrpRxlev);
                view3btsInfo[5].setText(strRsrpRxlev);
                if (Build.VERSION.SDK_INT >= 28) {
                    view2btsInfo[6].setText(strSinr);
                    view3btsInfo[6].setText(strSinr);
                }
            }
        } else {
            view2btsInfo[5].setText(strRsrpRxlev);
            view2btsInfo[6].setText(strSinr);

            view3btsInfo[5].setText(strRsrpRxlev);
            view3btsInfo[6].setText(strSinr);
        }

        // The distance is shown only when the cell coordinates and the device position are all
        // numeric and the position is not the loading text. GetDistanceOne's result is multiplied
        // by 1000 and formatted with pattern "0" into a whole number followed by "米". For example,
        // 0.3456 becomes 345.6 and prints "346". btsInfo[15] holds this distance text.
        if (!strLongitudeFromCell.equals("-") && !strLatitudeFromCell.equals("-") && JudgeIsNumber.isNum(strLongitudeFromCell) && JudgeIsNumber.isNum(strLatitudeFromCell) && !strLongitude.equals("获取中...") && !strLatitude.equals("获取中...") && (JudgeIsNumber.isNum(strLongitude)) && (JudgeIsNumber.isNum(strLatitude))) {
            DecimalFormat df0 = new DecimalFormat("0");
            Double dist = CalculationLogLatDistance.GetDistanceOne(Double.valueOf(strLongitudeFromCell), Double.valueOf(strLatitudeFromCell), Double.valueOf(strLongitude), Double.valueOf(strLatitude)) * 1000;
            strDist = "" + df0.format(dist);
            view2btsInfo[7].setText(strDist + "米");
            btsInfo[15].setText(strDist + "米");
        } else {
            view2btsInfo[7].setText("-");
            btsInfo[15].setText("-");
        }
        // Copies are taken after the views are written. The signal copies follow the same SDK
        // gating as the display, so on older SDKs the LTE copies keep their earlier values.
        strCellNameS = strCellName;

        strOperatorS = strOperator;

        strTacLacS = strTacLac;
        strBwS = strBw;
        strEciCiS = strEciCi;
        strEnodeBIDS = strEnodeBID;
        strCellIdS = strCellId;
        strArfcnBcchS = strArfcn;
        strBandTchS = strBand;
        strFreqS = strFreq;
        strPciBsicS = strPciBsic;
        if (strBtsCellType.equals("LTE")) {
            if (Build.VERSION.SDK_INT >= 26) {
                strRsrpRxlevS = strRsrpRxlev;
                strRsrqS = strRsrq;
                if (Build.VERSION.SDK_INT >= 28) {
                    strSinrS = strSinr;
                }
            }
        } else {
            strRsrpRxlevS = strRsrpRxlev;
            strSinrS = strSinr;
            strRsrqS = strRsrq;
        }
        // Set last, so sync becomes 1 only once every copy above is in place. An exception outside
        // the decode try, such as a null view, leaves it at 0.
        sync = 1;
    }


    /*
     * Builds the neighbour-cell table of a network survey screen from the radio's cell list, adding
     * one table row of 17 text cells for each reported cell. getneighborCellInfo clears the old rows
     * and decides how many cells to look up. For each cell it reads the identity and signal values of
     * an LTE, GSM, CDMA or WCDMA cell. For LTE and GSM it fills gaps from the LitePal tables LteInfo,
     * GsmInfo and OtherInfo, matching either by identity or by a box around the current position. The
     * fields hold state that is read on every refresh and persists between refreshes: position
     * strings, record counts, colour thresholds, the search-step limit and a call counter. The header
     * titles switch to LTE, GSM or combined names depending on which cell types were seen.
     */
    /**
     * Coordinates of the matched cell from the database, forced to "-" when the stored text is not
     * numeric. Paths that match no row do not reset them.
     */
    /**
     * Second position source. The LTE and GSM box searches use it only while the first source
     * still holds the placeholder; "-" means unknown.
     */
    String strLongitudeFromCell = "-",strLatitudeFromCell = "-";
    /**
     * Defaults used while checkBox18 is unchecked; checking it halves both, 0.01 to 0.005 for LTE
     * and 0.02 to 0.01 for GSM, and unchecking restores these values.
     */
    /**
     * Half-width of the square longitude/latitude box around the device position, used when an
     * unmatched cell is searched in OtherInfo. GSM uses a wider box than LTE. For example, a
     * longitude of 113.50 gives an LTE box from 113.49 to 113.51, with both ends excluded.
     */
    //经纬度搜索跨度
    /**
     * Half-width in degrees of one step of the position search box. The box at step k spans
     * position ± step × k on both axes, so GSM boxes grow twice as fast as LTE boxes.
     */
    Double dbLonLatStepLte = 0.01,dbLonLatStepGsm = 0.02;
    /**
     * Rebuilds the neighbour table once. For each cell it resets the shared strings and reads the
     * platform values that exist on the running API level. It then fills gaps from the database,
     * computes the distance to the matched site, writes the 17 cells into a new row and colours
     * column 9. Any exception inside a cell's branch is printed, and the row is still added with
     * whatever values had been set by then.
     */
    private void getneighborCellInfo() {
        // These values are kept from one neighbour row to the next unless a cell type resets them
        String strEarfcn = "-",strRsrp = "-",strRsrq = "-",
                strRssnr = "-",strPci = "-",strFreq = "-",
                strTac = "-",strEci = "-",strTch = "-",strSingleInfo = "-",
                strCid = "-",strCqi= "-",strBandwidth = "-";
        String strEnbId = "-";
        String strCellLon = "-",strCellLat = "-",strDistances = "-";
        String strNetworkName = "-";
        String strSector = "-";
        // Chooses which threshold set colours column 9; rows of type 3 and 4 get no colour.
        int iNetworkType = 1;//1:LTE;2:GSM;3:CDMA;4:WCDMA
        // Raw LTE RSSNR and CQI. They are read only on API 26 and up and shown only on API 28 and
        // up.
        int iRssnr = 0,iCqi = 0;

        // Returning here leaves the previous table untouched while another page is shown.
        if(iTabPage != 0)return;

        // Looked up on every call, so the titles always refer to the views currently inside view1.
        neighborCellTitle[0] = (TextView) view1.findViewById(R.id.NbTacLacTitle);
        neighborCellTitle[1] = (TextView) view1.findViewById(R.id.NbEciCiTitle);
        neighborCellTitle[2] = (TextView) view1.findViewById(R.id.NbPciBsicTitle);
        neighborCellTitle[3] = (TextView) view1.findViewById(R.id.NbRsrpRxlevTitle);
        neighborCellTitle[4] = (TextView) view1.findViewById(R.id.NbEarfcnTitle);
        neighborCellTitle[5] = (TextView) view1.findViewById(R.id.NbBandTitle);

        // May be null or empty. The row loop and the iTemp choice both check for that before
        // calling size().
        List<CellInfo> allCellInfo = mTelNet.getAllCellInfo();
        // Removes children from the last one down to index 1. The title row at index 0 survives,
        // and removing from the end means the remaining children never shift during the loop.
        int rows = tableLayout1.getChildCount(),i;
        if(rows>1){
            for (i = rows - 1; i>0; i--){
                tableLayout1.removeView(tableLayout1.getChildAt(i));
            }
        }
        // Per-refresh counts of LTE and GSM rows. When both are positive, the combined header
        // titles are set at the end.
        int iLteC = 0,iGsmC = 0;
        int iTemp;
        // The larger the local database, the fewer neighbour cells are looked up
        if(iNgnbci<=12){
            iTemp = 0;
            iNgnbci++;
        }else if(allCellInfo == null){
            iTemp = 0;
        }else if((iLteInfosSize + iGsmInfosSize) <= 10000){
            iTemp = allCellInfo.size();
        }else if((iLteInfosSize + iGsmInfosSize) <= 25000){
            iTemp = Math.min(allCellInfo.size(), 8);
        }else if((iLteInfosSize + iGsmInfosSize) <= 50000){
            iTemp = Math.min(allCellInfo.size(), 7);
        }else if((iLteInfosSize + iGsmInfosSize) <= 100000){
            iTemp = Math.min(allCellInfo.size(), 6);
        }else if((iLteInfosSize + iGsmInfosSize) <= 200000){
            iTemp = Math.min(allCellInfo.size(), 5);
        }else if(allCellInfo.size() > 4){
            iTemp = 4;
        }else {
            iTemp = allCellInfo.size();
        }
        // A null or empty list adds no rows and leaves both type counters at zero.
        if ((allCellInfo != null)&&(allCellInfo.size() > 0)) {
            int j;
            // iTemp never exceeds the list size in any branch above, so get(i) stays in range;
            // when iTemp is 0 no row is added.
            for (i = 0; i < iTemp; i++) {
                CellInfo cellInfo = allCellInfo.get(i);
                // A new row and 17 new TextViews are created per cell, because a view can have
                // only one parent and the previous row still holds the old ones.
                TableRow row = new TableRow(this.getApplicationContext());
                for (j = 0; j < 17; j++) {
                    neighborCell[j] = new TextView(this.getApplicationContext());
                }
                try {
                    if (cellInfo instanceof CellInfoLte) {
                        //LTE
                        if(iLteInfosSize > 25000){
                            if(isWidebound){
                                stepMax = 5;
                            }else {
                                if (iLteInfosSize <= 50000) {
                                    stepMax = 4;
                                } else if (iLteInfosSize <= 100000) {
                                    stepMax = 3;
                                } else if (iLteInfosSize <= 200000) {
                                    stepMax = 2;
                                } else {
                                    stepMax = 1;
                                }
                            }
                        }
                        iLteC++;
                        iNetworkType = 1;

                        // Titles are overwritten on every row, so the last row's cell type decides
                        // them unless both LTE and GSM rows occur.
                        neighborCellTitle[0].setText(" TAC ");
                        neighborCellTitle[1].setText(" ECI ");
                        neighborCellTitle[2].setText(" PCI ");
                        neighborCellTitle[3].setText(" RSRP ");
                        neighborCellTitle[4].setText(" Earfcn ");
                        neighborCellTitle[5].setText(" Band");
                        // Resets the values carried over from the previous row so that a field
                        // this cell lacks shows "-" rather than a neighbour's value.
                        strNetworkName = "-";
                        strTac = "-";
                        strEci = "-";
                        strEnbId = "-";
                        strCid = "-";
                        strEarfcn = "-";
                        strTch = "-";
                        strFreq = "-";
                        strPci = "-";
                        strRsrp = "-";
                        strRsrq = "-";
                        strRssnr = "-";
                        strCqi = "-";
                        strBandwidth = "-";
                        strSingleInfo = "-";
                        strSector = "-";
                        strDistances = "-";
                        strCellLon = "-";
                        strCellLat = "-";

                        CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                        CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
                        CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
                        // Integer.MAX_VALUE is the platform marker for an unavailable identity
                        // field.
                        if (cellIdentityLte.getTac() != Integer.MAX_VALUE) {
                            strTac = Integer.toString(cellIdentityLte.getTac());
                        } else {
                            strTac = "-";
                        }
                        if (cellIdentityLte.getCi() != Integer.MAX_VALUE) {
                            strEci = Integer.toString(cellIdentityLte.getCi());
                        } else {
                            strEci = "-";
                        }
                        // Integer.toString always yields a number here, so the sector is PCI
                        // modulo 3; for example, PCI 301 gives sector 1.
                        strPci = Integer.toString(cellIdentityLte.getPci());
                        if ((strPci != null) && (!strPci.equals("-"))) {
                            strSector = Integer.toString(Integer.valueOf(strPci) % 3);
                        } else {
                            strSector = "-";
                        }
                        // getEarfcn exists from API 24. ArfcnToFrequencyOrBand turns the EARFCN
                        // into the band text shown in column 6 and the frequency shown in column
                        // 7.
                        if (android.os.Build.VERSION.SDK_INT >= 24) {
                            strEarfcn = Integer.toString(cellIdentityLte.getEarfcn());
                            ArfcnToFrequencyOrBand arfcnToFrequencyOrBand = new ArfcnToFrequencyOrBand(strEarfcn);
                            strTch = arfcnToFrequencyOrBand.getBand();
                            strFreq = arfcnToFrequencyOrBand.getFreq();
                        } else {
                            strEarfcn = "-";
                            strFreq = "-";
                        }
                        // ASU level is available on every supported level, so column 14 is filled
                        // even when RSRP stays "-".
                        strSingleInfo = Integer.toString(cellSignalStrengthLte.getAsuLevel());
                        // RSRP, RSRQ, RSSNR and CQI getters exist only from API 26. Below that,
                        // strRsrp stays "-" and column 9 is not coloured.
                        if (Build.VERSION.SDK_INT >= 26) {
                            strRsrp = Integer.toString(cellSignalStrengthLte.getRsrp());
                            strRsrq = Integer.toString(cellSignalStrengthLte.getRsrq());
                            iRssnr = cellSignalStrengthLte.getRssnr();
                            iCqi = cellSignalStrengthLte.getCqi();
                        }
                        if (Build.VERSION.SDK_INT >= 28) {
                            /* 返回值为SignalStrength类的实例 */
                            SignalStrength mSignalStrength = mTelNet.getSignalStrength();
                            // Bandwidth, reported in kHz, above 100 MHz is treated as unavailable.
                            // RSSNR and CQI of 100 or more are instead replaced by hidden
                            // SignalStrength methods called by reflection, and "-" is used if the
                            // call fails.
                            if (cellIdentityLte.getBandwidth() / 1000 <= 100) {
                                strBandwidth = Integer.toString(cellIdentityLte.getBandwidth() / 1000);
                            } else {
                                strBandwidth = "-";
                            }
                            if (iRssnr < 100) {
                                strRssnr = Integer.toString(iRssnr);
                            } else {
                                try {
                                    strRssnr = mSignalStrength.getClass().getMethod("getLteRssnr").invoke(mSignalStrength).toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    strRssnr = "-";
                                }
                            }
                            if (iCqi < 100) {
                                strCqi = Integer.toString(iCqi);
                            } else {
                                try {
                                    strCqi = mSignalStrength.getClass().getMethod("getLteCqi").invoke(mSignalStrength).toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    strCqi = "-";
                                }
                            }
                        } else {
                            strCqi = "-";
                            strRssnr = "-";
                            strBandwidth = "-";
                        }

                        // Without an ECI, the cell can only be matched by EARFCN and PCI, which
                        // repeat across sites, so the match is narrowed by position. The pair must
                        // exist in LteInfo at all before the costlier box search runs.
                        if (strEci.equals("-")) {
                            if (!strEarfcn.equals("-") && !strPci.equals("-")) {
                                if (LitePal.select("Earfcn", "PCI").where("Earfcn = ? and PCI = ?", strEarfcn, strPci).find(LteInfo.class).size() > 0) {
                                    // Widen the search box around the current position step by step
                                    double dbLonMax = 115.0, dbLatMax = 24.0, dbLonMin = 115.0, dbLatMin = 24.0;
                                    int k = 1;
                                    // Example: at longitude 113.25 with stepMax 3, the boxes are
                                    // 113.24–113.26, then 113.23–113.27, then 113.22–113.28. The
                                    // first non-empty query wins, so the result comes from the
                                    // smallest box that holds a record.
                                    while (true) {
                                        // Only reached when stepMax is below 1, since the k ==
                                        // stepMax check otherwise ends the loop first.
                                        if (k > stepMax) {
                                            strCid = "-";
                                            strEnbId = "-";
                                            strNetworkName = "-";
                                            break;
                                        }
                                        if (JudgeIsNumber.isNum(strLongitude) && JudgeIsNumber.isNum(strLatitude)) {
                                            dbLonMax = Double.valueOf(strLongitude) + dbLonLatStepLte * k;
                                            dbLatMax = Double.valueOf(strLatitude) + dbLonLatStepLte * k;
                                            dbLonMin = Double.valueOf(strLongitude) - dbLonLatStepLte * k;
                                            dbLatMin = Double.valueOf(strLatitude) - dbLonLatStepLte * k;
                                        } else if ((!strLongitudeFromCell.equals("-")) && (!strLatitudeFromCell.equals("-")) && (strLongitudeFromCell != null) && (strLatitudeFromCell != null)) {
                                            dbLonMax = Double.valueOf(strLongitudeFromCell) + dbLonLatStepLte * k;
                                            dbLatMax = Double.valueOf(strLatitudeFromCell) + dbLonLatStepLte * k;
                                            dbLonMin = Double.valueOf(strLongitudeFromCell) - dbLonLatStepLte * k;
                                            dbLatMin = Double.valueOf(strLatitudeFromCell) - dbLonLatStepLte * k;
                                        }
                                        List<LteInfo> lteInfos = LitePal.where("Earfcn = ? and PCI = ? and Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                                                strEarfcn, strPci,
                                                String.valueOf(dbLonMax), String.valueOf(dbLatMax),
                                                String.valueOf(dbLonMin), String.valueOf(dbLatMin)).find(LteInfo.class);
                                        // The first record supplies the name and site position.
                                        // TAC, bandwidth and ECI are taken only if still missing,
                                        // while the eNB ID and cell ID always fill the CI and
                                        // Rxlev columns.
                                        if (lteInfos.size() >= 1) {
                                            strNetworkName = lteInfos.get(0).getCellName();

                                            if (strTac.equals("-")) {
                                                strTac = lteInfos.get(0).getTAC();
                                            }

                                            if (strBandwidth.equals("-")) {
                                                strBandwidth = lteInfos.get(0).getBW();
                                            }

                                            if (strEci.equals("-")) {
                                                strEci = lteInfos.get(0).getECI();
                                            }

                                            // The condition compares two constants and is always
                                            // true.
                                            if ("-".equals("-")) {
                                                strEnbId = lteInfos.get(0).getEnBID();
                                            }
                                            if ("-".equals("-")) {
                                                strCid = lteInfos.get(0).getCID();
                                            }
                                            strCellLon = lteInfos.get(0).getLongitude();
                                            strCellLat = lteInfos.get(0).getLatitude();
                                            break;
                                        }
                                        // On the last step with no hit, everything the loop could
                                        // have set is cleared, including the site position, so no
                                        // distance is computed.
                                        if (k == stepMax) {
                                            strNetworkName = "-";
                                            strTac = "-";
                                            strBandwidth = "-";
                                            strEci = "-";
                                            strEnbId = "-";
                                            strCid = "-";
                                            strCellLon = "-";
                                            strCellLat = "-";
                                            break;
                                        }
                                        k++;
                                    }
                                } else {
                                    strCid = "-";
                                    strEnbId = "-";
                                    strNetworkName = "-";
                                }
                                // Secondary lookup in OtherInfo, where Extend1 and Extend2 are
                                // matched against EARFCN and PCI. It searches a one-step box
                                // around the first position source only.
                                if (strNetworkName.equals("-")) {
                                    double dbLonMax = Double.valueOf(strLongitude) + dbLonLatStepLte;
                                    double dbLatMax = Double.valueOf(strLatitude) + dbLonLatStepLte;
                                    double dbLonMin = Double.valueOf(strLongitude) - dbLonLatStepLte;
                                    double dbLatMin = Double.valueOf(strLatitude) - dbLonLatStepLte;
                                    List<OtherInfo> otherInfo1 = LitePal.where("Extend1 = ? and Extend2 = ? and Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                                            strEarfcn, strPci,
                                            String.valueOf(dbLonMax), String.valueOf(dbLatMax),
                                            String.valueOf(dbLonMin), String.valueOf(dbLatMin)).find(OtherInfo.class);
                                    if (otherInfo1.size() > 0) {
                                        strNetworkName = otherInfo1.get(0).getCellName();
                                        strCellLon = otherInfo1.get(0).getLongitude();
                                        strCellLat = otherInfo1.get(0).getLatitude();
                                    }
                                }
                            } else {
                                strCid = "-";
                                strEnbId = "-";
                                strNetworkName = "-";
                            }
                        } else {
                            //TAC以及ECI均符合
                            List<LteInfo> lteInfos = LitePal.where("TAC = ? and ECI = ?", strTac, strEci).find(LteInfo.class);
                            // With TAC and ECI present the match is exact. The first record
                            // supplies the name, site position and any missing EARFCN, band,
                            // frequency and bandwidth, plus the eNB ID and cell ID.
                            if (lteInfos.size() > 0) {
                                strNetworkName = lteInfos.get(0).getCellName();
                                strCellLon = lteInfos.get(0).getLongitude();
                                strCellLat = lteInfos.get(0).getLatitude();
                                if (strEarfcn.equals("-")) {
                                    strEarfcn = lteInfos.get(0).getEarfcn();
                                }
                                if (strTch.equals("-")) {
                                    strTch = lteInfos.get(0).getBand();
                                }
                                if (strFreq.equals("-")) {
                                    strFreq = lteInfos.get(0).getFreq();
                                }
                                if (strBandwidth.equals("-")) {
                                    strBandwidth = lteInfos.get(0).getBW();
                                }
                                if ("-".equals("-")) {
                                    strEnbId = lteInfos.get(0).getEnBID();
                                } else {
                                    strEnbId = "-";
                                }
                                if ("-".equals("-")) {
                                    strCid = lteInfos.get(0).getCID();
                                } else {
                                    strCid = "-";
                                }
                            } else {
                                // A known TAC with an unknown ECI is labelled with a fixed text.
                                // Otherwise, if the first position is known, OtherInfo is searched
                                // by EARFCN and PCI near it.
                                if (LitePal.where("TAC = ?", strTac).find(LteInfo.class).size() != 0) {
                                    strNetworkName = "工程新站/扩容小区/未知小区";
                                } else if (JudgeIsNumber.isNum(strLongitude) && JudgeIsNumber.isNum(strLatitude)) {
                                    double dbLonMax = Double.valueOf(strLongitude) + dbLonLatStepLte;
                                    double dbLatMax = Double.valueOf(strLatitude) + dbLonLatStepLte;
                                    double dbLonMin = Double.valueOf(strLongitude) - dbLonLatStepLte;
                                    double dbLatMin = Double.valueOf(strLatitude) - dbLonLatStepLte;
                                    List<OtherInfo> otherInfo1 = LitePal.where("Extend1 = ? and Extend2 = ? and Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                                            strEarfcn, strPci,
                                            String.valueOf(dbLonMax), String.valueOf(dbLatMax),
                                            String.valueOf(dbLonMin), String.valueOf(dbLatMin)).find(OtherInfo.class);
                                    if (otherInfo1.size() > 0) {
                                        strNetworkName = otherInfo1.get(0).getCellName();
                                        strCellLon = otherInfo1.get(0).getLongitude();
                                        strCellLat = otherInfo1.get(0).getLatitude();
                                    }
                                }
                                // No exact record was found, so the eNB ID and cell ID columns are
                                // cleared whatever the fallback found.
                                strCid = "-";
                                strEnbId = "-";
                            }
                        }
                        // Set to "-" here; the distance is recomputed after the branch when both
                        // positions are numeric.
                        strDistances = "-";
                    } else if (cellInfo instanceof CellInfoGsm) {
                        //GSM
                        if(iGsmInfosSize > 25000){
                            if(isWidebound){
                                stepMax = 5;
                            }else {
                                if (iGsmInfosSize <= 50000) {
                                    stepMax = 4;
                                } else if (iGsmInfosSize <= 100000) {
                                    stepMax = 3;
                                } else if (iGsmInfosSize <= 200000) {
                                    stepMax = 2;
                                } else {
                                    stepMax = 1;
                                }
                            }
                        }
                        iGsmC++;
                        iNetworkType = 2;

                        neighborCellTitle[0].setText(" LAC ");
                        neighborCellTitle[1].setText(" CI ");
                        neighborCellTitle[2].setText(" BSIC ");
                        neighborCellTitle[3].setText(" RxLv ");
                        neighborCellTitle[4].setText(" BCCH ");
                        neighborCellTitle[5].setText(" TCH ");
                        strNetworkName = "-";
                        strTac = "-";
                        strEci = "-";
                        strEnbId = "-";
                        strCid = "-";
                        strEarfcn = "-";
                        strTch = "-";
                        strFreq = "-";
                        strPci = "-";
                        strRsrp = "-";
                        strRsrq = "-";
                        strRssnr = "-";
                        strCqi = "-";
                        strBandwidth = "-";
                        strSingleInfo = "-";
                        strSector = "-";
                        strDistances = "-";
                        strCellLon = "-";
                        strCellLat = "-";

                        CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                        CellIdentityGsm cellIdentityGsm = cellInfoGsm.getCellIdentity();
                        CellSignalStrengthGsm cellSignalStrengthGsm = cellInfoGsm.getCellSignalStrength();
                        // In GSM rows the LAC goes into the TAC column, the CI into the ECI
                        // column, BCCH into the EARFCN column and BSIC into the PCI column.
                        if (cellIdentityGsm.getLac() != Integer.MAX_VALUE) {
                            strTac = Integer.toString(cellIdentityGsm.getLac());
                        } else {
                            strTac = "-";
                        }
                        // getArfcn and getBsic exist only from API 24; below that, BCCH and BSIC
                        // start as "-" and may be filled from the database.
                        if (Build.VERSION.SDK_INT >= 24) {
                            strEarfcn = Integer.toString(cellIdentityGsm.getArfcn());
                            strPci = Integer.toString(cellIdentityGsm.getBsic());
                        } else {
                            strEarfcn = "-";
                            strPci = "-";
                        }
                        if (cellIdentityGsm.getCid() != Integer.MAX_VALUE) {
                            strEci = Integer.toString(cellIdentityGsm.getCid());
                        } else {
                            strEci = "-";
                        }
                        // The GSM dBm goes into column 9 and is coloured against iRxlevTh.
                        strRsrp = Integer.toString(cellSignalStrengthGsm.getDbm());
                        strSingleInfo = Integer.toString(cellSignalStrengthGsm.getAsuLevel());

                        if (strEci.equals("-") == false) {
                            //LAC以及CI均符合
                            List<GsmInfo> gsmInfo = LitePal.where("LAC = ? and CI = ?", strTac, strEci).find(GsmInfo.class);
                            // A BCCH from the database is kept only if numeric, so the parseInt
                            // below does not fail. The BSIC is replaced only when the device
                            // reports 0, and the TCH always comes from the record.
                            if (gsmInfo.size() > 0) {
                                strNetworkName = gsmInfo.get(0).getCellName();
                                if (strEarfcn.equals("-")) {
                                    strEarfcn = gsmInfo.get(0).getBCCH();
                                    if (!JudgeIsNumber.isNum(strEarfcn)) {
                                        strEarfcn = "-";
                                    }
                                }
                                if (strTac.equals("-")) {
                                    strTac = gsmInfo.get(0).getLAC();
                                }
                                strTch = gsmInfo.get(0).getTCH();
                                if (strPci != null) {
                                    if (!strPci.equals("-") && Integer.valueOf(strPci) == 0) {
                                        strPci = gsmInfo.get(0).getBSIC();
                                    }
                                }
                                strCellLon = gsmInfo.get(0).getLongitude();
                                strCellLat = gsmInfo.get(0).getLatitude();
                            } else if (LitePal.where("LAC = ?", strTac).find(GsmInfo.class).size() != 0) {
                                strNetworkName = "工程新站/扩容小区/未知小区";
                            } else if (JudgeIsNumber.isNum(strLongitude) && JudgeIsNumber.isNum(strLatitude)) {
                                // OtherInfo is searched by BCCH alone (Extend1) within ±0.02
                                // degrees of the first position source.
                                double dbLonMax = Double.valueOf(strLongitude) + dbLonLatStepGsm;
                                double dbLatMax = Double.valueOf(strLatitude) + dbLonLatStepGsm;
                                double dbLonMin = Double.valueOf(strLongitude) - dbLonLatStepGsm;
                                double dbLatMin = Double.valueOf(strLatitude) - dbLonLatStepGsm;
                                List<OtherInfo> otherInfo = LitePal.where("Extend1 = ? and Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                                        strEarfcn,
                                        String.valueOf(dbLonMax), String.valueOf(dbLatMax),
                                        String.valueOf(dbLonMin), String.valueOf(dbLatMin)).find(OtherInfo.class);
                                if (otherInfo.size() > 0) {
                                    strNetworkName = otherInfo.get(0).getCellName();
                                    strCellLon = otherInfo.get(0).getLongitude();
                                    strCellLat = otherInfo.get(0).getLatitude();
                                }
                            }
                            // Downlink frequency of the BCCH channel
                            if (strEarfcn != null && !strEarfcn.equals("-")) {
                                try {
                                    int iBcch = Integer.parseInt(strEarfcn);
                                    // Example: BCCH 60 gives 60 × 0.2 + 935 = 947.0, and BCCH 600
                                    // gives (600 − 511) × 0.2 + 1805 = 1822.8. Numbers outside the
                                    // three ranges give "-".
                                    if (iBcch >= 1 && iBcch <= 124) {
                                        strFreq = Double.toString(iBcch * 0.2 + 935.0);
                                    } else if (iBcch >= 512 && iBcch <= 885) {
                                        strFreq = Double.toString((iBcch - 511) * 0.2 + 1805.0);
                                    } else if (iBcch >= 975 && iBcch <= 1023) {
                                        strFreq = Double.toString((iBcch - 974) * 0.2 + 925.0);
                                    } else {
                                        strFreq = "-";
                                    }
                                } catch (NumberFormatException e) {
                                    // A BCCH that is not numeric leaves the frequency as "-"
                                    // without aborting the row.
                                    e.printStackTrace();
                                    strFreq = "-";
                                }
                            } else {
                                strFreq = "-";
                            }
                        } else {
                            // Without a CI, the row is matched by BCCH and position. This parseInt
                            // sits outside a local try, so a non-numeric value reaches the outer
                            // catch and the row keeps the values set so far.
                            if (strEarfcn != null && !strEarfcn.equals("-")) {
                                int iBcch = Integer.parseInt(strEarfcn);
                                if (iBcch >= 1 && iBcch <= 124) {
                                    strFreq = Double.toString(iBcch * 0.2 + 935.0);
                                } else if (iBcch >= 512 && iBcch <= 885) {
                                    strFreq = Double.toString((iBcch - 511) * 0.2 + 1805.0);
                                } else if (iBcch >= 975 && iBcch <= 1023) {
                                    strFreq = Double.toString((iBcch - 974) * 0.2 + 925.0);
                                } else {
                                    strFreq = "-";
                                }
                                // Confirms that the BCCH exists in GsmInfo at all before running
                                // the box queries.
                                if (LitePal.select("BCCH").where("BCCH = ?", strEarfcn).find(GsmInfo.class).size() > 0) {
                                    // Widen the search box around the current position step by step
                                    double dbLonMax = 115.0, dbLatMax = 24.0, dbLonMin = 115.0, dbLatMin = 24.0;
                                    int k = 1;
                                    // Same widening loop as for LTE, with 0.02-degree steps. A hit
                                    // supplies the name, TCH, CI, BSIC and site position, and
                                    // supplies the LAC only if it is missing.
                                    while (true) {
                                        if (k > stepMax) {
                                            strNetworkName = "-";
                                            strTch = "-";
                                            break;
                                        }
                                        if (JudgeIsNumber.isNum(strLongitude) && JudgeIsNumber.isNum(strLatitude)) {
                                            dbLonMax = Double.valueOf(strLongitude) + dbLonLatStepGsm * k;
                                            dbLatMax = Double.valueOf(strLatitude) + dbLonLatStepGsm * k;
                                            dbLonMin = Double.valueOf(strLongitude) - dbLonLatStepGsm * k;
                                            dbLatMin = Double.valueOf(strLatitude) - dbLonLatStepGsm * k;
                                        } else if ((strLongitudeFromCell.equals("-") == false) && (strLatitudeFromCell.equals("-") == false) && (strLongitudeFromCell != null) && (strLatitudeFromCell != null)) {
                                            dbLonMax = Double.valueOf(strLongitudeFromCell) + dbLonLatStepGsm * k;
                                            dbLatMax = Double.valueOf(strLatitudeFromCell) + dbLonLatStepGsm * k;
                                            dbLonMin = Double.valueOf(strLongitudeFromCell) - dbLonLatStepGsm * k;
                                            dbLatMin = Double.valueOf(strLatitudeFromCell) - dbLonLatStepGsm * k;
                                        }
                                        List<GsmInfo> gsmInfos = LitePal.where("BCCH = ?  and Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                                                strEarfcn,
                                                String.valueOf(dbLonMax), String.valueOf(dbLatMax),
                                                String.valueOf(dbLonMin), String.valueOf(dbLatMin)).find(GsmInfo.class);
                                        if (gsmInfos.size() >= 1) {
                                            strNetworkName = gsmInfos.get(0).getCellName();
                                            strTch = gsmInfos.get(0).getTCH();
                                            if (strTac.equals("-")) {
                                                strTac = gsmInfos.get(0).getLAC();
                                            }
                                            strEci = gsmInfos.get(0).getCI();
                                            strPci = gsmInfos.get(0).getBSIC();
                                            strCellLon = gsmInfos.get(0).getLongitude();
                                            strCellLat = gsmInfos.get(0).getLatitude();
                                            break;
                                        }
                                        // On the last step with no hit, the identity and position
                                        // fields the loop could have set are cleared.
                                        if (k == stepMax) {
                                            strNetworkName = "-";
                                            strTac = "-";
                                            strEci = "-";
                                            strTch = "-";
                                            strCellLon = "-";
                                            strCellLat = "-";
                                            strPci = "-";
                                            break;
                                        }
                                        k++;
                                    }
                                } else {
                                    strNetworkName = "-";
                                    strTch = "-";
                                }
                                if (strNetworkName.equals("-")) {
                                    // Secondary lookup by BCCH alone in OtherInfo, within a single
                                    // step around the first position source.
                                    double dbLonMax = Double.valueOf(strLongitude) + dbLonLatStepGsm;
                                    double dbLatMax = Double.valueOf(strLatitude) + dbLonLatStepGsm;
                                    double dbLonMin = Double.valueOf(strLongitude) - dbLonLatStepGsm;
                                    double dbLatMin = Double.valueOf(strLatitude) - dbLonLatStepGsm;
                                    List<OtherInfo> otherInfo = LitePal.where("Extend1 = ? and Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                                            strEarfcn,
                                            String.valueOf(dbLonMax), String.valueOf(dbLatMax),
                                            String.valueOf(dbLonMin), String.valueOf(dbLatMin)).find(OtherInfo.class);
                                    if (otherInfo.size() > 0) {
                                        strNetworkName = otherInfo.get(0).getCellName();
                                        strCellLon = otherInfo.get(0).getLongitude();
                                        strCellLat = otherInfo.get(0).getLatitude();
                                    }
                                }
                            } else {
                                // Without a BCCH nothing can be looked up, so the frequency and
                                // name stay "-".
                                strFreq = "-";
                                strNetworkName = "-";
                            }
                        }
                    } else if (cellInfo instanceof CellInfoCdma) {
                        //CDMA
                        iNetworkType = 3;

                        neighborCellTitle[0].setText(" LAC ");
                        neighborCellTitle[1].setText(" CI ");
                        neighborCellTitle[3].setText(" RxLv ");
                        strNetworkName = "-";
                        strTac = "-";
                        strEci = "-";
                        strEnbId = "-";
                        strCid = "-";
                        strEarfcn = "-";
                        strTch = "-";
                        strFreq = "-";
                        strPci = "-";
                        strRsrp = "-";
                        strRsrq = "-";
                        strRssnr = "-";
                        strCqi = "-";
                        strBandwidth = "-";
                        strSingleInfo = "-";
                        strSector = "-";
                        strDistances = "-";
                        strCellLon = "-";
                        strCellLat = "-";

                        CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
                        CellIdentityCdma cellIdentityCdma = cellInfoCdma.getCellIdentity();
                        CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();
                        if (cellIdentityCdma.getNetworkId() != Integer.MAX_VALUE) {
                            strTac = Integer.toString(cellIdentityCdma.getNetworkId());
                        } else {
                            strTac = "-";
                        }
                        if (cellIdentityCdma.getBasestationId() != Integer.MAX_VALUE) {
                            strEci = Integer.toString(cellIdentityCdma.getBasestationId());
                        } else {
                            strEci = "-";
                        }
                        strRsrp = Integer.toString(cellSignalStrengthCdma.getDbm());
                        strSingleInfo = Integer.toString(cellSignalStrengthCdma.getAsuLevel());
                    } else if (cellInfo instanceof CellInfoWcdma) {
                        //WCDMA
                        iNetworkType = 4;

                        // WCDMA fills LAC, CID, UARFCN (API 24 and up) and PSC into the same
                        // columns as LTE. Titles 4 and 5 keep their earlier text, and no database
                        // lookup is made.
                        neighborCellTitle[0].setText(" LAC ");
                        neighborCellTitle[1].setText(" CI ");
                        neighborCellTitle[2].setText(" PSC ");
                        neighborCellTitle[3].setText(" RxLv ");
                        strNetworkName = "-";
                        strTac = "-";
                        strEci = "-";
                        strEnbId = "-";
                        strCid = "-";
                        strEarfcn = "-";
                        strTch = "-";
                        strFreq = "-";
                        strPci = "-";
                        strRsrp = "-";
                        strRsrq = "-";
                        strRssnr = "-";
                        strCqi = "-";
                        strBandwidth = "-";
                        strSingleInfo = "-";
                        strSector = "-";
                        strDistances = "-";
                        strCellLon = "-";
                        strCellLat = "-";

                        CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
                        CellIdentityWcdma cellIdentityWcdma = cellInfoWcdma.getCellIdentity();
                        CellSignalStrengthWcdma cellSignalStrengthWcdma = cellInfoWcdma.getCellSignalStrength();
                        if (cellIdentityWcdma.getLac() != Integer.MAX_VALUE) {
                            strTac = Integer.toString(cellIdentityWcdma.getLac());
                        } else {
                            strTac = "-";
                        }
                        if (cellIdentityWcdma.getCid() != Integer.MAX_VALUE) {
                            strEci = Integer.toString(cellIdentityWcdma.getCid());
                        } else {
                            strEci = "-";
                        }
                        if (Build.VERSION.SDK_INT >= 24) {
                            strEarfcn = Integer.toString(cellIdentityWcdma.getUarfcn());
                        } else {
                            strEarfcn = "-";
                        }
                        strPci = Integer.toString(cellIdentityWcdma.getPsc());
                        strRsrp = Integer.toString(cellSignalStrengthWcdma.getDbm());
                        strSingleInfo = Integer.toString(cellSignalStrengthWcdma.getAsuLevel());
                    }
                }catch (Exception e){
                    // Any failure in the branch above is only printed, so one bad cell does not
                    // stop the remaining rows.
                    e.printStackTrace();
                }

                // The distance needs numeric site and device positions, and a device position that
                // is not the placeholder. GetDistanceOne's result is multiplied by 1000 and
                // formatted by DecimalFormat("0") as a whole number.
                if (!strCellLon.equals("-") && !strCellLat.equals("-") && JudgeIsNumber.isNum(strCellLon) && JudgeIsNumber.isNum(strCellLat)
                        && (!strLongitude.equals("获取中...")) && (!strLatitude.equals("获取中..."))
                        && (JudgeIsNumber.isNum(strLongitude)) && (JudgeIsNumber.isNum(strLatitude))) {
                    strDistances = new DecimalFormat("0").format(CalculationLogLatDistance.GetDistanceOne(Double.valueOf(strCellLon), Double.valueOf(strCellLat), Double.valueOf(strLongitude), Double.valueOf(strLatitude)) * 1000.0);
                } else {
                    strCellLon = "-";
                    strCellLat = "-";
                }

                // Padding each value with spaces keeps neighbouring columns visually apart.
                neighborCell[0].setText(" " + strNetworkName + " ");
                neighborCell[1].setText(" " + strTac + " ");
                neighborCell[2].setText(" " + strEci + " ");
                neighborCell[3].setText(" " + strEnbId + " ");
                neighborCell[4].setText(" " + strCid + " ");
                neighborCell[5].setText(" " + strEarfcn + " ");
                neighborCell[6].setText(" " + strTch + " ");
                neighborCell[7].setText(" " + strFreq + " ");
                neighborCell[8].setText(" " + strPci + " ");
                neighborCell[9].setText(" " + strRsrp + " ");
                neighborCell[10].setText(" " + strRsrq + " ");
                neighborCell[11].setText(" " + strRssnr + " ");
                neighborCell[12].setText(" " + strCqi + " ");
                neighborCell[13].setText(" " + strBandwidth + " ");
                neighborCell[14].setText(" " + strSingleInfo + " ");
                neighborCell[15].setText(" " + strSector + " ");
                neighborCell[16].setText(" " + strDistances + " ");
                // Views are centred and added in index order, so the column order of the row
                // follows the neighborCell indexes.
                for (j = 0; j < 17; j++) {
                    neighborCell[j].setGravity(Gravity.CENTER);
                    row.addView(neighborCell[j]);
                }

                // Only the name column is left-aligned, overriding the centring set in the loop
                // above.
                neighborCell[0].setGravity(Gravity.LEFT);
                // Example: with thresholds {-80, -90, -100, -105, -110, -115}, an RSRP of -95 is
                // not below -115, -110, -105 or -100 but is below -90, so it is blue. Values at or
                // above index 0 get dark green.
                if (!strRsrp.equals("-")) {
                    int iRsrpRxlev = Integer.valueOf(strRsrp);
                    // Integer.valueOf throws here if column 9 holds text that is not numeric, and
                    // nothing around this block catches it.
                    if(iNetworkType == 1) {
                        if (iRsrpRxlev < iRsrpTh[5]) {
                            neighborCell[9].setTextColor(Color.GRAY);
                        } else if (iRsrpRxlev < iRsrpTh[4]) {
                            neighborCell[9].setTextColor(Color.RED);
                        } else if (iRsrpRxlev < iRsrpTh[3]) {
                            neighborCell[9].setTextColor(Color.MAGENTA);
                        } else if (iRsrpRxlev < iRsrpTh[2]) {
                            neighborCell[9].setTextColor(0xffffa500);
                        } else if (iRsrpRxlev < iRsrpTh[1]) {
                            neighborCell[9].setTextColor(Color.BLUE);
                        } else if (iRsrpRxlev < iRsrpTh[0]) {
                            neighborCell[9].setTextColor(Color.GREEN);
                        }else{
                            neighborCell[9].setTextColor(Color.rgb(0,100,0));
                        }
                    }else if(iNetworkType == 2){
                        if (iRsrpRxlev < iRxlevTh[5]) {
                            neighborCell[9].setTextColor(Color.GRAY);
                        } else if (iRsrpRxlev < iRxlevTh[4]) {
                            neighborCell[9].setTextColor(Color.RED);
                        } else if (iRsrpRxlev < iRxlevTh[3]) {
                            neighborCell[9].setTextColor(Color.MAGENTA);
                        } else if (iRsrpRxlev < iRxlevTh[2]) {
                            neighborCell[9].setTextColor(0xffffa500);
                        } else if (iRsrpRxlev < iRxlevTh[1]) {
                            neighborCell[9].setTextColor(Color.BLUE);
                        } else if (iRsrpRxlev < iRxlevTh[0]) {
                            neighborCell[9].setTextColor(Color.GREEN);
                        }else{
                            neighborCell[9].setTextColor(Color.rgb(0,100,0));
                        }
                    }
                }
                // The row is added after all its views are attached, so the table receives only
                // finished rows.
                tableLayout1.addView(row);
            }
        } else {
            // Counts are zeroed explicitly so that the combined-title check below cannot fire when
            // no cells were reported.
            iLteC = 0;//重置
            iGsmC = 0;//重置
        }
        // Mixed LTE and GSM rows share columns, so the titles name both meanings of each column.
        if(iLteC > 0 && iGsmC > 0){
            neighborCellTitle[0].setText(" TAC/LAC ");
            neighborCellTitle[1].setText(" ECI/CI ");
            neighborCellTitle[2].setText(" PCI/BSIC ");
            neighborCellTitle[3].setText(" RSRP/Rxlv ");
            neighborCellTitle[4].setText(" Earfcn/BCCH ");
            neighborCellTitle[5].setText(" Band/TCH");
        }
    }


    /*
     * Runs a map screen for signal testing: a Baidu map shows the current position, 1-second timers
     * post message codes to handler, and LitePal stores and exports signal snapshots. navigateTo takes
     * a BDLocation fix, recenters the map once, then redraws the location layer from the string fields
     * strLongitude and strLatitude. The many strXxxS fields form one shared snapshot that
     * saveInfoToLocalDataBase copies into a new SignalTestInfo row, and saveDataToLogFile later writes
     * every stored row to a CSV file. A search dialog looks up cell names in three tables and moves
     * the map and marker to the match.
     */
    /**
     * Members marked private are reached only through the other members here; callers must set mapView
     * before loadBdMap and mLocationClient before requestLocation, because both methods dereference
     * those fields at once.
     */
    /**
     * Each strXxxS field holds one column of the current snapshot; saveInfoToLocalDataBase copies
     * all of them as they stand, so a value still "-" is stored as "-".
     */
    String strPhoneNumS = "10000000000", strAcountS="demo_user";

    //搜索基站变量
    /**
     * Default longitude and latitude handed to the sector loaders by map messages 2, 4 and 6.
     */
    Double dbLoadSectorLon = 115.0,dbLoadSectorLat=24.0;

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
            LatLng ll = TransBaiduGaodePoint.GoogleGps_to_BaiduGps(new LatLng(location.getLatitude(), location.getLongitude()));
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
            // While either coordinate string is not yet a number ("-" or "获取中..."), the raw
            // BDLocation position is drawn as is; otherwise the string values are drawn after
            // conversion. Example:
            // strLongitude "113.3" and strLatitude "23.1" give a sector start of 113.3/23.1, while
            // the marker goes to the converted point.
            if (!JudgeIsNumber.isNum(strLongitude) || !JudgeIsNumber.isNum(strLatitude)) {
                locationBuilder.latitude(location.getLatitude());
                locationBuilder.longitude(location.getLongitude());
                dbLoadSectorLon = location.getLongitude();
                dbLoadSectorLat = location.getLatitude();
            } else {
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

                        LatLng ll = new LatLng(dLatBd, dLonBd);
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


    /*
     * Imports a drive-test CSV log into the LitePal database, fills the tool and settings
     * RecyclerViews, loads signal colour thresholds, checks a stored serial number, and posts fly-line
     * drawing messages. onActivityResult turns the picked file into a path in strReadLogFile and posts
     * message 3 to myHandler2. ReadDataFromLogFile reads that same field, so the path must be set
     * before an import runs. initTools and initSets need view4 and view5 to be inflated and mContext
     * to be set beforehand. getVn decodes a serial kept in SharedPreferences and checks it against
     * strImei, strImsi and three dates. DrawFlyLine posts to myHandler3 based on the layer flags.
     */
    /**
     * Main screen activity. Among other things it imports drive-test records from a CSV
     * log file, builds the tool and settings lists, loads colour thresholds, checks a
     * stored serial number, and triggers drawing of the fly-line layers.
     */
    /**
     * view4 hosts recycler_view_tool and view5 hosts recycler_view_set; calling findViewById on
     * either while it is null would throw.
     */
    View view4,view5;

    //从测试记录文件导入数据并保存到数据库
    private void ReadDataFromLogFile() {
        // Counts every data line after the header, including lines saved without field values
        // because their column count was wrong.
        int i = 0;

        File readFile = new File(strReadLogFile);
        if (!readFile.exists()) {
            Toast.makeText(mContext, strReadLogFile + "文件不存在", Toast.LENGTH_LONG).show();
        } else {
            try {
                FileInputStream fis = new FileInputStream(readFile);
                // The header names are Chinese, so decoding as GB2312 is what lets them match;
                // with another charset the header check would reject the file.
                InputStreamReader isr = new InputStreamReader(fis, "gb2312");
                BufferedReader br = new BufferedReader(isr);

                String line = br.readLine();
                // An empty file gives a null first line, which becomes a zero-length array, fails
                // the length test and shows the error Toast.
                String[] itemStr = line == null ? new String[0] : line.split(",");
                // All 31 header cells must appear with exactly these names in exactly this order;
                // an extra, missing or moved column rejects the whole file.
                if (itemStr.length == 31
                        && itemStr[0].equals("测试计划")
                        && itemStr[1].equals("电话号码")
                        && itemStr[2].equals("账号")
                        && itemStr[3].equals("手机型号")
                        && itemStr[4].equals("系统版本")
                        && itemStr[5].equals("IMEI")
                        && itemStr[6].equals("IMSI")
                        && itemStr[7].equals("网络类型")
                        && itemStr[8].equals("手机类型")
                        && itemStr[9].equals("数据状态")
                        && itemStr[10].equals("活动状态")
                        && itemStr[11].equals("经度")
                        && itemStr[12].equals("纬度")
                        && itemStr[13].equals("方位")
                        && itemStr[14].equals("海拔")
                        && itemStr[15].equals("时间")
                        && itemStr[16].equals("车速")
                        && itemStr[17].equals("小区名称")
                        && itemStr[18].equals("运营商")
                        && itemStr[19].equals("TacLac")
                        && itemStr[20].equals("Bw")
                        && itemStr[21].equals("EciCi")
                        && itemStr[22].equals("EnodeBID")
                        && itemStr[23].equals("CellId")
                        && itemStr[24].equals("ArfcnBcch")
                        && itemStr[25].equals("BandTch")
                        && itemStr[26].equals("Freq")
                        && itemStr[27].equals("PciBsic")
                        && itemStr[28].equals("RsrpRxlev")
                        && itemStr[29].equals("Sinr")
                        && itemStr[30].equals("Rsrq")) {//判断是不是正确的测试记录文件
                    while ((line = br.readLine()) != null) {
                        i++;
                        // The limit -1 keeps trailing empty strings, so a row whose last column,
                        // Rsrq, is blank still yields 31 items.
                        itemStr = line.split(",", -1);
                        // The record is created before the length check, so a malformed row is
                        // still saved (as an empty record) and counted.
                        SignalTestInfo mSignalTestInfo = new SignalTestInfo();
                        if (itemStr.length == 31) {
                            mSignalTestInfo.setTestPlanNameS(itemStr[0]);
                            mSignalTestInfo.setPhoneNumS(itemStr[1]);
                            mSignalTestInfo.setAcountS(itemStr[2]);
                            mSignalTestInfo.setModelS(itemStr[3]);
                            mSignalTestInfo.setVersionS(itemStr[4]);
                            mSignalTestInfo.setImeiS(itemStr[5]);
                            mSignalTestInfo.setImsiS(itemStr[6]);
                            mSignalTestInfo.setNetworkTypeS(itemStr[7]);
                            mSignalTestInfo.setPhoneTypeS(itemStr[8]);
                            mSignalTestInfo.setDataStateS(itemStr[9]);
                            mSignalTestInfo.setDataActivityS(itemStr[10]);
                            mSignalTestInfo.setLongitudeS(itemStr[11]);
                            mSignalTestInfo.setLatitudeS(itemStr[12]);
                            mSignalTestInfo.setBearingS(itemStr[13]);
                            mSignalTestInfo.setAltitudeS(itemStr[14]);
                            mSignalTestInfo.setTimeS(itemStr[15]);
                            mSignalTestInfo.setSpeedS(itemStr[16]);
                            mSignalTestInfo.setCellNameS(itemStr[17]);
                            mSignalTestInfo.setOperatorS(itemStr[18]);
                            mSignalTestInfo.setTacLacS(itemStr[19]);
                            mSignalTestInfo.setBwS(itemStr[20]);
                            mSignalTestInfo.setEciCiS(itemStr[21]);
                            mSignalTestInfo.setEnodeBIDS(itemStr[22]);
                            mSignalTestInfo.setCellIdS(itemStr[23]);
                            mSignalTestInfo.setArfcnBcchS(itemStr[24]);
                            mSignalTestInfo.setBandTchS(itemStr[25]);
                            mSignalTestInfo.setFreqS(itemStr[26]);
                            mSignalTestInfo.setPciBsicS(itemStr[27]);
                            mSignalTestInfo.setRsrpRxlevS(itemStr[28]);
                            mSignalTestInfo.setSinrS(itemStr[29]);
                            mSignalTestInfo.setRsrqS(itemStr[30]);
                            // The three signal columns are also stored as ints, but only when
                            // JudgeIsNumber accepts the text; otherwise the int field keeps its
                            // default.
                            if (JudgeIsNumber.isNum(itemStr[28])) {
                                int iRsrpRxlevS = Integer.valueOf(itemStr[28]); //转换成整型数据
                                mSignalTestInfo.setIRsrpRxlevS(iRsrpRxlevS);
                            }
                            if (JudgeIsNumber.isNum(itemStr[29])) {
                                int iSinrS = Integer.valueOf(itemStr[29]); //转换成整型数据
                                mSignalTestInfo.setISinrS(iSinrS);
                            }
                            if (JudgeIsNumber.isNum(itemStr[30])) {
                                int iRsrqS = Integer.valueOf(itemStr[30]); //转换成整型数据
                                mSignalTestInfo.setIRsrqS(iRsrqS);
                            }
                        }
                        // Each row is saved on its own, giving one database write per line.
                        mSignalTestInfo.save();
                    }
                    Toast.makeText(mContext, "成功导入" + i + "行测试记录数据", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, "文件错误，请选择正确的测试记录文件！", Toast.LENGTH_LONG).show();
                }
                // Runs after both the import branch and the rejected-header branch. An IOException
                // is only printed, and no Toast is shown.
                isr.close();
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //初始化工具列表
    private void initTools() {
        RecyclerView recyclerView = view4.findViewById(R.id.recycler_view_tool);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Five built-in tools with fixed ids 1 to 5, always listed before the custom ones.
        Tool iTool = new Tool(1, "导入基站工参", R.drawable.importdata, "导入基站工参信息用于自动匹配测试结果和加载图层");
        toolList.add(iTool);
        Tool cTool = new Tool(2, "查询基站信息", R.drawable.searchtool, "查询基站获取基站工参相关信息");
        toolList.add(cTool);
        Tool rTool = new Tool(3, "生成测试报告", R.drawable.report, "根据暂存测试情况生成测试报告");
        toolList.add(rTool);
        Tool sTool = new Tool(4, "设置信号颜色", R.drawable.threshold, "设置Rsrp、RxLev、Sinr信号电平阈值对应颜色");
        toolList.add(sTool);
        Tool startendcallTool = new Tool(5, "自动拨打电话", R.drawable.startendcall, "设置号码、频次和时长，启动自动拨打电话");
        toolList.add(startendcallTool);
        SharedPreferences prToolDefault = getSharedPreferences("tool", MODE_PRIVATE);
        // Custom tools live in slots 11 to 20 of the "tool" preferences, each read through the
        // keys id, name, describe and url followed by the slot number.
        for (int i = 11; i <= 20; i++) {
            String strId = prToolDefault.getString("id" + i, "");
            String strName = prToolDefault.getString("name" + i, "");
            String strDescribe = prToolDefault.getString("describe" + i, "");
            String strUrl = prToolDefault.getString("url" + i, "");

            // Only slots 16 to 20 get defaults, and only when all four keys are empty. Slots 11 to
            // 15 start empty and remain so until something else writes them.
            if (i >= 16 && strId.equals("") && strName.equals("") && strDescribe.equals("") && strUrl.equals("")) {
                //初始化赋值5条自定义工具
                if (i == 16) {
                    strId = Integer.toString(i);
                    strName = "SpeedTest测速";
                    strUrl = "https://speedtest.example/";
                    strDescribe = "测试网络上下行速率";
                } else if (i == 17) {
                    strId = Integer.toString(i);
                    strName = "在线网速测试";
                    strUrl = "https://wangsuceshi.51240.com/";
                    strDescribe = "测试网络上下行速率";
                } else if (i == 18) {
                    strId = Integer.toString(i);
                    strName = "Ping测试";
                    strUrl = "http://mping.chinaz.com/?host=www.baidu.com";
                    strDescribe = "ping时延检测";
                } else if (i == 19) {
                    strId = Integer.toString(i);
                    strName = "在线计算器";
                    strUrl = "https://zaixianjisuanqi.51240.com/";
                    strDescribe = "在线普通和高级计算器";
                } else if (i == 20) {
                    strId = Integer.toString(i);
                    strName = "在线工具集";
                    strUrl = "https://www.51240.com/";
                    strDescribe = "在线工具集（51240便民查询网）";
                }
                //将每个工具同样保存到SharedPreferences文件中
                SharedPreferences.Editor editorToolDefault = getSharedPreferences("tool", MODE_PRIVATE).edit();
                editorToolDefault.putString("id" + strId, strId);
                editorToolDefault.putString("name" + strId, strName);
                editorToolDefault.putString("url" + strId, strUrl);
                editorToolDefault.putString("describe" + strId, strDescribe);
                // apply() writes asynchronously, but the local strings already hold the defaults,
                // so the tool appears on this pass as well.
                editorToolDefault.apply();
            }
            // A slot is shown only when id, name and describe are all non-empty; the url is not
            // checked. For example, slot 12 with only a name stored is skipped.
            if (!strId.equals("")&&!strName.equals("")&&!strDescribe.equals("")){
                // The Tool id is the slot number i, while the description shows the stored strId,
                // and the two may differ for slots 11 to 15.
                Tool uTool = new Tool(i, strName, R.drawable.userdefined, "自定义（ID:" + strId + "）：" + strDescribe);
                toolList.add(uTool);
            }
        }

        ToolAdapter toolAdapter = new ToolAdapter(toolList,mContext,cybedex);
        recyclerView.setAdapter(toolAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    //初始化设置列表值
    private void initSets() {
        // Six fixed settings entries with ids 1 to 6, in display order.
        Set introductionSet = new Set(1, "功能介绍", R.drawable.introduction, "APP功能介绍和使用说明");
        setList.add(introductionSet);
        Set advanceSet = new Set(2, "高级功能", R.drawable.advanced, "您可以捐赠支持该APP开发以获取更多高级功能");
        setList.add(advanceSet);
        Set checkupdateSet = new Set(3, "检查更新", R.drawable.update, "检查软件版本获取更新");
        setList.add(checkupdateSet);
        Set madetoolSet = new Set(4, "定制工具", R.drawable.madetool, "根据用户自定义网站网址添加用户在线工具");
        setList.add(madetoolSet);
        Set aboutmeSet = new Set(5, "联系我们", R.drawable.contactme, "通过微信/邮件/QQ/电话联系我们");
        setList.add(aboutmeSet);
        Set shareSet = new Set(6, "分享", R.drawable.share, "将APP分享给其他好友......");
        setList.add(shareSet);

        RecyclerView recyclerView = view5.findViewById(R.id.recycler_view_set);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        SetAdapter setAdapter = new SetAdapter(setList,mContext);
        recyclerView.setAdapter(setAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the log-file picker, is handled; other codes reach only the super
        // call.
        switch (requestCode) {
            case FILE_CHOOSER_RESULT_CODE: //选择测试记录文件
                if (resultCode == RESULT_OK) {
                    try {
                        // If data or its Uri cannot be resolved, the exception is printed and
                        // strReadLogFile keeps its earlier value, which the extension check below
                        // then judges.
                        Uri uri = data.getData();
                        strReadLogFile = FileUtils.getFilePathByUri(mContext, uri);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String PostfixName = FileUtils.getExtensionName(strReadLogFile);
                    // The comparison is case-sensitive, so a file ending in upper-case CSV is
                    // rejected.
                    if ("csv".equals(PostfixName)) {
                        // The import is not started here; this message is handed to myHandler2.
                        myHandler2.sendEmptyMessage(3);
                    } else {
                        Toast.makeText(this, "文件错误，请选择csv格式的测试数据文件！", Toast.LENGTH_LONG).show();

                    }
                }
                break;

        }
    }
    //获取颜色电平阈值
    private void getColorThreshold() {
        // Each getInt default is used only while that key is absent from the "threshold"
        // preferences.
        SharedPreferences prThreshold = getSharedPreferences("threshold", MODE_PRIVATE);
        iRsrpTh[0] = prThreshold.getInt("rsrpthreshold0", -80);
        iRsrpTh[1] = prThreshold.getInt("rsrpthreshold1", -90);
        iRsrpTh[2] = prThreshold.getInt("rsrpthreshold2", -100);
        iRsrpTh[3] = prThreshold.getInt("rsrpthreshold3", -105);
        iRsrpTh[4] = prThreshold.getInt("rsrpthreshold4", -110);
        iRsrpTh[5] = prThreshold.getInt("rsrpthreshold5", -120);
        iRxlevTh[0] = prThreshold.getInt("rxlevthreshold0", -50);
        iRxlevTh[1] = prThreshold.getInt("rxlevthreshold1", -60);
        iRxlevTh[2] = prThreshold.getInt("rxlevthreshold2", -70);
        iRxlevTh[3] = prThreshold.getInt("rxlevthreshold3", -80);
        iRxlevTh[4] = prThreshold.getInt("rxlevthreshold4", -90);
        iRxlevTh[5] = prThreshold.getInt("rxlevthreshold5", -100);
        iSinrTh[0] = prThreshold.getInt("sinrthreshold0", 25);
        iSinrTh[1] = prThreshold.getInt("sinrthreshold1", 15);
        iSinrTh[2] = prThreshold.getInt("sinrthreshold2", 10);
        iSinrTh[3] = prThreshold.getInt("sinrthreshold3", 3);
        iSinrTh[4] = prThreshold.getInt("sinrthreshold4", 0);
        iSinrTh[5] = prThreshold.getInt("sinrthreshold5", -3);
    }

    /*************注册信息相关代码************/
    //读取本地保存的序列号并用手机IMEI／IMSI信息进行校验
    private int getVn() {
        // Stays 0 unless every check below passes, so 0 is the result for a missing, mismatched or
        // expired serial.
        int VN = 0;
        int DateLocalSNFile = 0; //本地保存的序列号时间
        int dateNet = 0; //当前日期
        String snLocalNumTxt = "";

        SharedPreferences prSN = getSharedPreferences("serialnumber", MODE_PRIVATE);
        // An empty stored serial skips every check and returns 0.
        snLocalNumTxt = prSN.getString("sn1","");

        if(!snLocalNumTxt.equals("")){
            DateLocalSNFile = prSN.getInt("date1", 0);
            // Reads the VnSaveInfo row whose Id is 1; when no such row exists, its date stays 0
            // and that condition always holds.
            List<VnSaveInfo> vnSave = LitePal.where("Id = ?", "1").find(VnSaveInfo.class);
            int curSerialNumberDate = 0; //程序保存的当前序列号有效时间
            if (vnSave.size()>0) {
                curSerialNumberDate = vnSave.get(0).getSaveCurDate(); //当前序列号有效时间
            }
            // Today's date as an eight-digit yyyyMMdd integer, so numeric comparison follows
            // calendar order.
            dateNet = Integer.valueOf(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis())));
            try {
                // The decoded text is expected to hold the IMEI in characters 0 to 14, the IMSI in
                // 15 to 29, the result digit at 31 and a yyyyMMdd expiry date in 32 to 39;
                // character 30 is never read.
                snLocalNumTxt = EncryptAndDecrypt.decode(strImsi + strImei + "88", snLocalNumTxt);
            } catch (Exception e) {
                e.printStackTrace();
                snLocalNumTxt = "0000000000000000000000000000000000000000";
            }
            // This requires at least 40 characters; a shorter decoded string makes substring
            // throw, and this method does not catch that.
            int DateTxt = Integer.valueOf(snLocalNumTxt.substring(32, 40)); //序列号有效期时间
            //判断序列号IMEI和IMSI是否校验正确，且序列号是不是在有效期内
            if (strImei.equals(snLocalNumTxt.substring(0, 15)) && strImsi.equals(snLocalNumTxt.substring(15, 30))
                    && DateTxt >= dateNet && dateNet >= DateLocalSNFile && dateNet >= curSerialNumberDate) {
                // The result is the single digit at index 31, so it can only be 0 to 9.
                VN = Integer.valueOf(snLocalNumTxt.substring(31, 32));
            }
        }
        return VN;
    }

    //********************功能图层绘制**************************//

    private void DrawFlyLine(){
        if (isDrawflyLine){
            try {
                myHandler3.sendEmptyMessage(2);
                if (isLteLayerShow || isGsmLayerShow || isOtherLayerShow){
                    myHandler3.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /*
     * Activity that watches the phone's serving and neighbouring cells and its location, and shows
     * signal readings on three views held in view1, view2 and view3. A location listener and a
     * telephony listener react to each event by calling getPhoneInfo, getbtsCellInfo and
     * getneighborCellInfo, and most events also call DrawFlyLine. Below API 28 the signal-strength
     * callback fills its own slots in btsInfo, view2btsInfo and view3btsInfo. The three views must be
     * set before any listener fires; otherwise the lookups throw and the callback's catch swallows the
     * error.
     */
    /**
     * Reads six RSRP, six RXLEV and six SINR thresholds from the "threshold" preferences into
     * three rows of six TextViews on view2, so view2 must already be set.
     */
    private void LoadThresholdColor(){
        TextView[] txv_ths2=new TextView[6];
        TextView[] txv_ths3=new TextView[6];
        TextView[] txv_ths4=new TextView[6];
        int[] rsrpths=new int[6];
        int[] rxlevths=new int[6];
        int[] sinrths=new int[6];
        txv_ths2[0]=(TextView)  view2.findViewById(R.id.textViewThs2_1);
        txv_ths2[1]=(TextView)  view2.findViewById(R.id.textViewThs2_2);
        txv_ths2[2]=(TextView)  view2.findViewById(R.id.textViewThs2_3);
        txv_ths2[3]=(TextView)  view2.findViewById(R.id.textViewThs2_4);
        txv_ths2[4]=(TextView)  view2.findViewById(R.id.textViewThs2_5);
        txv_ths2[5]=(TextView)  view2.findViewById(R.id.textViewThs2_6);
        txv_ths3[0]=(TextView)  view2.findViewById(R.id.textViewThs3_1);
        txv_ths3[1]=(TextView)  view2.findViewById(R.id.textViewThs3_2);
        txv_ths3[2]=(TextView)  view2.findViewById(R.id.textViewThs3_3);
        txv_ths3[3]=(TextView)  view2.findViewById(R.id.textViewThs3_4);
        txv_ths3[4]=(TextView)  view2.findViewById(R.id.textViewThs3_5);
        txv_ths3[5]=(TextView)  view2.findViewById(R.id.textViewThs3_6);
        txv_ths4[0]=(TextView)  view2.findViewById(R.id.textViewThs4_1);
        txv_ths4[1]=(TextView)  view2.findViewById(R.id.textViewThs4_2);
        txv_ths4[2]=(TextView)  view2.findViewById(R.id.textViewThs4_3);
        txv_ths4[3]=(TextView)  view2.findViewById(R.id.textViewThs4_4);
        txv_ths4[4]=(TextView)  view2.findViewById(R.id.textViewThs4_5);
        txv_ths4[5]=(TextView)  view2.findViewById(R.id.textViewThs4_6);
        // Keys are the prefix plus an index, rsrpthreshold0 to rsrpthreshold5 and likewise for
        // rxlev and sinr; a missing key reads as 0.
        SharedPreferences sp = getSharedPreferences("threshold",Context.MODE_PRIVATE);
        for (int i=0;i<6;i++){
            rsrpths[i]=sp.getInt("rsrpthreshold"+i,0);
            // A zero counts as unset and leaves the layout's own text; for example, a stored
            // rsrpthreshold2 of -100 puts "-100" in the third RSRP TextView.
            if (rsrpths[i]!=0) txv_ths2[i].setText(""+rsrpths[i]);
        }
        for (int i=0;i<6;i++){
            rxlevths[i]=sp.getInt("rxlevthreshold"+i,0);
            if (rxlevths[i]!=0) txv_ths3[i].setText(""+rxlevths[i]);
        }
        for (int i=0;i<6;i++){
            sinrths[i]=sp.getInt("sinrthreshold"+i,0);
            if (sinrths[i]!=0) txv_ths4[i].setText("" + sinrths[i]);
        }
    }
    /**
     * Each callback refreshes the cell data inside its own try, so an exception is printed and the
     * callback returns without reaching later steps such as DrawFlyLine.
     */
    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onDataActivity(int dataActivityType) {
            try {
                getbtsCellInfo();
                getneighborCellInfo();
            }catch (Exception e){e.printStackTrace();}
        }

        @Override
        public void onDataConnectionStateChanged(int state) {
            try {
                getbtsCellInfo();
                getneighborCellInfo();
            }catch (Exception e){e.printStackTrace();}
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            try {
                getPhoneInfo();
                getbtsCellInfo();
                getneighborCellInfo();
                // Below API 28 this callback reads the values itself and writes them to the views;
                // on newer versions it only refreshes and redraws.
                if (android.os.Build.VERSION.SDK_INT < 28) {
                    btsInfo[11] = (TextView) view1.findViewById(R.id.textRsrpRxlev);
                    btsInfo[12] = (TextView) view1.findViewById(R.id.textSinr);
                    btsInfo[13] = (TextView) view1.findViewById(R.id.textRsrq);
                    view2btsInfo[5] = (TextView) view2.findViewById(R.id.textRsrpRxlev);
                    view2btsInfo[6] = (TextView) view2.findViewById(R.id.textSinr);
                    view3btsInfo[5] = (TextView) view3.findViewById(R.id.textRsrpRxlevLy3);
                    view3btsInfo[6] = (TextView) view3.findViewById(R.id.textSinrLy3);
                    // Only the first CellInfo entry is examined, and a missing (null) or empty list
                    // skips the read but still rewrites the views with the current strings.
                    @SuppressLint("MissingPermission") List<CellInfo> cellInfoList = mTelNet.getAllCellInfo();
                    if (cellInfoList != null && cellInfoList.size() != 0) {
                        CellInfo cellInfo = cellInfoList.get(0);
                        try {
                            if (cellInfo instanceof CellInfoLte) {
                                ((CellInfoLte) cellInfo).getCellIdentity();
                                Class<?> signalStrengthClass = signalStrength.getClass();
                                // getLteRssnr is looked up by reflection on the SignalStrength
                                // object, so a missing method throws into the inner catch and
                                // leaves strSinr unchanged.
                                Method getLteSignalStrength = signalStrengthClass.getMethod("getLteRssnr");//rssnr即Sinr
                                strSinr = getLteSignalStrength.invoke(signalStrength).toString();
                                // RSRP and RSRQ are read this way only below API 26; on API 26 and
                                // 27 those two strings keep their earlier values while SINR is
                                // still updated.
                                if (android.os.Build.VERSION.SDK_INT < 26) {
                                    getLteSignalStrength = signalStrengthClass.getMethod("getLteRsrp");
                                    strRsrpRxlev = getLteSignalStrength.invoke(signalStrength).toString();
                                    getLteSignalStrength = signalStrengthClass.getMethod("getLteRsrq");
                                    strRsrq = getLteSignalStrength.invoke(signalStrength).toString();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //显示CELL的RSRP，RXLEV，SINR等参数
                    btsInfo[11].setText(strRsrpRxlev);
                    // The same SINR string goes to all three views, but RSRQ only to view1.
                    btsInfo[12].setText(strSinr);
                    btsInfo[13].setText(strRsrq);
                    view2btsInfo[5].setText(strRsrpRxlev);
                    view2btsInfo[6].setText(strSinr);
                    view3btsInfo[5].setText(strRsrpRxlev);
                    view3btsInfo[6].setText(strSinr);
                    // The snapshot strings are copied only after every setText call succeeds, so a
                    // failed update leaves the previous snapshot.
                    strRsrpRxlevS = strRsrpRxlev;
                    strSinrS = strSinr;
                    strRsrqS = strRsrq;
                }
                // Runs on every API level after the refresh, unless an earlier step threw.
                DrawFlyLine();
            }catch (Exception e){e.printStackTrace();}

        }

        @Override
        public void onCellInfoChanged(List<CellInfo> cellInfo) {
            try {
                getPhoneInfo();
                getbtsCellInfo();
                getneighborCellInfo();
                DrawFlyLine();
            }catch (Exception e){e.printStackTrace();}
        }

        @Override
        public void onCellLocationChanged(CellLocation cellLocation) {
            try {
                getPhoneInfo();
                getbtsCellInfo();
                getneighborCellInfo();
                DrawFlyLine();
            }catch (Exception e){e.printStackTrace();}
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            try {
                getPhoneInfo();
                getbtsCellInfo();
                getneighborCellInfo();
                // The call state is only logged; the refresh above runs for every state.
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        Log.e("MainActivity", "电话空闲状态");
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        Log.e("MainActivity", "电话来电状态");
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        Log.e("MainActivity", "电话摘机状态");
                        break;
                }
                DrawFlyLine();
            }catch (Exception e){e.printStackTrace();}
        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            try {
                getbtsCellInfo();
                getneighborCellInfo();
            }catch (Exception e){e.printStackTrace();}
        }
    }

}//end of public class MainActivity
