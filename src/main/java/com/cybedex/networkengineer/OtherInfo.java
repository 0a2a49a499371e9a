/*
 * Holds one cell of another kind as text properties that LitePal maps to columns of this class's
 * table and writes on save; every getter and setter pair touches only its own field, with no
 * shared state or call order.
 */
package com.cybedex.networkengineer;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal record for one cell of another kind, imported from Other.csv. The fields follow the
 * file's column order; Extend1 holds the ARFCN and Extend2 the PCI or BSIC that the serving-cell
 * look-ups match. A field the row does not reach stays null.
 */
public class OtherInfo extends LitePalSupport {

    /**
     * All twelve fields are raw text; Double.parseDouble on Longitude, Latitude or Radius throws
     * on null or non-numeric text.
     */
    private String CellName;
    private String Longitude;
    private String Latitude;
    private String BeamWidth;
    private String Azimuth;
    private String Radius;
    /**
     * Extend1 and Extend2 are text, so a match against a numeric reading compares strings: "08"
     * and "8" differ.
     */
    private String Extend1;
    private String Extend2;
    /**
     * Extend3 to Extend6 hold the row's later columns as text; this class gives them no meaning.
     */
    private String Extend3;
    private String Extend4;
    private String Extend5;
    private String Extend6;

    public String getCellName() {
        return CellName;
    }

    /**
     * Setters store the string as given, unchecked.
     */
    public void setCellName(String cellName) {
        this.CellName = cellName;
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

    public String getRadius() {
        return Radius;
    }

    public void setRadius(String radius) {
        this.Radius = radius;
    }

    public String getExtend1() {
        return Extend1;
    }

    public void setExtend1(String extend1) {
        this.Extend1 = extend1;
    }

    public String getExtend2() {
        return Extend2;
    }

    public void setExtend2(String extend2) {
        this.Extend2 = extend2;
    }

    public String getExtend3() {
        return Extend3;
    }

    public void setExtend3(String extend3) {
        this.Extend3 = extend3;
    }

    public String getExtend4() {
        return Extend4;
    }

    public void setExtend4(String extend4) {
        this.Extend4 = extend4;
    }

    public String getExtend5() {
        return Extend5;
    }

    public void setExtend5(String extend5) {
        this.Extend5 = extend5;
    }

    public String getExtend6() {
        return Extend6;
    }

    public void setExtend6(String extend6) {
        this.Extend6 = extend6;
    }
}
