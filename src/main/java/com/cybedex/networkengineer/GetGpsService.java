/*
 * Location service that MainActivity starts at launch and binds while paused: it keeps
 * LocationUtils' updates running and hands the current location over its binder.
 */
package com.cybedex.networkengineer;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class GetGpsService extends Service {

    private static final String TAG = "GetGpsService";
    private LocationUtilsBinder mLocationUtilsBinder = new LocationUtilsBinder();

    @Override
    public void onCreate() {//创建
        Log.e(TAG, "创建GetGpsService服务");
        //开始定位
        LocationUtils.getInstance(this).showLocation();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {//开启
        Log.e(TAG, "开启GetGpsService服务");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {//绑定开启
        Log.e(TAG, "绑定GetGpsService服务");
        return mLocationUtilsBinder;
    }

    @Override
    public void onDestroy() { //关闭
        // The location listener is left registered: MainActivity removes it in its own onDestroy.
        Log.e(TAG, "销毁GetGpsService服务");
        super.onDestroy();
    }

    //自定义的内部类，继承Binder
    class LocationUtilsBinder extends Binder {
        /**
         * 获取当前位置，未定位时为null
         */
        public Location showLocation() {
            return LocationUtils.getInstance(GetGpsService.this).showLocation();
        }
    }
}
