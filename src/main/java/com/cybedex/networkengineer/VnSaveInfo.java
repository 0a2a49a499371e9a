package com.cybedex.networkengineer;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal record kept with the serial number: row 1 holds the date (yyyyMMdd) on which the serial
 * was entered, and getVn refuses a serial while today is before it.
 */
public class VnSaveInfo extends LitePalSupport {

    private int saveCurDate;

    public int getSaveCurDate() {
        return saveCurDate;
    }

    public void setSaveCurDate(int saveCurDate) {
        this.saveCurDate = saveCurDate;
    }
}
