/*
 * Holds one GSM cell's parameters as text properties that LitePal maps to columns of this class's
 * table and writes when save is called on an instance; each getter and setter pair touches only
 * its own field, so there is no shared state or call order to keep.
 */
package com.cybedex.networkengineer;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal record for one GSM cell, imported from GSM.csv. The fields follow the file's column
 * order; a field the row does not reach stays null.
 */
public class GsmInfo extends LitePalSupport {

    /**
     * Every field is kept as the raw text of its cell, so code that computes with a value has to
     * parse it and cope with null or non-numeric text first.
     */
    private String CellName;
    private String LAC;
    private String CI;
    private String BCCH;
    private String BSIC;
    private String TCH;
    /**
     * Double.parseDouble throws on null or on text such as "-", so a check such as
     * JudgeIsNumber.isNum belongs before these coordinates are parsed.
     */
    private String Longitude;
    private String Latitude;
    private String BeamWidth;
    private String Azimuth;
    private String Power;
    private String Height;
    private String Tilt;
    private String Radius;

    public String getCellName() {
        return CellName;
    }

    /**
     * Setters store the string as given, with no trimming or checking, so spaces or an empty cell
     * from the file reach the database unchanged.
     */
    public void setCellName(String cellName) {
        this.CellName = cellName;
    }

    public String getLAC() {
        return LAC;
    }

    public void setLAC(String lac) {
        this.LAC = lac;
    }

    public String getCI() {
        return CI;
    }

    public void setCI(String ci) {
        this.CI = ci;
    }

    public String getBCCH() {
        return BCCH;
    }

    public void setBCCH(String bcch) {
        this.BCCH = bcch;
    }

    public String getBSIC() {
        return BSIC;
    }

    public void setBSIC(String bsic) {
        this.BSIC = bsic;
    }

    public String getTCH() {
        return TCH;
    }

    public void setTCH(String tch) {
        this.TCH = tch;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        this.Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        this.Latitude = latitude;
    }

    public String getBeamWidth() {
        return BeamWidth;
    }

    public void setBeamWidth(String beamWidth) {
        this.BeamWidth = beamWidth;
    }

    public String getAzimuth() {
        return Azimuth;
    }

    public void setAzimuth(String azimuth) {
        this.Azimuth = azimuth;
    }

    public String getPower() {
        return Power;
    }

    public void setPower(String power) {
        this.Power = power;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        this.Height = height;
    }

    public String getTilt() {
        return Tilt;
    }

    public void setTilt(String tilt) {
        this.Tilt = tilt;
    }

    public String getRadius() {
        return Radius;
    }

    public void setRadius(String radius) {
        this.Radius = radius;
    }
}
