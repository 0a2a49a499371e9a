/*
 * Builds the neighbour-cell table of a network survey screen from the radio's cell list, adding
 * one table row of 17 text cells for each reported cell. getneighborCellInfo clears the old rows
 * and decides how many cells to look up. For each cell it reads the identity and signal values of
 * an LTE, GSM, CDMA or WCDMA cell. For LTE and GSM it fills gaps from the LitePal tables LteInfo,
 * GsmInfo and OtherInfo, matching either by identity or by a box around the current position. The
 * fields hold state that is read on every refresh and persists between refreshes: position
 * strings, record counts, colour thresholds, the search-step limit and a call counter. The header
 * titles switch to LTE, GSM or combined names depending on which cell types were seen.
 */
package com.cybedex.networkengineer;
import android.graphics.Color;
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
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import java.text.DecimalFormat;
import java.util.List;

import org.litepal.LitePal;

public class MainActivity extends AppCompatActivity{
    /**
     * Supplies the cell list and, on API 28 and up, the SignalStrength object that the LTE branch
     * queries by reflection.
     */
    private TelephonyManager mTelNet;
    /**
     * Device position as numeric strings. The code treats one fixed placeholder text as "not yet
     * known" and parses any other value with Double.valueOf, so anything else stored here must be
     * numeric.
     */
    String strLongitude = "-",strLatitude = "-";
    /**
     * Second position source. The LTE and GSM box searches use it only while the first source
     * still holds the placeholder; "-" means unknown.
     */
    String strLongitudeFromCell = "-",strLatitudeFromCell = "-";
    /**
     * view1 is searched for the six header title views. Each refresh keeps tableLayout1's child 0
     * and adds one new row per looked-up cell.
     */
    View view1;
    TableLayout tableLayout1;
    /**
     * Refilled for every row. Index 0 is the name, 1 TAC/LAC, 2 ECI/CI, 3 the CI column (eNB ID
     * for LTE), 4 the Rxlev column (cell ID for LTE), 5 EARFCN/BCCH, 6 band/TCH, 7 frequency, 8
     * PCI/BSIC/PSC, 9 RSRP or dBm, 10 RSRQ, 11 RSSNR, 12 CQI, 13 bandwidth, 14 ASU level, 15
     * sector and 16 distance.
     */
    TextView[] neighborCell = new TextView[17];
    /**
     * The six header views whose text is rewritten per cell type, and rewritten again to combined
     * names when both LTE and GSM rows appear.
     */
    TextView[] neighborCellTitle = new TextView[6];
    /**
     * Half-width in degrees of one step of the position search box. The box at step k spans
     * position ± step × k on both axes, so GSM boxes grow twice as fast as LTE boxes.
     */
    Double dbLonLatStepLte = 0.01,dbLonLatStepGsm = 0.02;
    /**
     * Number of box sizes a position search tries before it gives up. It starts at 1 and changes
     * only when a record count exceeds 25000, and the value it takes then persists into later
     * refreshes.
     */
    int     stepMax = 1;
    /**
     * Thresholds for colouring column 9, LTE RSRP here and the GSM level in iRxlevTh. Because the
     * checks run from index 5 upward, the bands only line up when index 0 holds the highest value.
     */
    private int[] iRsrpTh = new int[6];
    private int[] iRxlevTh = new int[6];
    /**
     * When set and the relevant record count is above 25000, stepMax becomes 5 whatever the count
     * is.
     */
    private boolean isWidebound = false;
    /**
     * Only page 0 is refreshed; any other value makes getneighborCellInfo return before touching
     * the views.
     */
    int iTabPage = 0;
    /**
     * Counts the first refreshes. While it is at most 12, no cells are looked up and it is
     * incremented; after that it stays at 13 and stops changing.
     */
    int iNgnbci = 1;
    /**
     * Record counts that cap how many cells are looked up and how far box searches widen.
     * iGsmInfosSize starts at 0 by field default.
     */
    int iLteInfosSize = 0,iGsmInfosSize;
    /**
     * Rebuilds the neighbour table once. For each cell it resets the shared strings and reads the
     * platform values that exist on the running API level. It then fills gaps from the database,
     * computes the distance to the matched site, writes the 17 cells into a new row and colours
     * column 9. Any exception inside a cell's branch is printed, and the row is still added with
     * whatever values had been set by then.
     */
    private void getneighborCellInfo() {
        // These values are kept from one neighbour row to the next unless a cell type resets them
        String strEarfcn = "-",strRsrp = "-",strRsrq = "-",
                strRssnr = "-",strPci = "-",strFreq = "-",
                strTac = "-",strEci = "-",strTch = "-",strSingleInfo = "-",
                strRxlev = "-",strCqi= "-",strBand = "-";
        String strCi = "-";
        String strCellLon = "-",strCellLat = "-",strDistances = "-";
        String strNetworkName = "-";
        String strSector = "-";
        // Chooses which threshold set colours column 9; rows of type 3 and 4 get no colour.
        int iNetworkType = 1;//1:LTE;2:GSM;3:CDMA;4:WCDMA
        // Raw LTE RSSNR and CQI. They are read only on API 26 and up and shown only on API 28 and
        // up.
        int iRssnr = 0,iCqi = 0;

        // Returning here leaves the previous table untouched while another page is shown.
        if(iTabPage != 0)return;

        // Looked up on every call, so the titles always refer to the views currently inside view1.
        neighborCellTitle[0] = (TextView) view1.findViewById(R.id.NbTacLacTitle);
        neighborCellTitle[1] = (TextView) view1.findViewById(R.id.NbEciCiTitle);
        neighborCellTitle[2] = (TextView) view1.findViewById(R.id.NbPciBsicTitle);
        neighborCellTitle[3] = (TextView) view1.findViewById(R.id.NbRsrpRxlevTitle);
        neighborCellTitle[4] = (TextView) view1.findViewById(R.id.NbEarfcnTitle);
        neighborCellTitle[5] = (TextView) view1.findViewById(R.id.NbBandTitle);

        // May be null or empty. The row loop and the iTemp choice both check for that before
        // calling size().
        List<CellInfo> allCellInfo = mTelNet.getAllCellInfo();
        // Removes children from the last one down to index 1. The title row at index 0 survives,
        // and removing from the end means the remaining children never shift during the loop.
        int rows = tableLayout1.getChildCount(),i;
        if(rows>1){
            for (i = rows - 1; i>0; i--){
                tableLayout1.removeView(tableLayout1.getChildAt(i));
            }
        }
        // Per-refresh counts of LTE and GSM rows. When both are positive, the combined header
        // titles are set at the end.
        int iLteC = 0,iGsmC = 0;
        int iTemp;
        // The larger the local database, the fewer neighbour cells are looked up
        if(iNgnbci<=12){
            iTemp = 0;
            iNgnbci++;
        }else if(allCellInfo == null){
            iTemp = 0;
        }else if((iLteInfosSize + iGsmInfosSize) <= 10000){
            iTemp = allCellInfo.size();
        }else if((iLteInfosSize + iGsmInfosSize) <= 25000 && allCellInfo.size() > 8){
            iTemp = 8;
        }else if((iLteInfosSize + iGsmInfosSize) <= 50000 && allCellInfo.size() > 7){
            iTemp = 7;
        }else if((iLteInfosSize + iGsmInfosSize) <= 100000 && allCellInfo.size() > 6){
            iTemp = 6;
        }else if((iLteInfosSize + iGsmInfosSize) <= 200000 && allCellInfo.size() > 5){
            iTemp = 5;
        }else if(allCellInfo.size() > 4){
            iTemp = 4;
        }else {
            iTemp = allCellInfo.size();
        }
        // A null or empty list adds no rows and leaves both type counters at zero.
        if ((allCellInfo != null)&&(allCellInfo.size() > 0)) {
            int j;
            // iTemp never exceeds the list size in any branch above, so get(i) stays in range;
            // when iTemp is 0 no row is added.
            for (i = 0; i < iTemp; i++) {
                CellInfo cellInfo = allCellInfo.get(i);
                // A new row and 17 new TextViews are created per cell, because a view can have
                // only one parent and the previous row still holds the old ones.
                TableRow row = new TableRow(this.getApplicationContext());
                for (j = 0; j < 17; j++) {
                    neighborCell[j] = new TextView(this.getApplicationContext());
                }
                try {
                    if (cellInfo instanceof CellInfoLte) {
                        //LTE
                        if(iLteInfosSize > 25000){
                            if(isWidebound){
                                stepMax = 5;
                            }else {
                                if (iLteInfosSize <= 50000) {
                                    stepMax = 4;
                                } else if (iLteInfosSize <= 100000) {
                                    stepMax = 3;
                                } else if (iLteInfosSize <= 200000) {
                                    stepMax = 2;
                                } else {
                                    stepMax = 1;
                                }
                            }
                        }
                        iLteC++;
                        iNetworkType = 1;

                        // Titles are overwritten on every row, so the last row's cell type decides
                        // them unless both LTE and GSM rows occur.
                        neighborCellTitle[0].setText(" TAC ");
                        neighborCellTitle[1].setText(" ECI ");
                        neighborCellTitle[2].setText(" PCI ");
                        neighborCellTitle[3].setText(" RSRP ");
                        neighborCellTitle[4].setText(" Earfcn ");
                        neighborCellTitle[5].setText(" Band");
                        // Resets the values carried over from the previous row so that a field
                        // this cell lacks shows "-" rather than a neighbour's value.
                        strNetworkName = "-";
                        strTac = "-";
                        strEci = "-";
                        strCi = "-";
                        strRxlev = "-";
                        strEarfcn = "-";
                        strTch = "-";
                        strFreq = "-";
                        strPci = "-";
                        strRsrp = "-";
                        strRsrq = "-";
                        strRssnr = "-";
                        strCqi = "-";
                        strBand = "-";
                        strSingleInfo = "-";
                        strSector = "-";
                        strDistances = "-";

                        CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                        CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
                        CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
                        // Integer.MAX_VALUE is the platform marker for an unavailable identity
                        // field.
                        if (cellIdentityLte.getTac() != Integer.MAX_VALUE) {
                            strTac = Integer.toString(cellIdentityLte.getTac());
                        } else {
                            strTac = "-";
                        }
                        if (cellIdentityLte.getCi() != Integer.MAX_VALUE) {
                            strEci = Integer.toString(cellIdentityLte.getCi());
                        } else {
                            strEci = "-";
                        }
                        // Integer.toString always yields a number here, so the sector is PCI
                        // modulo 3; for example, PCI 301 gives sector 1.
                        strPci = Integer.toString(cellIdentityLte.getPci());
                        if ((strPci != null) && (!strPci.equals("-"))) {
                            strSector = Integer.toString(Integer.valueOf(strPci) % 3);
                        } else {
                            strSector = "-";
                        }
                        // getEarfcn exists from API 24. ArfcnToFrequencyOrBand turns the EARFCN
                        // into the band text shown in column 6 and the frequency shown in column
                        // 7.
                        if (android.os.Build.VERSION.SDK_INT >= 24) {
                            strEarfcn = Integer.toString(cellIdentityLte.getEarfcn());
                            ArfcnToFrequencyOrBand arfcnToFrequencyOrBand = new ArfcnToFrequencyOrBand(strEarfcn);
                            strTch = arfcnToFrequencyOrBand.getBand();
                            strFreq = arfcnToFrequencyOrBand.getFreq();
                        } else {
                            strEarfcn = "-";
                            strFreq = "-";
                        }
                        // ASU level is available on every supported level, so column 14 is filled
                        // even when RSRP stays "-".
                        strSingleInfo = Integer.toString(cellSignalStrengthLte.getAsuLevel());
                        // RSRP, RSRQ, RSSNR and CQI getters exist only from API 26. Below that,
                        // strRsrp stays "-" and column 9 is not coloured.
                        if (Build.VERSION.SDK_INT >= 26) {
                            strRsrp = Integer.toString(cellSignalStrengthLte.getRsrp());
                            strRsrq = Integer.toString(cellSignalStrengthLte.getRsrq());
                            iRssnr = cellSignalStrengthLte.getRssnr();
                            iCqi = cellSignalStrengthLte.getCqi();
                        }
                        if (Build.VERSION.SDK_INT >= 28) {
                            /* 返回值为SignalStrength类的实例 */
                            SignalStrength mSignalStrength = mTelNet.getSignalStrength();
                            // Bandwidth above 100 is treated as unavailable. RSSNR and CQI of 100
                            // or more are instead replaced by hidden SignalStrength methods called
                            // by reflection, and "-" is used if the call fails.
                            if (cellIdentityLte.getBandwidth() <= 100) {
                                strBand = Integer.toString(cellIdentityLte.getBandwidth());
                            } else {
                                strBand = "-";
                            }
                            if (iRssnr < 100) {
                                strRssnr = Integer.toString(iRssnr);
                            } else {
                                try {
                                    strRssnr = mSignalStrength.getClass().getMethod("getLteRssnr").invoke(mSignalStrength).toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    strRssnr = "-";
                                }
                            }
                            if (iCqi < 100) {
                                strCqi = Integer.toString(iCqi);
                            } else {
                                try {
                                    strCqi = mSignalStrength.getClass().getMethod("getLteCqi").invoke(mSignalStrength).toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    strCqi = "-";
                                }
                            }
                        } else {
                            strCqi = "-";
                            strRssnr = "-";
                            strBand = "-";
                        }

                        // Without an ECI, the cell can only be matched by EARFCN and PCI, which
                        // repeat across sites, so the match is narrowed by position. The pair must
                        // exist in LteInfo at all before the costlier box search runs.
                        if (strEci.equals("-")) {
                            if (!strEarfcn.equals("-") && !strPci.equals("-")) {
                                if (LitePal.select("Earfcn", "PCI").where("Earfcn = ? and PCI = ?", strEarfcn, strPci).find(LteInfo.class).size() > 0) {
                                    // Widen the search box around the current position step by step
                                    double dbLonMax = 115.0, dbLatMax = 24.0, dbLonMin = 115.0, dbLatMin = 24.0;
                                    int k = 1;
                                    // Example: at longitude 113.25 with stepMax 3, the boxes are
                                    // 113.24–113.26, then 113.23–113.27, then 113.22–113.28. The
                                    // first non-empty query wins, so the result comes from the
                                    // smallest box that holds a record.
                                    while (true) {
                                        // Only reached when stepMax is below 1, since the k ==
                                        // stepMax check otherwise ends the loop first.
                                        if (k > stepMax) {
                                            strRxlev = "-";
                                            strCi = "-";
                                            strNetworkName = "-";
                                            break;
                                        }
                                        if (!strLongitude.equals("获取中...") && !strLatitude.equals("获取中...")) {
                                            dbLonMax = Double.valueOf(strLongitude) + dbLonLatStepLte * k;
                                            dbLatMax = Double.valueOf(strLatitude) + dbLonLatStepLte * k;
                                            dbLonMin = Double.valueOf(strLongitude) - dbLonLatStepLte * k;
                                            dbLatMin = Double.valueOf(strLatitude) - dbLonLatStepLte * k;
                                        } else if ((!strLongitudeFromCell.equals("-")) && (!strLatitudeFromCell.equals("-")) && (strLongitudeFromCell != null) && (strLatitudeFromCell != null)) {
                                            dbLonMax = Double.valueOf(strLongitudeFromCell) + dbLonLatStepLte * k;
                                            dbLatMax = Double.valueOf(strLatitudeFromCell) + dbLonLatStepLte * k;
                                            dbLonMin = Double.valueOf(strLongitudeFromCell) - dbLonLatStepLte * k;
                                            dbLatMin = Double.valueOf(strLatitudeFromCell) - dbLonLatStepLte * k;
                                        }
                                        List<LteInfo> lteInfos = LitePal.where("Earfcn = ? and PCI = ? and Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                                                strEarfcn, strPci,
                                                String.valueOf(dbLonMax), String.valueOf(dbLatMax),
                                                String.valueOf(dbLonMin), String.valueOf(dbLatMin)).find(LteInfo.class);
                                        // The first record supplies the name and site position.
                                        // TAC, bandwidth and ECI are taken only if still missing,
                                        // while the eNB ID and cell ID always fill the CI and
                                        // Rxlev columns.
                                        if (lteInfos.size() >= 1) {
                                            strNetworkName = lteInfos.get(0).getCellName();

                                            if (strTac.equals("-")) {
                                                strTac = lteInfos.get(0).getTAC();
                                            }

                                            if (strBand.equals("-")) {
                                                strBand = lteInfos.get(0).getBW();
                                            }

                                            if (strEci.equals("-")) {
                                                strEci = lteInfos.get(0).getECI();
                                            }

                                            // The condition compares two constants and is always
                                            // true.
                                            if ("-".equals("-")) {
                                                strCi = lteInfos.get(0).getEnBID();
                                            }
                                            if ("-".equals("-")) {
                                                strRxlev = lteInfos.get(0).getCID();
                                            }
                                            strCellLon = lteInfos.get(0).getLongitude();
                                            strCellLat = lteInfos.get(0).getLatitude();
                                            break;
                                        }
                                        // On the last step with no hit, everything the loop could
                                        // have set is cleared, including the site position, so no
                                        // distance is computed.
                                        if (k == stepMax) {
                                            strNetworkName = "-";
                                            strTac = "-";
                                            strBand = "-";
                                            strEci = "-";
                                            strCi = "-";
                                            strRxlev = "-";
                                            strCellLon = "-";
                                            strCellLat = "-";
                                            break;
                                        }
                                        k++;
                                    }
                                } else {
                                    strRxlev = "-";
                                    strCi = "-";
                                    strNetworkName = "-";
                                }
                                // Secondary lookup in OtherInfo, where Extend1 and Extend2 are
                                // matched against EARFCN and PCI. It searches a one-step box
                                // around the first position source only.
                                if (strNetworkName.equals("-")) {
                                    double strLon2 = Double.valueOf(strLongitude) + dbLonLatStepLte;
                                    double strLat2 = Double.valueOf(strLatitude) + dbLonLatStepLte;
                                    double strLon3 = Double.valueOf(strLongitude) - dbLonLatStepLte;
                                    double strLat3 = Double.valueOf(strLatitude) - dbLonLatStepLte;
                                    List<OtherInfo> otherInfo1 = LitePal.where("Extend1 = ? and Extend2 = ? and Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                                            strEarfcn, strPci,
                                            String.valueOf(strLon2), String.valueOf(strLat2),
                                            String.valueOf(strLon3), String.valueOf(strLat3)).find(OtherInfo.class);
                                    if (otherInfo1.size() > 0) {
                                        strNetworkName = otherInfo1.get(0).getCellName();
                                        strCellLon = otherInfo1.get(0).getLongitude();
                                        strCellLat = otherInfo1.get(0).getLatitude();
                                    }
                                }
                            } else {
                                strRxlev = "-";
                                strCi = "-";
                                strNetworkName = "-";
                            }
                        } else {
                            //TAC以及ECI均符合
                            List<LteInfo> lteInfos = LitePal.where("TAC = ? and ECI = ?", strTac, strEci).find(LteInfo.class);
                            // With TAC and ECI present the match is exact. The first record
                            // supplies the name, site position and any missing EARFCN, band,
                            // frequency and bandwidth, plus the eNB ID and cell ID.
                            if (lteInfos.size() > 0) {
                                strNetworkName = lteInfos.get(0).getCellName();
                                strCellLon = lteInfos.get(0).getLongitude();
                                strCellLat = lteInfos.get(0).getLatitude();
                                if (strEarfcn.equals("-")) {
                                    strEarfcn = lteInfos.get(0).getEarfcn();
                                }
                                if (strTch.equals("-")) {
                                    strTch = lteInfos.get(0).getBand();
                                }
                                if (strFreq.equals("-")) {
                                    strFreq = lteInfos.get(0).getFreq();
                                }
                                if (strBand.equals("-")) {
                                    strBand = lteInfos.get(0).getBW();
                                }
                                if ("-".equals("-")) {
                                    strCi = lteInfos.get(0).getEnBID();
                                } else {
                                    strCi = "-";
                                }
                                if ("-".equals("-")) {
                                    strRxlev = lteInfos.get(0).getCID();
                                } else {
                                    strRxlev = "-";
                                }
                            } else {
                                // A known TAC with an unknown ECI is labelled with a fixed text.
                                // Otherwise, if the first position is known, OtherInfo is searched
                                // by EARFCN and PCI near it.
                                if (LitePal.where("TAC = ?", strTac).find(LteInfo.class).size() != 0) {
                                    strNetworkName = "工程新站/扩容小区/未知小区";
                                } else if (!strLongitude.equals("获取中...") && !strLatitude.equals("获取中...")) {
                                    double strLon2 = Double.valueOf(strLongitude) + dbLonLatStepLte;
                                    double strLat2 = Double.valueOf(strLatitude) + dbLonLatStepLte;
                                    double strLon3 = Double.valueOf(strLongitude) - dbLonLatStepLte;
                                    double strLat3 = Double.valueOf(strLatitude) - dbLonLatStepLte;
                                    List<OtherInfo> otherInfo1 = LitePal.where("Extend1 = ? and Extend2 = ? and Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                                            strEarfcn, strPci,
                                            String.valueOf(strLon2), String.valueOf(strLat2),
                                            String.valueOf(strLon3), String.valueOf(strLat3)).find(OtherInfo.class);
                                    if (otherInfo1.size() > 0) {
                                        strNetworkName = otherInfo1.get(0).getCellName();
                                        strCellLon = otherInfo1.get(0).getLongitude();
                                        strCellLat = otherInfo1.get(0).getLatitude();
                                    }
                                }
                                // No exact record was found, so the eNB ID and cell ID columns are
                                // cleared whatever the fallback found.
                                strRxlev = "-";
                                strCi = "-";
                            }
                        }
                        // Set to "-" here; the distance is recomputed after the branch when both
                        // positions are numeric.
                        strDistances = "-";
                    } else if (cellInfo instanceof CellInfoGsm) {
                        //GSM
                        if(iGsmInfosSize > 25000){
                            if(isWidebound){
                                stepMax = 5;
                            }else {
                                if (iGsmInfosSize <= 50000) {
                                    stepMax = 4;
                                } else if (iGsmInfosSize <= 100000) {
                                    stepMax = 3;
                                } else if (iGsmInfosSize <= 200000) {
                                    stepMax = 2;
                                } else {
                                    stepMax = 1;
                                }
                            }
                        }
                        iGsmC++;
                        iNetworkType = 2;

                        neighborCellTitle[0].setText(" LAC ");
                        neighborCellTitle[1].setText(" CI ");
                        neighborCellTitle[2].setText(" BSIC ");
                        neighborCellTitle[3].setText(" RxLv ");
                        neighborCellTitle[4].setText(" BCCH ");
                        neighborCellTitle[5].setText(" TCH ");
                        strNetworkName = "-";
                        strTac = "-";
                        strEci = "-";
                        strCi = "-";
                        strRxlev = "-";
                        strEarfcn = "-";
                        strTch = "-";
                        strFreq = "-";
                        strPci = "-";
                        strRsrp = "-";
                        strRsrq = "-";
                        strRssnr = "-";
                        strCqi = "-";
                        strBand = "-";
                        strSingleInfo = "-";
                        strSector = "-";

                        CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                        CellIdentityGsm cellIdentityGsm = cellInfoGsm.getCellIdentity();
                        CellSignalStrengthGsm cellSignalStrengthGsm = cellInfoGsm.getCellSignalStrength();
                        // In GSM rows the LAC goes into the TAC column, the CI into the ECI
                        // column, BCCH into the EARFCN column and BSIC into the PCI column.
                        if (cellIdentityGsm.getLac() != Integer.MAX_VALUE) {
                            strTac = Integer.toString(cellIdentityGsm.getLac());
                        } else {
                            strTac = "-";
                        }
                        // getArfcn and getBsic exist only from API 24; below that, BCCH and BSIC
                        // start as "-" and may be filled from the database.
                        if (Build.VERSION.SDK_INT >= 24) {
                            strEarfcn = Integer.toString(cellIdentityGsm.getArfcn());
                            strPci = Integer.toString(cellIdentityGsm.getBsic());
                        } else {
                            strEarfcn = "-";
                            strPci = "-";
                        }
                        if (cellIdentityGsm.getCid() != Integer.MAX_VALUE) {
                            strEci = Integer.toString(cellIdentityGsm.getCid());
                        } else {
                            strEci = "-";
                        }
                        // The GSM dBm goes into column 9 and is coloured against iRxlevTh.
                        strRsrp = Integer.toString(cellSignalStrengthGsm.getDbm());
                        strSingleInfo = Integer.toString(cellSignalStrengthGsm.getAsuLevel());

                        if (strEci.equals("-") == false) {
                            //LAC以及CI均符合
                            List<GsmInfo> gsmInfo = LitePal.where("LAC = ? and CI = ?", strTac, strEci).find(GsmInfo.class);
                            // A BCCH from the database is kept only if numeric, so the parseInt
                            // below does not fail. The BSIC is replaced only when the device
                            // reports 0, and the TCH always comes from the record.
                            if (gsmInfo.size() > 0) {
                                strNetworkName = gsmInfo.get(0).getCellName();
                                if (strEarfcn.equals("-")) {
                                    strEarfcn = gsmInfo.get(0).getBCCH();
                                    if (!JudgeIsNumber.isNum(strEarfcn)) {
                                        strEarfcn = "-";
                                    }
                                }
                                if (strTac.equals("-")) {
                                    strTac = gsmInfo.get(0).getLAC();
                                }
                                strTch = gsmInfo.get(0).getTCH();
                                if (strPci != null) {
                                    if (!strPci.equals("-") && Integer.valueOf(strPci) == 0) {
                                        strPci = gsmInfo.get(0).getBSIC();
                                    }
                                }
                                strCellLon = gsmInfo.get(0).getLongitude();
                                strCellLat = gsmInfo.get(0).getLatitude();
                            } else if (LitePal.where("LAC = ?", strTac).find(GsmInfo.class).size() != 0) {
                                strNetworkName = "工程新站/扩容小区/未知小区";
                            } else if (!strLongitude.equals("获取中...") && !strLatitude.equals("获取中...")) {
                                // OtherInfo is searched by BCCH alone (Extend1) within ±0.02
                                // degrees of the first position source.
                                double strLon2 = Double.valueOf(strLongitude) + dbLonLatStepGsm;
                                double strLat2 = Double.valueOf(strLatitude) + dbLonLatStepGsm;
                                double strLon3 = Double.valueOf(strLongitude) - dbLonLatStepGsm;
                                double strLat3 = Double.valueOf(strLatitude) - dbLonLatStepGsm;
                                List<OtherInfo> otherInfo = LitePal.where("Extend1 = ? and Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                                        strEarfcn,
                                        String.valueOf(strLon2), String.valueOf(strLat2),
                                        String.valueOf(strLon3), String.valueOf(strLat3)).find(OtherInfo.class);
                                if (otherInfo.size() > 0) {
                                    strNetworkName = otherInfo.get(0).getCellName();
                                    strCellLon = otherInfo.get(0).getLongitude();
                                    strCellLat = otherInfo.get(0).getLatitude();
                                }
                            }
                            // Downlink frequency of the BCCH channel
                            if (strEarfcn != null && !strEarfcn.equals("-")) {
                                try {
                                    int iBcch = Integer.parseInt(strEarfcn);
                                    // Example: BCCH 60 gives 60 × 0.2 + 935 = 947.0, and BCCH 600
                                    // gives (600 − 511) × 0.2 + 1805 = 1822.8. Numbers outside the
                                    // three ranges give "-".
                                    if (iBcch >= 1 && iBcch <= 124) {
                                        strFreq = Double.toString(iBcch * 0.2 + 935.0);
                                    } else if (iBcch >= 512 && iBcch <= 885) {
                                        strFreq = Double.toString((iBcch - 511) * 0.2 + 1805.0);
                                    } else if (iBcch >= 975 && iBcch <= 1023) {
                                        strFreq = Double.toString((iBcch - 974) * 0.2 + 975.0);
                                    } else {
                                        strFreq = "-";
                                    }
                                } catch (NumberFormatException e) {
                                    // A BCCH that is not numeric leaves the frequency as "-"
                                    // without aborting the row.
                                    e.printStackTrace();
                                    strFreq = "-";
                                }
                            } else {
                                strFreq = "-";
                            }
                        } else {
                            // Without a CI, the row is matched by BCCH and position. This parseInt
                            // sits outside a local try, so a non-numeric value reaches the outer
                            // catch and the row keeps the values set so far.
                            if (strEarfcn != null && !strEarfcn.equals("-")) {
                                int iBcch = Integer.parseInt(strEarfcn);
                                if (iBcch >= 1 && iBcch <= 124) {
                                    strFreq = Double.toString(iBcch * 0.2 + 935.0);
                                } else if (iBcch >= 512 && iBcch <= 885) {
                                    strFreq = Double.toString((iBcch - 511) * 0.2 + 1805.0);
                                } else if (iBcch >= 975 && iBcch <= 1023) {
                                    strFreq = Double.toString((iBcch - 974) * 0.2 + 975.0);
                                } else {
                                    strFreq = "-";
                                }
                                // Confirms that the BCCH exists in GsmInfo at all before running
                                // the box queries.
                                if (LitePal.select("BCCH").where("BCCH = ?", strEarfcn).find(GsmInfo.class).size() > 0) {
                                    // Widen the search box around the current position step by step
                                    double dbLonMax = 115.0, dbLatMax = 24.0, dbLonMin = 115.0, dbLatMin = 24.0;
                                    int k = 1;
                                    // Same widening loop as for LTE, with 0.02-degree steps. A hit
                                    // supplies the name, TCH, CI, BSIC and site position, and
                                    // supplies the LAC only if it is missing.
                                    while (true) {
                                        if (k > stepMax) {
                                            strNetworkName = "-";
                                            strTch = "-";
                                            break;
                                        }
                                        if (!strLongitude.equals("获取中...") && !strLatitude.equals("获取中...")) {
                                            dbLonMax = Double.valueOf(strLongitude) + dbLonLatStepGsm * k;
                                            dbLatMax = Double.valueOf(strLatitude) + dbLonLatStepGsm * k;
                                            dbLonMin = Double.valueOf(strLongitude) - dbLonLatStepGsm * k;
                                            dbLatMin = Double.valueOf(strLatitude) - dbLonLatStepGsm * k;
                                        } else if ((strLongitudeFromCell.equals("-") == false) && (strLatitudeFromCell.equals("-") == false) && (strLongitudeFromCell != null) && (strLatitudeFromCell != null)) {
                                            dbLonMax = Double.valueOf(strLongitudeFromCell) + dbLonLatStepGsm * k;
                                            dbLatMax = Double.valueOf(strLatitudeFromCell) + dbLonLatStepGsm * k;
                                            dbLonMin = Double.valueOf(strLongitudeFromCell) - dbLonLatStepGsm * k;
                                            dbLatMin = Double.valueOf(strLatitudeFromCell) - dbLonLatStepGsm * k;
                                        }
                                        List<GsmInfo> gsmInfos = LitePal.where("BCCH = ?  and Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                                                strEarfcn,
                                                String.valueOf(dbLonMax), String.valueOf(dbLatMax),
                                                String.valueOf(dbLonMin), String.valueOf(dbLatMin)).find(GsmInfo.class);
                                        if (gsmInfos.size() >= 1) {
                                            strNetworkName = gsmInfos.get(0).getCellName();
                                            strTch = gsmInfos.get(0).getTCH();
                                            if (strTac.equals("-")) {
                                                strTac = gsmInfos.get(0).getLAC();
                                            }
                                            strEci = gsmInfos.get(0).getCI();
                                            strPci = gsmInfos.get(0).getBSIC();
                                            strCellLon = gsmInfos.get(0).getLongitude();
                                            strCellLat = gsmInfos.get(0).getLatitude();
                                            break;
                                        }
                                        // On the last step with no hit, the identity and position
                                        // fields the loop could have set are cleared.
                                        if (k == stepMax) {
                                            strNetworkName = "-";
                                            strTac = "-";
                                            strEci = "-";
                                            strTch = "-";
                                            strCellLon = "-";
                                            strCellLat = "-";
                                            strPci = "-";
                                            break;
                                        }
                                        k++;
                                    }
                                } else {
                                    strNetworkName = "-";
                                    strTch = "-";
                                }
                                if (strNetworkName.equals("-")) {
                                    // Secondary lookup by BCCH alone in OtherInfo, within a single
                                    // step around the first position source.
                                    double strLon2 = Double.valueOf(strLongitude) + dbLonLatStepGsm;
                                    double strLat2 = Double.valueOf(strLatitude) + dbLonLatStepGsm;
                                    double strLon3 = Double.valueOf(strLongitude) - dbLonLatStepGsm;
                                    double strLat3 = Double.valueOf(strLatitude) - dbLonLatStepGsm;
                                    List<OtherInfo> otherInfo = LitePal.where("Extend1 = ? and Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                                            strEarfcn,
                                            String.valueOf(strLon2), String.valueOf(strLat2),
                                            String.valueOf(strLon3), String.valueOf(strLat3)).find(OtherInfo.class);
                                    if (otherInfo.size() > 0) {
                                        strNetworkName = otherInfo.get(0).getCellName();
                                        strCellLon = otherInfo.get(0).getLongitude();
                                        strCellLat = otherInfo.get(0).getLatitude();
                                    }
                                }
                            } else {
                                // Without a BCCH nothing can be looked up, so the frequency and
                                // name stay "-".
                                strFreq = "-";
                                strNetworkName = "-";
                            }
                        }
                    } else if (cellInfo instanceof CellInfoCdma) {
                        //CDMA
                        iNetworkType = 3;

                        neighborCellTitle[0].setText(" LAC ");
                        neighborCellTitle[1].setText(" CI ");
                        neighborCellTitle[3].setText(" RxLv ");
                        strNetworkName = "-";
                        strTac = "-";
                        strEci = "-";
                        strCi = "-";
                        strRxlev = "-";
                        strEarfcn = "-";
                        strTch = "-";
                        strFreq = "-";
                        strPci = "-";
                        strRsrp = "-";
                        strRsrq = "-";
                        strRssnr = "-";
                        strCqi = "-";
                        strBand = "-";
                        strSingleInfo = "-";
                        strSector = "-";

                        CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
                        CellIdentityCdma cellIdentityCdma = cellInfoCdma.getCellIdentity();
                        CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();
                        if (cellIdentityCdma.getNetworkId() != Integer.MAX_VALUE) {
                            strTac = Integer.toString(cellIdentityCdma.getNetworkId());
                        } else {
                            strTac = "-";
                        }
                        if (cellIdentityCdma.getBasestationId() != Integer.MAX_VALUE) {
                            strEci = Integer.toString(cellIdentityCdma.getBasestationId());
                        } else {
                            strEci = "-";
                        }
                        strRsrp = Integer.toString(cellSignalStrengthCdma.getDbm());
                        strSingleInfo = Integer.toString(cellSignalStrengthCdma.getAsuLevel());
                    } else if (cellInfo instanceof CellInfoWcdma) {
                        //WCDMA
                        iNetworkType = 4;

                        // WCDMA fills LAC, CID, UARFCN (API 24 and up) and PSC into the same
                        // columns as LTE. Titles 4 and 5 keep their earlier text, and no database
                        // lookup is made.
                        neighborCellTitle[0].setText(" LAC ");
                        neighborCellTitle[1].setText(" CI ");
                        neighborCellTitle[2].setText(" PSC ");
                        neighborCellTitle[3].setText(" RxLv ");
                        strNetworkName = "-";
                        strTac = "-";
                        strEci = "-";
                        strCi = "-";
                        strRxlev = "-";
                        strEarfcn = "-";
                        strTch = "-";
                        strFreq = "-";
                        strPci = "-";
                        strRsrp = "-";
                        strRsrq = "-";
                        strRssnr = "-";
                        strCqi = "-";
                        strBand = "-";
                        strSingleInfo = "-";
                        strSector = "-";

                        CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
                        CellIdentityWcdma cellIdentityWcdma = cellInfoWcdma.getCellIdentity();
                        CellSignalStrengthWcdma cellSignalStrengthWcdma = cellInfoWcdma.getCellSignalStrength();
                        if (cellIdentityWcdma.getLac() != Integer.MAX_VALUE) {
                            strTac = Integer.toString(cellIdentityWcdma.getLac());
                        } else {
                            strTac = "-";
                        }
                        if (cellIdentityWcdma.getCid() != Integer.MAX_VALUE) {
                            strEci = Integer.toString(cellIdentityWcdma.getCid());
                        } else {
                            strEci = "-";
                        }
                        if (Build.VERSION.SDK_INT >= 24) {
                            strEarfcn = Integer.toString(cellIdentityWcdma.getUarfcn());
                        } else {
                            strEarfcn = "-";
                        }
                        strPci = Integer.toString(cellIdentityWcdma.getPsc());
                        strRsrp = Integer.toString(cellSignalStrengthWcdma.getDbm());
                        strSingleInfo = Integer.toString(cellSignalStrengthWcdma.getAsuLevel());
                    }
                }catch (Exception e){
                    // Any failure in the branch above is only printed, so one bad cell does not
                    // stop the remaining rows.
                    e.printStackTrace();
                }

                // The distance needs numeric site and device positions, and a device position that
                // is not the placeholder. GetDistanceOne's result is multiplied by 1000 and
                // formatted by DecimalFormat("0") as a whole number.
                if (!strCellLon.equals("-") && !strCellLat.equals("-") && JudgeIsNumber.isNum(strCellLon) && JudgeIsNumber.isNum(strCellLat)
                        && (!strLongitude.equals("获取中...")) && (!strLatitude.equals("获取中..."))
                        && (JudgeIsNumber.isNum(strLongitude)) && (JudgeIsNumber.isNum(strLatitude))) {
                    strDistances = new DecimalFormat("0").format(CalculationLogLatDistance.GetDistanceOne(Double.valueOf(strCellLon), Double.valueOf(strCellLat), Double.valueOf(strLongitude), Double.valueOf(strLatitude)) * 1000.0);
                } else {
                    strCellLon = "-";
                    strCellLat = "-";
                }

                // Padding each value with spaces keeps neighbouring columns visually apart.
                neighborCell[0].setText(" " + strNetworkName + " ");
                neighborCell[1].setText(" " + strTac + " ");
                neighborCell[2].setText(" " + strEci + " ");
                neighborCell[3].setText(" " + strCi + " ");
                neighborCell[4].setText(" " + strRxlev + " ");
                neighborCell[5].setText(" " + strEarfcn + " ");
                neighborCell[6].setText(" " + strTch + " ");
                neighborCell[7].setText(" " + strFreq + " ");
                neighborCell[8].setText(" " + strPci + " ");
                neighborCell[9].setText(" " + strRsrp + " ");
                neighborCell[10].setText(" " + strRsrq + " ");
                neighborCell[11].setText(" " + strRssnr + " ");
                neighborCell[12].setText(" " + strCqi + " ");
                neighborCell[13].setText(" " + strBand + " ");
                neighborCell[14].setText(" " + strSingleInfo + " ");
                neighborCell[15].setText(" " + strSector + " ");
                neighborCell[16].setText(" " + strDistances + " ");
                // Views are centred and added in index order, so the column order of the row
                // follows the neighborCell indexes.
                for (j = 0; j < 17; j++) {
                    neighborCell[j].setGravity(Gravity.CENTER);
                    row.addView(neighborCell[j]);
                }

                // Only the name column is left-aligned, overriding the centring set in the loop
                // above.
                neighborCell[0].setGravity(Gravity.LEFT);
                // Example: with thresholds {-80, -90, -100, -105, -110, -115}, an RSRP of -95 is
                // not below -115, -110, -105 or -100 but is below -90, so it is blue. Values at or
                // above index 0 get dark green.
                if (!strRsrp.equals("-")) {
                    int iTemp2 = Integer.valueOf(strRsrp);
                    // Integer.valueOf throws here if column 9 holds text that is not numeric, and
                    // nothing around this block catches it.
                    if(iNetworkType == 1) {
                        if (iTemp2 < iRsrpTh[5]) {
                            neighborCell[9].setTextColor(Color.GRAY);
                        } else if (iTemp2 < iRsrpTh[4]) {
                            neighborCell[9].setTextColor(Color.RED);
                        } else if (iTemp2 < iRsrpTh[3]) {
                            neighborCell[9].setTextColor(Color.MAGENTA);
                        } else if (iTemp2 < iRsrpTh[2]) {
                            neighborCell[9].setTextColor(0xffffa500);
                        } else if (iTemp2 < iRsrpTh[1]) {
                            neighborCell[9].setTextColor(Color.BLUE);
                        } else if (iTemp2 < iRsrpTh[0]) {
                            neighborCell[9].setTextColor(Color.GREEN);
                        }else{
                            neighborCell[9].setTextColor(Color.rgb(0,100,0));
                        }
                    }else if(iNetworkType == 2){
                        if (iTemp2 < iRxlevTh[5]) {
                            neighborCell[9].setTextColor(Color.GRAY);
                        } else if (iTemp2 < iRxlevTh[4]) {
                            neighborCell[9].setTextColor(Color.RED);
                        } else if (iTemp2 < iRxlevTh[3]) {
                            neighborCell[9].setTextColor(Color.MAGENTA);
                        } else if (iTemp2 < iRxlevTh[2]) {
                            neighborCell[9].setTextColor(0xffffa500);
                        } else if (iTemp2 < iRxlevTh[1]) {
                            neighborCell[9].setTextColor(Color.BLUE);
                        } else if (iTemp2 < iRxlevTh[0]) {
                            neighborCell[9].setTextColor(Color.GREEN);
                        }else{
                            neighborCell[9].setTextColor(Color.rgb(0,100,0));
                        }
                    }
                }
                // The row is added after all its views are attached, so the table receives only
                // finished rows.
                tableLayout1.addView(row);
            }
        } else {
            // Counts are zeroed explicitly so that the combined-title check below cannot fire when
            // no cells were reported.
            iLteC = 0;//重置
            iGsmC = 0;//重置
        }
        // Mixed LTE and GSM rows share columns, so the titles name both meanings of each column.
        if(iLteC > 0 && iGsmC > 0){
            neighborCellTitle[0].setText(" TAC/LAC ");
            neighborCellTitle[1].setText(" ECI/CI ");
            neighborCellTitle[2].setText(" PCI/BSIC ");
            neighborCellTitle[3].setText(" RSRP/Rxlv ");
            neighborCellTitle[4].setText(" Earfcn/BCCH ");
            neighborCellTitle[5].setText(" Band/TCH");
        }
    }

}
