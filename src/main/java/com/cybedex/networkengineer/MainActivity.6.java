/*
 * Reads the phone's current cell from the telephony service, matches it against local LitePal
 * tables of known cells, and writes the results into three info views. getbtsCellInfo fills the
 * class's string fields in a fixed order: first the operator name, then the first CellInfo entry
 * decoded by radio type (LTE, GSM, CDMA or WCDMA), then database lookups that supply the cell
 * name, sector data and cell coordinates. Those same fields then drive the TextViews, a distance
 * to the cell when both positions are numeric, and the S-suffixed copies. Fields persist between
 * calls, so any value a branch does not reset carries over from the previous run.
 */
package com.cybedex.networkengineer;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.List;

import org.litepal.LitePal;

public class MainActivity extends AppCompatActivity {
    /**
     * Telephony service used for the operator name, SIM code, cell list and signal strength; it
     * must be set before getbtsCellInfo runs, because every call dereferences it.
     */
    private TelephonyManager mTelNet;

    /**
     * Sector values (azimuth, radius, beam width) copied from whichever database row matched the
     * cell. They are overwritten only when a row matches, so an unmatched cell leaves the last
     * matched cell's values here.
     */
    String strAziLfl;
    String strDisLfl;
    String strWidthLfl;

    /**
     * Root views whose children are looked up by id at the start of every getbtsCellInfo call; all
     * three must be non-null by then.
     */
    View view1, view2, view3;

    /**
     * "-" marks a value that is not available, and the display and distance checks test for it.
     * strLongitude and strLatitude hold the device position as text and may also hold the loading
     * text "获取中...", which the search box and the distance step check before parsing.
     */
    String strLongitude = "-";
    String strLatitude = "-";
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
    /**
     * Coordinates of the matched cell from the database, forced to "-" when the stored text is not
     * numeric. Paths that match no row do not reset them.
     */
    String strLongitudeFromCell = "-";
    String strLatitudeFromCell = "-";

    // Copies of the serving-cell values.
    String strCellNameS = "-";
    /**
     * Written only at the end of getbtsCellInfo, just before sync becomes 1. The LTE signal copies
     * are gated by SDK level in the same way as the display.
     */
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

    // Text views of the three info views.
    TextView[] btsInfo = new TextView[16];
    /**
     * Each array's size must cover the highest index used in getbtsCellInfo: btsInfo 0 to 15,
     * view2btsInfo 0 to 7, view3btsInfo 0 to 6, and titles 0 to 5, 0 to 2 and 0 to 2.
     */
    TextView[] view2btsInfo = new TextView[8];
    TextView[] view3btsInfo = new TextView[7];
    TextView[] btsInfoTitle = new TextView[6];
    TextView[] view2btsInfoTitle = new TextView[3];
    TextView[] view3btsInfoTitle = new TextView[3];

    /**
     * Radio type of the last decoded cell; the display and copy steps gate the LTE signal fields
     * on it. When the cell list is empty it keeps the previous call's type.
     */
    private String strBtsCellType = "LTE";
    /**
     * Holds 0 from the start of getbtsCellInfo until every field and S copy has been written, then
     * 1.
     */
    private int sync = 0;
    /**
     * Half-width of the square longitude/latitude box around the device position, used when an
     * unmatched cell is searched in OtherInfo. GSM uses a wider box than LTE. For example, a
     * longitude of 113.50 gives an LTE box from 113.49 to 113.51, with both ends excluded.
     */
    Double dbLonLatStepLte = 0.01;         //经纬度搜索跨度
    Double dbLonLatStepGsm = 0.02;         //经纬度搜索跨度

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
            String str0 = "-";
            // A null or empty code gives "-". A code that is not among the cases leaves str0 at
            // "-", which is then stored.
            if (str != null && !"".equals(str)) {
                switch (str) {
                    case "46000":
                        str0 = "中国移动";//获取当前运营商名字,这里是中国移动
                        break;
                    case "46002":
                        str0 = "中国移动";//获取当前运营商名字,这里是中国移动
                        break;
                    case "46007":
                        str0 = "中国移动";//获取当前运营商名字,这里是中国移动
                        break;
                    case "46008":
                        str0 = "中国移动";//获取当前运营商名字,这里是中国移动
                        break;
                    case "46001":
                        str0 = "中国联通";//获取当前运营商名字,这里是中国联通
                        break;
                    case "46006":
                        str0 = "中国联通";//获取当前运营商名字,这里是中国联通
                        break;
                    case "46009":
                        str0 = "中国联通";//获取当前运营商名字,这里是中国联通
                        break;
                    case "46003":
                        str0 = "中国电信";//获取当前运营商名字,这里是中国电信
                        break;
                    case "46005":
                        str0 = "中国电信";//获取当前运营商名字,这里是中国电信
                        break;
                    case "46011":
                        str0 = "中国电信";//获取当前运营商名字,这里是中国电信
                        break;
                }
                strOperator = str0;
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
                        // A bandwidth above 100 is treated as invalid and shown as "-". That "-"
                        // then lets a matched database row supply the bandwidth.
                        if (cellIdentityLte.getBandwidth() <= 100) {
                            strBw = Integer.toString(cellIdentityLte.getBandwidth());          //系统带宽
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
                    // Splits the ECI using its hex form: the first five hex digits give the eNodeB
                    // ID and the last two give the cell ID. Example: ECI 25692673 is hex 1880a01,
                    // which gives eNodeB ID 0x1880a = 100362 and cell ID 0x01 = 1.
                    if (strEciCi != null && !"-".equals(strEciCi)) {
                        String strHexEciCi = Integer.toHexString(Integer.parseInt(strEciCi));//10进制的ECI转为16进制
                        strEnodeBID = Integer.toString(Integer.valueOf(strHexEciCi.substring(0, 5), 16));//16进制的ECI前5位为10进制的BTSID
                        strCellId = Integer.toString(Integer.valueOf(strHexEciCi.substring(strHexEciCi.length() - 2), 16));//16进制的ECI后两位为10进制的CELL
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
                                if (strLongitude.equals("获取中...") || strLatitude.equals("获取中...")) {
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
                                if (strLongitude.equals("获取中...") || strLatitude.equals("获取中...")) {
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
                    // + 0.2*50 = 945, 600 gives 1805 + 0.2*89 = 1822.8, and 1000 gives 975 +
                    // 0.2*26 = 980.2. ARFCN 0, 125 to 511, 886 to 974, or values above 1023 leave
                    // "-".
                    if (strArfcn != null && !strArfcn.equals("-")) {
                        // Compute frequency from the Arfcn.
                        int intArfcn = Integer.parseInt(strArfcn);
                        if ((intArfcn >= 1) && (intArfcn <= 124)) {
                            strFreq = Double.toString(935.0 + (0.2 * intArfcn));       // P-GSM
                        } else if ((intArfcn >= 512) && (intArfcn <= 885)) {
                            strFreq = Double.toString(1805.0 + (0.2 * (intArfcn - 511)));     // DCS
                        } else if ((intArfcn >= 975) && (intArfcn <= 1023)) {
                            strFreq = Double.toString(975.0 + (0.2 * (intArfcn - 974)));      // E-GSM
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

}
