package com.cybedex.networkengineer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StartAndEndCallActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";

    EditText edtPhoneNum, edtCycleIndex, edtTimeLen, edtTimeSpace; // 呼叫循环N，每次超时T，循环间隔I；
    TextView txtCompletedN, txtSuccessRate; // 已完成N，成功率
    TelephonyManager tManagerStartEndCall;
    private MyPhoneStateListener mTelephonyListener;
    private Timer timerCall, timerTiming;
    Intent intentStartCall;

    /**
     * These are the defaults: 3 calls of 15 s with a 5 s gap. They are restored when a field is
     * blank.
     */
    int iCycleIndex = 3, iTimeLen = 15, iTimeSpace = 5, completedCount = 0;
    int success = 0;
    /**
     * Set and reset on the main thread and counted up on the per-call timer's thread; volatile
     * lets each thread see the other's writes.
     */
    volatile int elapsedSeconds = 0;
    String sPhoneNum, sCycleIndex, sTimeLen, sTimeSpace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_and_end_call);

        edtPhoneNum = (EditText) findViewById(R.id.edtPhoneNum);
        edtCycleIndex = (EditText) findViewById(R.id.edtCycleIndex);
        edtTimeLen = (EditText) findViewById(R.id.edtTimeLen);
        edtTimeSpace = (EditText) findViewById(R.id.edtTimeSpace);
        txtCompletedN = (TextView) findViewById(R.id.txtCompletedN);
        txtSuccessRate = (TextView) findViewById(R.id.txtSuccessRate);
        Button btnStartCall = (Button) findViewById(R.id.btnStartCall);
        Button btnEndCall = (Button) findViewById(R.id.btnEndCall);
        Button btnBack5 = (Button) findViewById(R.id.btnBack5);

        List<String> PermissionList = new ArrayList<>();
        // Dialing with ACTION_CALL needs CALL_PHONE, so it is requested only when it is not yet
        // granted.
        if (ContextCompat.checkSelfPermission(StartAndEndCallActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            PermissionList.add(Manifest.permission.CALL_PHONE);
        }
        if (!PermissionList.isEmpty()) {     // 申请权限
            ActivityCompat.requestPermissions(StartAndEndCallActivity.this, PermissionList.toArray(new String[PermissionList.size()]), 1);
        }

        tManagerStartEndCall = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyListener = new MyPhoneStateListener();
        if (tManagerStartEndCall != null) {
            try {
                tManagerStartEndCall.listen(mTelephonyListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
            }
        }

        btnStartCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is registered again because the end button and the last cycle
                // switch it to LISTEN_NONE.
                if (tManagerStartEndCall != null) {
                    try {
                        tManagerStartEndCall.listen(mTelephonyListener, PhoneStateListener.LISTEN_CALL_STATE);
                    } catch (Exception e) {
                    }
                }
                // Only one cycle runs at a time. Pressing start while timerCall exists only
                // re-registers the listener.
                if (timerCall == null) {
                    try {
                        elapsedSeconds = 0;
                        success = 0;
                        sTimeLen = edtTimeLen.getText().toString();
                        sCycleIndex = edtCycleIndex.getText().toString();
                        sTimeSpace = edtTimeSpace.getText().toString();
                        sPhoneNum = edtPhoneNum.getText().toString();
                        // Any blank field resets all four fields to the defaults, including the
                        // number.
                        if (sTimeLen.equals("") || sCycleIndex.equals("") || sTimeSpace.equals("") || sPhoneNum.equals("")) {
                            Toast.makeText(getApplicationContext(), "错误，恢复默认参数。", Toast.LENGTH_LONG).show();
                            iTimeLen = 15;
                            iCycleIndex = 3;
                            iTimeSpace = 5;
                            sPhoneNum = "10086";
                            edtTimeLen.setText(iTimeLen + "");
                            edtCycleIndex.setText(iCycleIndex + "");
                            edtTimeSpace.setText(iTimeSpace + "");
                            edtPhoneNum.setText(sPhoneNum);
                        } else {
                            // Non-numeric input throws here and is caught below, before anything
                            // is dialed or timerCall is set. So is a refused dial (no CALL_PHONE)
                            // below, and a call length and gap both 0, which schedule refuses as
                            // a zero period after the first call was dialed.
                            iTimeLen = Integer.valueOf(sTimeLen);
                            iCycleIndex = Integer.valueOf(sCycleIndex);
                            iTimeSpace = Integer.valueOf(sTimeSpace);
                        }
                        intentStartCall = new Intent(Intent.ACTION_CALL);
                        intentStartCall.setData(Uri.parse("tel:" + sPhoneNum));
                        startActivity(intentStartCall);

                        // The first call is dialed above and counts as 1. The handler dials the
                        // rest.
                        completedCount = 1;
                        txtCompletedN.setText(completedCount + "");
                        timerCall = new Timer();
                        TimerTask task = new TimerTask() {

                            @Override
                            public void run() {
                                Message msg = new Message();
                                msg.what = 1;
                                // TimerTask runs on the timer's own thread. Posting to handlerCall
                                // moves the hang-up, dialing and view updates onto the thread that
                                // created the handler.
                                handlerCall.sendMessage(msg);
                            }
                        };
                        // The first tick fires after iTimeLen seconds, then every iTimeLen +
                        // iTimeSpace seconds, because each tick hangs up and redials iTimeSpace
                        // later. With 15 and 5, ticks fire at 15, 35 and 55 s, and each call gets
                        // about 15 s.
                        timerCall.schedule(task, iTimeLen * 1000, (iTimeLen + iTimeSpace) * 1000);
                    } catch (IllegalArgumentException | SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        btnEndCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    elapsedSeconds = 0;
                    success = 0;
                    completedCount = 0;
                    txtCompletedN.setText(completedCount + "");
                    txtSuccessRate.setText("0");
                    // Call-state changes stop updating the counters once they have been reset.
                    tManagerStartEndCall.listen(mTelephonyListener, PhoneStateListener.LISTEN_NONE);
                    try {
                        // Two hang-up paths are tried in turn, and each handles its own failures.
                        endCall();
                        killCall(getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (timerCall != null) {
                        // Setting timerCall to null lets the start button begin a new cycle.
                        timerCall.purge();
                        timerCall.cancel();
                        timerCall = null;
                    }
                    // A redial waiting out its gap is dropped, and so is the per-call timer,
                    // which the idle state no longer reaches with the listener removed.
                    handlerCall.removeMessages(2);
                    if (timerTiming != null) {
                        timerTiming.cancel();
                        timerTiming = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnBack5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen ends a running cycle: the call-state listener, both timers and a
        // redial waiting out its gap are released, so nothing dials once the screen is gone.
        if (tManagerStartEndCall != null) {
            tManagerStartEndCall.listen(mTelephonyListener, PhoneStateListener.LISTEN_NONE);
        }
        if (timerCall != null) {
            timerCall.cancel();
            timerCall = null;
        }
        if (timerTiming != null) {
            timerTiming.cancel();
            timerTiming = null;
        }
        handlerCall.removeMessages(2);
        super.onDestroy();
    }

    // 挂断电话
    public static boolean killCall(Context context) {
        // Returns true only if getITelephony and endCall were both found and invoked. Any
        // exception gives false.
        boolean bCallFlag;
        try {
            // Get the boring old TelephonyManager
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // Get the getITelephony() method
            Class classTelephony = Class.forName(telephonyManager.getClass().getName());
            Method methodGetITelephony = classTelephony.getDeclaredMethod("getITelephony");

            // Ignore that the method is supposed to be private
            methodGetITelephony.setAccessible(true);

            // Invoke getITelephony() to get the ITelephony interface
            Object telephonyInterface = methodGetITelephony.invoke(telephonyManager);

            // Get the endCall method from ITelephony
            Class telephonyInterfaceClass =
                    Class.forName(telephonyInterface.getClass().getName());

            Method methodEndCall = telephonyInterfaceClass.getDeclaredMethod("endCall");

            // Invoke endCall()
            methodEndCall.invoke(telephonyInterface);
            bCallFlag = true;
        } catch (Exception ex) { // Many things can go wrong with reflection calls
            bCallFlag = false;
        }
        return (bCallFlag);
    }

    /**
     * Gets the telephony binder through ServiceManager by reflection and ends the call through
     * ITelephony. Failures are printed, not thrown.
     */
    public void endCall() {
        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method method = serviceManagerClass.getMethod("getService", String.class);
            IBinder ibinder = (IBinder) method.invoke(null, Context.TELEPHONY_SERVICE);
            ITelephony.Stub.asInterface(ibinder).endCall();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    Handler handlerCall = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A tick (what=1) hangs up, and what=2 comes back after the gap between hanging up
            // and redialing; the timer period above already includes it. The gap is a delayed
            // message, not a wait, so the handler's (main) thread stays free.
            if (msg.what == 1) {
                endCall();
                killCall(getApplicationContext());
                sendEmptyMessageDelayed(2, iTimeSpace * 1000);
            } else if (msg.what == 2) {
                startCall();
            }
            super.handleMessage(msg);
        }

        void startCall() {
            try {
                // completedCount counts calls dialed, including the first one from the start
                // button. Once it reaches iCycleIndex, the tick only hangs up, and this stops the
                // cycle.
                if (completedCount < iCycleIndex) {
                    completedCount++;
                    txtCompletedN.setText(completedCount + "");
                    intentStartCall = new Intent(Intent.ACTION_CALL);
                    intentStartCall.setData(Uri.parse("tel:" + sPhoneNum));
                    startActivity(intentStartCall);
                } else {
                    tManagerStartEndCall.listen(mTelephonyListener, PhoneStateListener.LISTEN_NONE);
                    endCall();
                    killCall(getApplicationContext());
                    if (timerCall != null) {
                        timerCall.purge();
                        timerCall.cancel();
                        timerCall = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.toString());
            }
        }
    };

    private class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.e(TAG, "1.电话空闲状态");
                    // elapsedSeconds starts at 1 on off-hook and gains 1 per second. The tick hangs
                    // up after iTimeLen seconds, and the idle state comes then, not after the gap,
                    // so with iTimeLen 15 a call counts as successful after at least 14 counted
                    // seconds.
                    if (elapsedSeconds >= iTimeLen - 1) {
                        success++;
                    }
                    elapsedSeconds = 0;
                    // The per-call timer is stopped here, and the next off-hook creates a new one.
                    if (timerTiming != null) {
                        timerTiming.purge();
                        timerTiming.cancel();
                        timerTiming = null;
                    }
                    DecimalFormat df = new DecimalFormat("0.0");
                    // The *100.0/100.0 cancels, so this is success / iCycleIndex as a percent: 2
                    // of 3 gives "66.7%". The division is floating-point, so it never throws.
                    txtSuccessRate.setText(df.format(success * 100.0 / iCycleIndex * 100.0 / 100.0) + "%");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.e(TAG, "2.电话摘机状态");
                    // Only the first off-hook after a reset starts the per-call timer.
                    // elapsedSeconds is zeroed on idle and by both buttons.
                    if (elapsedSeconds == 0) {
                        elapsedSeconds++;
                        timerTiming = new Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                elapsedSeconds++;
                            }
                        };
                        timerTiming.schedule(task, 1000, 1000);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.e(TAG, "3.电话来电状态");
                    break;
                default:
                    break;
            }
        }
    }
}
