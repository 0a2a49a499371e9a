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

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity  {

    private MapView mapView;
    private BaiduMap baiduMap;

    private ImageButton imgBtnReadLogFile;
    private ImageButton imgBtnStartStop;
    private ImageButton imgBtnLocation;
    private ImageButton imgBtnSearch;
    private ImageButton imgBtnClear;
    private ImageButton imgBtnSave;
    private ImageButton imgBtnMapType;
    private ImageButton imgBtnCloud;
    private ImageButton imgBtnMapRuler;


    private HandlerThread myHandlerThread1 ;
    private Handler myHandler1 ;

    private HandlerThread myHandlerThread2 ;
    private Handler myHandler2 ;

    /**
     * The third worker handler receives message 2 when the fly-line switch is turned off, so it
     * must exist before the options menu can be used.
     */
    private HandlerThread myHandlerThread3 ;
    private Handler myHandler3 ;

    private static final int FILE_CHOOSER_RESULT_CODE = 1;

    private TelephonyManager mTelNet;//获取手机信息的入口
    private MyPhoneStateListener mpsListener;//声明一个监听手机信息变化的对象

    private Timer timer;



    //地图界面中的各个组件、控件
    public LocationClient mLocationClient;
    Switch flyLineSwitch;



    private Location mLocation;


    //各个界面显示的内容中的各个数据
    String strModel = "-";
    String strVersion = "-";
    String strImei = "-";
    String strImsi = "-";
    String strNetworkType = "-";
    String strPhoneType = "-";
    String strDataState = "-";
    String strDataActivity = "-";
    String strLongitude = "-";
    String strLatitude = "-";
    String strSpeed = "-";
    String strAltitude = "-";
    String strBearing = "-";
    String strTime = "-";
    String strCellName = "-";
    String strOperator = "-";
    String strTacLac = "-";
    String strBw = "-";
    String strEciCi = "-";
    String strEnodeBID = "-";
    String strCellId = "-";
    String strArfcn = "-";
    String strBand = "-";
    String strFreq = "-";
    String strPciBsic = "-";
    String strRsrpRxlev = "-";
    String strSinr = "-";
    String strRsrq = "-";
    String strAsu = "-";
    String strCqi = "-";
    String strDist = "-";
    String strLongitudeFromCell = "-";
    String strLatitudeFromCell = "-";

    String strAziLfl;
    String strDisLfl;
    String strWidthLfl;

    /**
     * The receiver switches strTestPlanNameS between "NomalTest" with the screen on and
     * "BackgroundTest" with the screen off, so saved rows can tell foreground records from
     * background ones.
     */
    String strTestPlanNameS="NomalTest";
    String strPhoneNumS="10000000000";
    String strAcountS="demo_user";

    /**
     * The S-suffixed copies, not the plain display strings, are what update2 passes to the
     * map-layer loader, so a map point uses whatever values were last copied into this set.
     */
    String strModelS = "-";
    String strVersionS = "-";
    String strImeiS = "-";
    String strImsiS = "-";
    String strNetworkTypeS = "-";
    String strPhoneTypeS = "-";
    String strDataStateS = "-";
    String strDataActivityS = "-";
    String strLongitudeS = "-";
    String strLatitudeS = "-";
    String strBearingS = "-";
    String strAltitudeS = "-";
    String strTimeS = "-";
    String strSpeedS = "-";

    String strCellNameS = "-";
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
    String strRsrpRxlevS = "-";
    String strSinrS = "-";
    String strRsrqS = "-";

    private LoadMapLayer loadMapLayer;
    private Context mContext;

    //各个界面中各个textview组件的引用
    TextView[] phoneInfo=new TextView[14];
    TextView[] view2phoneInfo=new TextView[5];
    TextView[] btsInfo=new TextView[16];
    TextView[] view2btsInfo=new TextView[8];
    TextView[] view3btsInfo=new TextView[7];
    TextView[] btsInfoTitle = new TextView[6];
    TextView[] view2btsInfoTitle = new TextView[3];
    TextView[] view3btsInfoTitle = new TextView[3];

    TextView[] neighborCell=new TextView[17];
    TextView[] neighborCellTitle = new TextView[6];


    //各个方法中使用到的数据、中间变量、临时变量，以及相应的常量
    int screenW = 10;

    private static final String TAG = "MainActivity";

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
    /**
     * After each sensor event, index 0 holds the device azimuth in degrees in the range 0 to 360.
     */
    float[] azimuthValues = new float[3];
    float[] azimuthR = new float[9];

    private boolean isFirstLocate = true;
    private int intLocationMode = 1;
    private int intMapType = 1;
    private boolean isDrawflyLine = false;
    /**
     * The recording flags are ints, not booleans, and the screen receiver acts only when
     * isStartRecord equals 1.
     */
    private int isStartRecord = 0;
    private int isStartCloudRecord = 0;
    private Timer[] timers = new Timer[3];
    private TimerTask[] tasks = new TimerTask[3];


    /**
     * These visibility flags are passed straight to LoadRsrpRxlevSinr, so a layer is drawn only
     * while its flag is true.
     */
    private boolean isRsrpLayerShow = false;
    private boolean isRxlevLayerShow = false;
    private boolean isSinrLayerShow=false;
    private boolean isLteLayerShow = false;
    private boolean isGsmLayerShow = false;
    private boolean isOtherLayerShow = false;

    /**
     * While paused, SaveToLocalDb refreshes phone and cell info itself before saving, so the saved
     * row does not repeat stale values.
     */
    private boolean isPause = false;


    TableLayout tableLayout1;
    private TableLayout TableLayoutThs0;
    private TimerTask taskLocalSave;
    private Timer timerLocalSave;


    View view1;
    View view2;
    View view3;
    View view4;
    View view5;

    private PowerManager.WakeLock wlLock;
    private boolean isScreenOn = true;


    // 服务通讯接口
    private GetGpsService.LocationUtilsBinder locationUtilsBinder;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SaveDataService.GetDataUtilsBinder getDataUtilsBinder;

    private boolean isSaveDataServiceOn = false;

    private boolean isMapRulerOpen = false;

    private String strBtsCellType = "LTE";

    /**
     * Only the value 1 lets SaveToLocalDb write a row; any other value skips the save.
     */
    private int sync = 0;
    /**
     * Each overlay list is appended at index equal to its counter, so the list size and the
     * counter must stay equal; clearing a list without resetting its counter makes the next add
     * throw IndexOutOfBoundsException.
     */
    public List<Overlay> overlayRulerDis = new ArrayList<Overlay>();
    public List<Overlay> overlayRulerPt = new ArrayList<Overlay>();
    public List<Overlay> overlayRulerNum = new ArrayList<Overlay>();
    private int rulerDisSize = 0;
    private int rulerNumSize = 0;
    private int rulerPtSize = 0;

    /**
     * Holds the last ruler point, which becomes the start of the next measured segment.
     */
    private LatLng rulerLatLngTemp;
    /**
     * Sum of all segment lengths in metres since the ruler counters were last at zero; it is shown
     * after every click.
     */
    private Double dbDisRulerTotal = 0.0;

    Double dbLoadSectorLon = 115.0;
    Double dbLoadSectorLat = 24.0;

    Double dbLonLatStepLte = 0.01;
    Double dbLonLatStepGsm = 0.02;
    int stepMax = 1;

    private List<Tool> toolList = new ArrayList<>();

    private List<Set> setList=new ArrayList<Set>();

    private String strReadLogFile = "";
    private int[] iRsrpTh=new int[6];
    private int[] iRxlevTh=new int[6];
    private int[] iSinrTh=new int[6];

    private int releaseId = 0;

    int cybedex = 0;
    private boolean isWidebound = false;

    private int intspeedtestWay = 1;
    int iTabPage = 0;

    int iNgpi = 1;
    int iNgnbci = 1;
    int iGsmInfosSize;
    int iLteInfosSize = 0;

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
     * Runs on the Timer's own thread, so it only posts code 1 and leaves the actual refresh to the
     * main-thread handler.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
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
     * locationUtilsBinder stays null until the system calls onServiceConnected, so any code that
     * uses it must expect null before the bind completes.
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

    /**
     * getDataUtilsBinder is set only after a bind made from the screen-off branch of the receiver
     * has connected.
     */
    private ServiceConnection connectionB = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            getDataUtilsBinder = (SaveDataService.GetDataUtilsBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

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
                // off leaves removal to the third worker handler through message 2.
                if (isChecked == true) {
                    Toast.makeText(MainActivity.this, "开启绘制飞线功能！", Toast.LENGTH_LONG).show();
                    isDrawflyLine=true;
                    DrawFlyLine();
                } else {
                    Toast.makeText(MainActivity.this, "关闭绘制飞线功能！", Toast.LENGTH_LONG).show();
                    isDrawflyLine=false;
                    myHandler3.sendEmptyMessage(2);
                }
            }
        });

        return super.onCreateOptionsMenu(menu);
    }


}
