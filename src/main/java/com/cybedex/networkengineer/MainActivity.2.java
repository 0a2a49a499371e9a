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
package com.cybedex.networkengineer;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.LitePal;

/**
 * The private ImageButton and TableLayout fields are bound in onCreate from the inflated page
 * views, not from the activity layout, so they are null until those views exist.
 */
public class MainActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private MapView mapView;
    private TableLayout TableLayoutThs0;
    TableLayout tableLayout1;
    private BaiduMap baiduMap ;
    /**
     * Created on the map thread inside LoadBaiduMap, so it stays null until message 1 has been
     * handled there.
     */
    public LocationClient mLocationClient;
    private TelephonyManager mTelNet;
    /**
     * Built and registered only when a location provider is enabled; otherwise it stays null.
     */
    private MyPhoneStateListener mpsListener;
    private ImageButton imgBtnLocation;//定位按钮
    private ImageButton imgBtnMapType;//地图样式按钮
    private ImageButton imgBtnMapRuler;//测距按钮
    private ImageButton imgBtnReadLogFile;//读取日志文件按钮
    private ImageButton imgBtnStartStop;//开始记录
    private ImageButton imgBtnCloud;//开始上传
    private ImageButton imgBtnClear;//开始清除
    private ImageButton imgBtnSave;//开始保存
    private ImageButton imgBtnSearch;//基站扇区搜索
    /**
     * Each HandlerThread/Handler pair is one background looper, and messages on one pair run one
     * at a time in the order they were sent.
     */
    private HandlerThread myHandlerThread1;
    private Handler myHandler1;
    private HandlerThread myHandlerThread2;
    private Handler myHandler2;
    private HandlerThread myHandlerThread3;
    private Handler myHandler3;
    /**
     * Null until LoadBaiduMap has run on the map thread; every map-thread message other than 1,
     * 17, 18 and 19, and both fly-line messages, call into it.
     */
    private LoadMapLayer loadMapLayer;
    /**
     * Acquired in onCreate without a timeout, and only in the branch where a location provider is
     * enabled.
     */
    private PowerManager.WakeLock wlLock;//唤醒锁
    private Context mContext;
    private Timer timer;
    /**
     * Reset to 0 in onCreate and set to 1 just before BtsDataActivity is opened from the menu.
     */
    private int releaseId=0;

    View view1 ;
    View view2 ;
    View view3 ;
    View view4 ;
    View view5 ;

    /**
     * Coordinate strings start as "-" and are read by the fly-line thread when it handles message
     * 1.
     */
    String strLongitude="-";
    String strLatitude="-";
    String strLongitudeFromCell="-";
    String strLatitudeFromCell="-";
    /**
     * Default longitude and latitude handed to the sector loaders by map messages 2, 4 and 6.
     */
    Double dbLoadSectorLon=115.000000;
    Double dbLoadSectorLat=24.000000;
    //存储屏幕宽度用于回放修改地图缩放级别
    int screenW=10;
    /**
     * Starts false, so the GPS service start in onCreate runs unless this is set before that
     * point.
     */
    private boolean isPause=false;
    /**
     * Access level taken from getVn() in onCreate; it stays 0 if getVn throws, and only a value of
     * 1 or more opens the BTS data menu.
     */
    int cybedex=0;
    /**
     * Speed-test channel, cycled 1 to 2 to 3 and back to 1 by the speedtest menu item.
     */
    private int intspeedtestWay=1;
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
    int iTabPage=0;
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
                        // has finished.
                        initTools();
                        break;
                    case 19:
                        initSets();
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
 * Distance, azimuth and width strings for the fly line, passed to LoadFlyLine along with both
 * coordinate pairs.
 */
String strDisLfl;
String strAziLfl;
String strWidthLfl;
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
            //1、监测网络状态注册
            mTelNet = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // The listener is created before getPhoneInfo and the cell queries, but it is only
            // attached by the listen call further down.
            mpsListener=new MyPhoneStateListener();
            //2、获取手机信息一次显示
            getPhoneInfo();
            // If getVn throws, the access level keeps its earlier value, which is 0 on a fresh
            // start.
            try {
                cybedex= getVn();
            }catch (Exception ex){
                ex.printStackTrace();
            }

            getbtsCellInfo();
            getneighborCellInfo();

            //3、注册网络信息监测变化
            mTelNet.listen(mpsListener,PhoneStateListener.LISTEN_SERVICE_STATE|PhoneStateListener.LISTEN_CELL_LOCATION|PhoneStateListener.LISTEN_CALL_STATE|PhoneStateListener.LISTEN_DATA_CONNECTION_STATE|PhoneStateListener.LISTEN_DATA_ACTIVITY|PhoneStateListener.LISTEN_SIGNAL_STRENGTHS|PhoneStateListener.LISTEN_CELL_INFO);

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
}
