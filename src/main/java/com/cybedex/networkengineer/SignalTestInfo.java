/*
 * Holds one signal-test record as a LitePal model; extending LitePalSupport lets an instance be
 * saved to and read from the LitePal database, with its private fields mapped to columns.
 * Thirty-one String fields keep values as text and start as "-" until a setter replaces them.
 * Three int fields keep numeric forms and start at -200. Each getter and setter reads or writes
 * its one field with no checks, so null or any text can be stored.
 */
package com.cybedex.networkengineer;

import org.litepal.crud.LitePalSupport;

/**
 * No constructor is declared, so the implicit no-argument constructor builds each instance with
 * all the defaults below.
 */
public class SignalTestInfo extends LitePalSupport {

    /**
     * A field that no setter has touched keeps "-", so a saved record holds "-" rather than null
     * for data never filled in.
     */
    private String TestPlanNameS = "-";
    private String PhoneNumS = "-";
    private String AcountS = "-";
    private String ModelS = "-";
    private String VersionS = "-";
    private String ImeiS = "-";
    private String ImsiS = "-";
    private String NetworkTypeS = "-";
    private String PhoneTypeS = "-";
    private String DataStateS = "-";
    private String DataActivityS = "-";
    /**
     * Coordinates, bearing, altitude, time and speed are kept as text, so database comparisons or
     * sorts on them follow string order, not numeric order.
     */
    private String LongitudeS = "-";
    private String LatitudeS = "-";
    private String BearingS = "-";
    private String AltitudeS = "-";
    private String TimeS = "-";
    private String SpeedS = "-";
    private String CellNameS = "-";
    private String OperatorS = "-";
    private String TacLacS = "-";
    private String BwS = "-";
    private String EciCiS = "-";
    private String EnodeBIDS = "-";
    private String CellIdS = "-";
    private String ArfcnBcchS = "-";//频点（广播,GSM/W为绝对频点）
    private String BandTchS = "-";//通话时频点
    private String FreqS = "-";//频率
    private String PciBsicS = "-";
    /**
     * These three text values have int twins below; only the int forms compare numerically, for
     * example "-95" sorts before "-100" as text.
     */
    private String RsrpRxlevS = "-";
    private String SinrS = "-";
    private String RsrqS = "-";

    /**
     * All three numeric fields start at -200 and keep it until their own setter runs; setting a
     * text field such as RsrpRxlevS leaves its int twin unchanged.
     */
    private int iRsrpRxlevS = -200;
    private int iSinrS = -200;
    private int iRsrqS = -200;

    public String getTestPlanNameS() {
        return TestPlanNameS;
    }

    /**
     * The argument is stored as given; passing null replaces the "-" default with null.
     */
    public void setTestPlanNameS(String testPlanNameS) {
        this.TestPlanNameS = testPlanNameS;
    }

    public String getPhoneNumS() {
        return PhoneNumS;
    }

    public void setPhoneNumS(String phoneNumS) {
        this.PhoneNumS = phoneNumS;
    }

    public String getAcountS() {
        return AcountS;
    }

    public void setAcountS(String acountS) {
        this.AcountS = acountS;
    }

    public String getModelS() {
        return ModelS;
    }

    public void setModelS(String modelS) {
        this.ModelS = modelS;
    }

    public String getVersionS() {
        return VersionS;
    }

    public void setVersionS(String versionS) {
        this.VersionS = versionS;
    }

    public String getImeiS() {
        return ImeiS;
    }

    public void setImeiS(String imeiS) {
        this.ImeiS = imeiS;
    }

    public String getImsiS() {
        return ImsiS;
    }

    public void setImsiS(String imsiS) {
        this.ImsiS = imsiS;
    }

    public String getNetworkTypeS() {
        return NetworkTypeS;
    }

    public void setNetworkTypeS(String networkTypeS) {
        this.NetworkTypeS = networkTypeS;
    }

    public String getPhoneTypeS() {
        return PhoneTypeS;
    }

    public void setPhoneTypeS(String phoneTypeS) {
        this.PhoneTypeS = phoneTypeS;
    }

    public String getDataStateS() {
        return DataStateS;
    }

    public void setDataStateS(String dataStateS) {
        this.DataStateS = dataStateS;
    }

    public String getDataActivityS() {
        return DataActivityS;
    }

    /**
     * Like every setter here, it accepts any string without checking format or length.
     */
    public void setDataActivityS(String dataActivityS) {
        this.DataActivityS = dataActivityS;
    }

    public String getLongitudeS() {
        return LongitudeS;
    }

    public void setLongitudeS(String longitudeS) {
        this.LongitudeS = longitudeS;
    }

    public String getLatitudeS() {
        return LatitudeS;
    }

    public void setLatitudeS(String latitudeS) {
        this.LatitudeS = latitudeS;
    }

    public String getBearingS() {
        return BearingS;
    }

    public void setBearingS(String bearingS) {
        this.BearingS = bearingS;
    }

    public String getAltitudeS() {
        return AltitudeS;
    }

    public void setAltitudeS(String altitudeS) {
        this.AltitudeS = altitudeS;
    }

    public String getTimeS() {
        return TimeS;
    }

    public void setTimeS(String timeS) {
        this.TimeS = timeS;
    }

    public String getSpeedS() {
        return SpeedS;
    }

    public void setSpeedS(String speedS) {
        this.SpeedS = speedS;
    }

    public String getCellNameS() {
        return CellNameS;
    }

    public void setCellNameS(String cellNameS) {
        this.CellNameS = cellNameS;
    }

    public String getOperatorS() {
        return OperatorS;
    }

    public void setOperatorS(String operatorS) {
        this.OperatorS = operatorS;
    }

    public String getTacLacS() {
        return TacLacS;
    }

    public void setTacLacS(String tacLacS) {
        this.TacLacS = tacLacS;
    }

    public String getBwS() {
        return BwS;
    }

    public void setBwS(String bwS) {
        this.BwS = bwS;
    }

    public String getEciCiS() {
        return EciCiS;
    }

    public void setEciCiS(String eciCiS) {
        this.EciCiS = eciCiS;
    }

    public String getEnodeBIDS() {
        return EnodeBIDS;
    }

    public void setEnodeBIDS(String enodeBIDS) {
        this.EnodeBIDS = enodeBIDS;
    }

    public String getCellIdS() {
        return CellIdS;
    }

    public void setCellIdS(String cellIdS) {
        this.CellIdS = cellIdS;
    }

    public String getArfcnBcchS() {
        return ArfcnBcchS;
    }

    public void setArfcnBcchS(String arfcnBcchS) {
        this.ArfcnBcchS = arfcnBcchS;
    }

    public String getBandTchS() {
        return BandTchS;
    }

    public void setBandTchS(String bandTchS) {
        this.BandTchS = bandTchS;
    }

    public String getFreqS() {
        return FreqS;
    }

    public void setFreqS(String freqS) {
        this.FreqS = freqS;
    }

    public String getPciBsicS() {
        return PciBsicS;
    }

    public void setPciBsicS(String pciBsicS) {
        this.PciBsicS = pciBsicS;
    }

    /**
     * Nothing links this text to iRsrpRxlevS; each keeps its own value and must be set on its own.
     */
    public String getRsrpRxlevS() {
        return RsrpRxlevS;
    }

    public void setRsrpRxlevS(String rsrpRxlevS) {
        this.RsrpRxlevS = rsrpRxlevS;
    }

    public String getSinrS() {
        return SinrS;
    }

    public void setSinrS(String sinrS) {
        this.SinrS = sinrS;
    }

    public String getRsrqS() {
        return RsrqS;
    }

    public void setRsrqS(String rsrqS) {
        this.RsrqS = rsrqS;
    }

    /**
     * Returns -200 until setIRsrpRxlevS has been called.
     */
    public int getIRsrpRxlevS() {
        return iRsrpRxlevS;
    }

    public void setIRsrpRxlevS(int iRsrpRxlevS) {
        this.iRsrpRxlevS = iRsrpRxlevS;
    }

    /**
     * Returns -200 until setISinrS has been called, independent of SinrS.
     */
    public int getISinrS() {
        return iSinrS;
    }

    public void setISinrS(int iSinrS) {
        this.iSinrS = iSinrS;
    }

    public int getIRsrqS() {
        return iRsrqS;
    }

    /**
     * No range check is made, so any int can be stored, including the -200 default.
     */
    public void setIRsrqS(int iRsrqS) {
        this.iRsrqS = iRsrqS;
    }


}
