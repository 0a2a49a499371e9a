/*
 * Activity that watches the phone's serving and neighbouring cells and its location, and shows
 * signal readings on three views held in view1, view2 and view3. A location listener and a
 * telephony listener react to each event by calling getPhoneInfo, getbtsCellInfo and
 * getneighborCellInfo, and most events also call DrawFlyLine. Below API 28 the signal-strength
 * callback fills its own slots in btsInfo, view2btsInfo and view3btsInfo. The three views must be
 * set before any listener fires; otherwise the lookups throw and the callback's catch swallows the
 * error.
 */
package com.cybedex.networkengineer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import java.lang.reflect.Method;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private TelephonyManager mTelNet;
    View view1,view2,view3;
    /**
     * Readings start as "-" and keep their last value whenever a reading can't be taken, so a
     * failed read shows the previous or placeholder value.
     */
    String strRsrpRxlev = "-";
    String strSinr = "-";
    String strRsrq = "-";
    /**
     * Copies of the readings, overwritten together after each successful display pass in
     * onSignalStrengthsChanged.
     */
    String strRsrpRxlevS = "-";
    String strSinrS = "-";
    String strRsrqS = "-";
    /**
     * Shared slots for the TextViews of each view; onSignalStrengthsChanged fills btsInfo[11..13]
     * and index 5 and 6 of the other two arrays.
     */
    TextView[] btsInfo = new TextView[16];
    TextView[] view2btsInfo = new TextView[8];
    TextView[] view3btsInfo = new TextView[7];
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
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS and network fixes move the map and redraw; any other location type is
            // dropped.
            if (location.getLocType() == BDLocation.TypeGpsLocation||location.getLocType() == BDLocation.TypeNetWorkLocation) {
                navigateTo(location);
                DrawFlyLine();
            }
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
                    // Only the first CellInfo entry is examined, and an empty list skips the read
                    // but still rewrites the views with the current strings.
                    @SuppressLint("MissingPermission") List<CellInfo> cellInfoList = mTelNet.getAllCellInfo();
                    if (cellInfoList.size() != 0) {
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
}
