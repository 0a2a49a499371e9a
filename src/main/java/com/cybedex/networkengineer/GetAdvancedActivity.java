package com.cybedex.networkengineer;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.litepal.LitePal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Shows the phone's IMEI and IMSI and keeps the serial number that the user types, where
 * MainActivity.getVn reads it: "sn1" and "date1" (today as yyyyMMdd) in the "serialnumber"
 * preferences, and today as the saveCurDate of VnSaveInfo row 1. The serial is checked only by
 * getVn.
 */
public class GetAdvancedActivity extends AppCompatActivity {
    String strImei = "-", strImsi = "-";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_advanced);

        TextView textImei = (TextView) findViewById(R.id.textAdvancedImei);
        TextView textImsi = (TextView) findViewById(R.id.textAdvancedImsi);
        final EditText editSerialNumber = (EditText) findViewById(R.id.editSerialNumber);
        Button btnSave = (Button) findViewById(R.id.btnSaveSerialNumber);

        //IMEI与IMSI，读法与MainActivity相同
        TelephonyManager mTelNet = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        try {
            if (Build.VERSION.SDK_INT>=23){
                if (Build.VERSION.SDK_INT>=26){
                    //android8.0及其以上
                    strImei=mTelNet.getImei(0);
                }
                else {
                    //android8.0以下默认卡1
                    strImei=mTelNet.getDeviceId(0);
                }
                strImsi=mTelNet.getSubscriberId();
            }
            else {
                strImei=mTelNet.getDeviceId();
                strImsi=mTelNet.getSubscriberId();
            }
        } catch (SecurityException e) {
            // Without the phone-state permission the fields keep "-".
            e.printStackTrace();
        }
        textImei.setText(strImei);
        textImsi.setText(strImsi);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Today as an eight-digit yyyyMMdd integer, the form getVn compares with.
                int curDate = Integer.valueOf(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis())));

                SharedPreferences.Editor editor = getSharedPreferences("serialnumber", MODE_PRIVATE).edit();
                editor.putString("sn1", editSerialNumber.getText().toString());
                editor.putInt("date1", curDate);
                editor.apply();

                //保存序列号输入日期到VnSaveInfo第1行
                List<VnSaveInfo> vnSave = LitePal.where("id = ?", "1").find(VnSaveInfo.class);
                VnSaveInfo vnSaveInfo;
                if (vnSave.size()>0) {
                    vnSaveInfo = vnSave.get(0);
                } else {
                    vnSaveInfo = new VnSaveInfo();
                }
                vnSaveInfo.setSaveCurDate(curDate);
                vnSaveInfo.save();

                Toast.makeText(GetAdvancedActivity.this,"保存成功，请重启程序！",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
