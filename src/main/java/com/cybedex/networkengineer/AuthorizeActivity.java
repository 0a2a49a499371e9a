/*
 * Shows a form that builds a key from the IMEI, IMSI, VVN and date fields, but only when the
 * password field matches the expected value at the moment of the click. The key comes from
 * EncryptAndDecrypt.encode and is written into the key field. A click with a non-matching password
 * leaves every field as it was.
 */
package com.cybedex.networkengineer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AuthorizeActivity extends AppCompatActivity {
    EditText edtIMEI,edtIMSI,edtVVN,edtDate,edtPass,edtKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize);

        edtIMEI = (EditText) findViewById(R.id.edtIMEI);
        edtIMSI = (EditText) findViewById(R.id.edtIMSI);
        edtVVN = (EditText) findViewById(R.id.edtVVN);
        edtDate = (EditText) findViewById(R.id.edtDate);
        edtPass = (EditText) findViewById(R.id.edtPass);
        edtKey = (EditText) findViewById(R.id.edtKey);

        Button btnBuildKey = (Button) findViewById(R.id.btnBuildKey);
        btnBuildKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The expected password is a fixed prefix followed by the device's current local
                // date as yyyyMMdd. The accepted value therefore changes at local midnight.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                //获取当前时间
                Date curDate = new Date(System.currentTimeMillis());
                //以这个格式输出为String
                String strDate = formatter.format(curDate);

                String strPass = "PASSWORD_PLACEHOLDER"+strDate;

                if (edtPass.getText().toString().equals(strPass)){
                    String start =edtIMEI.getText().toString();//身份码,这里以IMEI为例
                    String AndiKey = "88";
                    String strIMSI = edtIMSI.getText().toString();
                    // The second argument joins the field texts with no separators, while the
                    // first is the IMSI, then the IMEI, then "88". Swapping the order of any part
                    // gives a different key.
                    String end = edtIMEI.getText().toString()+edtIMSI.getText().toString()+"0"+edtVVN.getText().toString()
                            +edtDate.getText().toString();//IMEI、IMSI、"0"、VVN与日期依次连接
                    String S = "abcdefghijklmnopqrstuvwxyz012345678901234567890123456789";
                    String result ="";
                    try {
                        result = EncryptAndDecrypt.encode(strIMSI+start+AndiKey,end);
                    }catch (Exception e){
                        e.printStackTrace();
                        result = S;
                    }
                    edtKey.setText(result);
                }
             }
        });
    }
}
