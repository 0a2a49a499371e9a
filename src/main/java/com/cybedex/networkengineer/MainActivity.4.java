/*
 * Wires the map screen's controls to behaviour: a set of layer checkboxes inside view2 and five
 * image buttons over a BaiduMap. Each setup method only registers listeners, so it must run after
 * view2, the buttons, baiduMap, myHandler1 and mContext are assigned, and nothing happens until
 * the user taps. Most layer toggles post numbered empty messages to myHandler1 and leave drawing
 * and erasing to its handler. The RSRP, RXLEV and SINR toggles start or stop per-metric Timer
 * slots indexed 0, 1 and 2. Button handlers keep small cycling state integers, and the advanced
 * actions are gated by cybedex being at least 2.
 */
package com.cybedex.networkengineer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.Toast;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {

    /**
     * Context used for every Toast shown here, so it must be set before any listener can fire.
     */
    private Context mContext;
    private BaiduMap baiduMap;
    /**
     * Receives the empty messages 2 to 16 posted by the layer checkboxes; what each code does is
     * decided by its handler, so a new layer needs a new code on both sides.
     */
    private Handler myHandler1;
    /**
     * Hidden when boxs[9] is checked and shown again when it is unchecked.
     */
    private TableLayout TableLayoutThs0;
    /**
     * Parent view where setMapLayerShow looks up all eleven checkboxes; an id that is not inside
     * it gives null and the following setOnCheckedChangeListener call fails.
     */
    View view2;
    /**
     * Checked before a cancelled Timer or TimerTask is dropped: the references are set to null
     * only while this is 0, and any other value leaves the cancelled objects in their fields.
     */
    private int releaseId = 0;//用于释放、取消一些对象

    //用于覆盖层层图标按钮
    private ImageButton imgBtnLocation;
    /**
     * Each button gets one click listener from its matching setup method below, and every click
     * swaps the button icon to match the new state.
     */
    private ImageButton imgBtnMapType;
    private ImageButton imgBtnMapRuler;
    private ImageButton imgBtnReadLogFile;
    private ImageButton imgBtnStartStop;

    /**
     * Both hold the mode the next click will apply, not the current one: intLocationMode cycles 1,
     * 2, 3, 1 and intMapType cycles 1, 2, 1.
     */
    private int intLocationMode = 1,intMapType = 1;//定位模式与底图类型的切换状态
    /**
     * Read by the start/stop button's switch; a value other than 0 or 1 would match no case, and
     * clicks would do nothing.
     */
    private int isStartRecord = 0;//标记是否开始记录,0没开始记录，1开始记录
    /**
     * Purged and cancelled when recording stops; a cancelled Timer can take no new tasks.
     */
    private Timer timerLocalSave;//本地记录的定时器
    private TimerTask taskLocalSave;//本地记录的定时任务
    /**
     * Indexed by metric: 0 for RSRP, 1 for RXLEV and 2 for SINR. These are the same indices that
     * boxs[3], boxs[4] and boxs[5] pass to LoadRsrpRxlevSinrTimer.
     */
    private Timer[] timers = new Timer[3];//用于rsrp、rxlev、sinr数据更新采用一个timers
    private TimerTask[] tasks = new TimerTask[3];//rsrp rxlev sinr数据更新采用一个tasks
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
     * Decides whether a ruler-button click opens the tool or closes it and clears its marks.
     */
    private boolean isMapRulerOpen = false;

    //以下是：测量地图上的距离、面积
    public List<Overlay> overlayRulerDis = new ArrayList<>();//距离标注点
    /**
     * Ruler marks placed on the map. On close, only the first rulerDisSize, rulerNumSize and
     * rulerPtSize entries of the matching list are removed from the map, so each counter must grow
     * whenever a mark is added.
     */
    public List<Overlay> overlayRulerPt = new ArrayList<>();//圆形标注点
    public List<Overlay> overlayRulerNum = new ArrayList<>();//数字标注点
    /**
     * Counts of marks the closing click removes; all three are reset to 0 after removal.
     */
    private int rulerDisSize = 0,rulerNumSize = 0,rulerPtSize = 0;
    /**
     * Running measured distance, reset to 0 when the ruler closes.
     */
    private Double dbDisRulerTotal = 0d;
    /**
     * Gate for boxs[6] to boxs[8], the log-file reader and starting a recording; below 2 each of
     * these only shows the permission Toast.
     */
    int cybedex = 0;//高级功能权限等级，>=2时可用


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
                        startActivityForResult(Intent.createChooser(intent, "选择文件"), 1);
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

}//end of public class MainActivity
