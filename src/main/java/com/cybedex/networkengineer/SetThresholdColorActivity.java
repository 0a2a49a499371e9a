/*
 * Lets the user edit six thresholds for each of rsrp, rxlev and sinr, stored in the "threshold"
 * preferences file under keys such as rsrpthreshold0 to rsrpthreshold5. onCreate loads any stored
 * values into the first six fields of each row, copies the sixth into a seventh, and wires three
 * buttons. Save parses all eighteen fields and writes them only when each row falls strictly;
 * Restore removes every stored key and fills fixed defaults; Back closes the screen. The int
 * arrays hold the values last loaded or parsed and are shared by onCreate and the Save handler.
 */
package com.cybedex.networkengineer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class SetThresholdColorActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";

    /**
     * Seven fields per measure: indexes 0 to 5 are the thresholds, while index 6 mirrors index 5
     * and is never parsed or stored.
     */
    EditText[] editRsrp = new EditText[7];
    EditText[] editRxlev = new EditText[7];
    EditText[] editSinr = new EditText[7];

    /**
     * Six values per measure in field order; Save requires index 0 to be the largest and index 5
     * the smallest.
     */
    int[] iRsrp = new int[6];
    int[] iRxlev = new int[6];
    int[] iSinr = new int[6];
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_threshold_color);
        mContext = this;

        Button set_save = (Button)findViewById(R.id.btn_save);
        Button set_recovery = (Button)findViewById(R.id.btn_recovery);
        Button back =(Button)findViewById(R.id.btnBack4);

        editRsrp[0] = (EditText)findViewById(R.id.editRsrp1);
        editRsrp[1] = (EditText)findViewById(R.id.editRsrp2);
        editRsrp[2] = (EditText)findViewById(R.id.editRsrp3);
        editRsrp[3] = (EditText)findViewById(R.id.editRsrp4);
        editRsrp[4] = (EditText)findViewById(R.id.editRsrp5);
        editRsrp[5] = (EditText)findViewById(R.id.editRsrp6);
        editRsrp[6] = (EditText)findViewById(R.id.editRsrp7);
        editRxlev[0] = (EditText)findViewById(R.id.editRxlev1);
        editRxlev[1] = (EditText)findViewById(R.id.editRxlev2);
        editRxlev[2] = (EditText)findViewById(R.id.editRxlev3);
        editRxlev[3] = (EditText)findViewById(R.id.editRxlev4);
        editRxlev[4] = (EditText)findViewById(R.id.editRxlev5);
        editRxlev[5] = (EditText)findViewById(R.id.editRxlev6);
        editRxlev[6] = (EditText)findViewById(R.id.editRxlev7);
        editSinr[0] = (EditText)findViewById(R.id.editSinr1);
        editSinr[1] = (EditText)findViewById(R.id.editSinr2);
        editSinr[2] = (EditText)findViewById(R.id.editSinr3);
        editSinr[3] = (EditText)findViewById(R.id.editSinr4);
        editSinr[4] = (EditText)findViewById(R.id.editSinr5);
        editSinr[5] = (EditText)findViewById(R.id.editSinr6);
        editSinr[6] = (EditText)findViewById(R.id.editSinr7);

        // Save and Restore open the same file name, so all three parts share one set of keys.
        final SharedPreferences preferences = getSharedPreferences("threshold",MODE_PRIVATE);

        // A stored value, 0 included, replaces the field's layout text; a missing key keeps it.
        for(int i = 0;i<6;i++){
            iRsrp[i] =preferences.getInt("rsrpthreshold" +i,0);
            if(preferences.contains("rsrpthreshold" +i)) editRsrp[i].setText(""+iRsrp[i]);
        }
        for(int i = 0;i<6;i++){
            iRxlev[i] =preferences.getInt("rxlevthreshold" +i,0);
            if(preferences.contains("rxlevthreshold" +i)) editRxlev[i].setText(""+iRxlev[i]);
        }
        for(int i = 0;i<6;i++){
            iSinr[i] =preferences.getInt("sinrthreshold" +i,0);
            if(preferences.contains("sinrthreshold" +i)) editSinr[i].setText(""+iSinr[i]);
        }
        // The seventh field repeats the sixth after loading; for example a stored sinrthreshold5
        // of -3 puts -3 in both editSinr[5] and editSinr[6].
        editRsrp[6].setText(editRsrp[5].getText());
        editRxlev[6].setText(editRxlev[5].getText());
        editSinr[6].setText(editSinr[5].getText());

        set_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy runs before parsing, so the seventh field follows the sixth even when
                // the check below fails.
                editRsrp[6].setText(editRsrp[5].getText());
                editRxlev[6].setText(editRxlev[5].getText());
                editSinr[6].setText(editSinr[5].getText());

                // A field that holds no whole number, such as a blank one or a lone minus sign,
                // gets the same error toast as a set that does not fall, and nothing is stored.
                try {
                    // Integer.valueOf accepts only an optional sign and decimal digits, so "-90"
                    // parses while "-90.5" or " -90" throws; values parsed before a failing field
                    // stay in the arrays, but nothing is written.
                    for(int i = 0;i<6;i++){
                        iRsrp[i] =Integer.valueOf(editRsrp[i].getText().toString());
                    }
                    for(int i = 0;i<6;i++){
                        iRxlev[i] =Integer.valueOf(editRxlev[i].getText().toString());
                    }
                    for(int i = 0;i<6;i++){
                        iSinr[i] =Integer.valueOf(editSinr[i].getText().toString());
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(mContext,"错误，请重新检查设置的阈值大小顺序排列！",Toast.LENGTH_LONG).show();
                    return;
                }

                // 各项阈值必须严格递减
                if(iRsrp[0]>iRsrp[1]&& iRsrp[1]>iRsrp[2]&& iRsrp[2]>iRsrp[3]&& iRsrp[3]>iRsrp[4]&& iRsrp[4]>iRsrp[5]
                        && iRxlev[0]>iRxlev[1]&& iRxlev[1]>iRxlev[2]&& iRxlev[2]>iRxlev[3]&& iRxlev[3]>iRxlev[4]&& iRxlev[4]>iRxlev[5]
                        && iSinr[0]>iSinr[1]&& iSinr[1]>iSinr[2]&& iSinr[2]>iSinr[3]&& iSinr[3]>iSinr[4]&& iSinr[4]>iSinr[5]){
                    // Each neighbour pair must fall strictly, so equal values fail: -80, -90,
                    // -100, -105, -110, -120 passes, while -80, -90, -90 is rejected. All eighteen
                    // keys are put before apply, so a passing Save stores the whole set together.
                    SharedPreferences.Editor editor =getSharedPreferences("threshold",MODE_PRIVATE).edit();

                    for(int i = 0;i<6;i++){
                        editor.putInt("rsrpthreshold"+i,iRsrp[i]);
                    }
                    for(int i = 0;i<6;i++){
                        editor.putInt("rxlevthreshold"+i,iRxlev[i]);
                    }
                    for(int i = 0;i<6;i++){
                        editor.putInt("sinrthreshold"+i,iSinr[i]);
                    }

                    // apply() updates the in-memory values at once and writes to disk in the
                    // background, so the toast does not wait for the write.
                    editor.apply();
                    Toast.makeText(mContext,"保存成功，请重启程序！",Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(mContext,"错误，请重新检查设置的阈值大小顺序排列！",Toast.LENGTH_LONG).show();
                }
            }
        });

        set_recovery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences("threshold",MODE_PRIVATE).edit();
                // commit() removes every key in the file synchronously. Until the user presses
                // Save again, later loads find no key and keep the layout text.
                editor.clear().commit();

                // These defaults fall strictly in every row, so pressing Save right after Restore
                // passes the check and stores them. The arrays keep their old values until the
                // next Save parses the fields.
                editRsrp[0].setText("-80");
                editRsrp[1].setText("-90");
                editRsrp[2].setText("-100");
                editRsrp[3].setText("-105");
                editRsrp[4].setText("-110");
                editRsrp[5].setText("-120");
                editRsrp[6].setText("-120");
                editRxlev[0].setText("-50");
                editRxlev[1].setText("-60");
                editRxlev[2].setText("-70");
                editRxlev[3].setText("-80");
                editRxlev[4].setText("-90");
                editRxlev[5].setText("-100");
                editRxlev[6].setText("-100");
                editSinr[0].setText("25");
                editSinr[1].setText("15");
                editSinr[2].setText("10");
                editSinr[3].setText("3");
                editSinr[4].setText("0");
                editSinr[5].setText("-3");
                editSinr[6].setText("-3");

                Toast.makeText(mContext,"已恢复默认值！",Toast.LENGTH_LONG).show();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the screen drops any edits not yet saved.
                finish();
            }
        });
    }
}
