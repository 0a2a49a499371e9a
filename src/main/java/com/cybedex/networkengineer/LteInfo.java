/*
 * Holds one LTE cell's parameters as text properties that LitePal maps to columns of this class's
 * table and writes on save; the getters and setters each touch only their own field, so no state
 * is shared between them and no call order is needed.
 */
package com.cybedex.networkengineer;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal record for one LTE cell, imported from LTE.csv. The fields follow the file's column
 * order; a field the row does not reach stays null.
 */
public class LteInfo extends LitePalSupport {

    /**
     * All eighteen fields are raw text from the file, so numeric use, for instance of Earfcn or
     * PCI, needs a parse that copes with null and non-numeric text.
     */
    private String CellName;
    private String TAC;
    private String ECI;
    private String EnBID;
    private String CID;
    private String Earfcn;
    private String Band;
    private String Freq;
    private String PCI;
    private String BW;
    /**
     * Double.parseDouble throws on null or on text such as "-", so a check such as
     * JudgeIsNumber.isNum belongs before these coordinates are parsed.
     */
    private String Longitude;
    private String Latitude;
    private String BeamWidth;
    /**
     * Azimuth is text too; compare it as a number only after parsing, since string order puts "90"
     * after "120".
     */
    private String Azimuth;
    private String Power;
    private String Height;
    private String Tilt;
    private String Radius;

    public String getCellName() {
        return CellName;
    }

    /**
     * Setters keep the given reference with no trimming or validation, so an empty or padded cell
     * from the file is stored as it is.
     */
    public void setCellName(String cellName) {
        this.CellName = cellName;
    }

    public String getTAC() {
        return TAC;
    }

    public void setTAC(String tac) {
        this.TAC = tac;
    }

    public String getECI() {
        return ECI;
    }

    public void setECI(String eci) {
        this.ECI = eci;
    }

    public String getEnBID() {
        return EnBID;
    }

    public void setEnBID(String enBID) {
        this.EnBID = enBID;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String cid) {
        this.CID = cid;
    }

    public String getEarfcn() {
        return Earfcn;
    }

    public void setEarfcn(String earfcn) {
        this.Earfcn = earfcn;
    }

    public String getBand() {
        return Band;
    }

    public void setBand(String band) {
        this.Band = band;
    }

    public String getFreq() {
        return Freq;
    }

    public void setFreq(String freq) {
        this.Freq = freq;
    }

    public String getPCI() {
        return PCI;
    }

    public void setPCI(String pci) {
        this.PCI = pci;
    }

    public String getBW() {
        return BW;
    }

    public void setBW(String bw) {
        this.BW = bw;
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
