/*
 * Turns a downlink channel number, given as a decimal string, into a band number, a downlink
 * frequency in MHz and a duplex label ("TDD" or "FDD"). All three are worked out once in the
 * constructor and then only read through the getters. Each band is a fixed channel range with a
 * base frequency. The result is the base plus the channel's offset into the range divided by ten,
 * so each channel step adds 0.1 MHz. A channel outside every listed range gives "-" for all three
 * values.
 */
package com.cybedex.networkengineer;

/**
 * Every branch of the constructor sets all three result fields, so once an instance exists none of
 * the getters returns null.
 */
public class ArfcnToFrequencyOrBand {
    /**
     * Raw input string as passed in; nothing in this class reads it after parsing.
     */
    private  String mstrArfcn ;
    private int intArfcn ;
    /**
     * Frequency as produced by Double.toString, for example "1815.0", or "-" when the channel is
     * not mapped.
     */
    private String mstrFreq;
    private String mstrBand;
    /**
     * "TDD" for the 36000–46589 ranges, "FDD" for the 0–9769 ranges, otherwise "-".
     */
    private String mstrPhoneType ;

    public ArfcnToFrequencyOrBand(String strArfcn) {

        //下行频率计算
        mstrArfcn = strArfcn;
        // Integer.parseInt throws NumberFormatException for null, empty, non-numeric or
        // out-of-int-range text. In that case the constructor fails and no instance is returned.
        intArfcn = Integer.parseInt(mstrArfcn);

        // The ranges do not overlap, so the order of the checks changes nothing. Example: 38400
        // lies in 38250–38649, giving band 39 and 1880 + (38400 − 38250) / 10.0 = 1895.0.
        if (intArfcn >= 36000 && intArfcn <= 36199) {
            mstrBand = "33";
            // Dividing by 10.0 keeps the tenths. Integer division by 10 would make 36001 give 1900
            // instead of 1900.1.
            mstrFreq = Double.toString(1900 + (intArfcn - 36000) / 10.0);
            mstrPhoneType ="TDD";
        } else if (intArfcn >= 36200 && intArfcn <= 36349) {
            mstrBand = "34";
            mstrFreq = Double.toString(2010 + (intArfcn - 36200) / 10.0);
            mstrPhoneType ="TDD";
        } else if (intArfcn >= 36350 && intArfcn <= 36949) {
            mstrBand = "35";
            mstrFreq = Double.toString(1850 + (intArfcn - 36350) / 10.0);
            mstrPhoneType ="TDD";
        } else if (intArfcn >= 36950 && intArfcn <= 37549) {
            mstrBand = "36";
            mstrFreq = Double.toString(1930 + (intArfcn - 36950) / 10.0);
            mstrPhoneType ="TDD";
        } else if (intArfcn >= 37550 && intArfcn <= 37749) {
            mstrBand = "37";
            mstrFreq = Double.toString(1910 + (intArfcn - 37550) / 10.0);
            mstrPhoneType ="TDD";
        } else if (intArfcn >= 37750 && intArfcn <= 38249) {
            mstrBand = "38";
            mstrFreq = Double.toString(2570 + (intArfcn - 37750) / 10.0);
            mstrPhoneType ="TDD";
        } else if (intArfcn >= 38250 && intArfcn <= 38649) {
            mstrBand = "39";
            mstrFreq = Double.toString(1880 + (intArfcn - 38250) / 10.0);
            mstrPhoneType ="TDD";
        } else if (intArfcn >= 38650 && intArfcn <= 39649) {
            mstrBand = "40";
            mstrFreq = Double.toString(2300 + (intArfcn - 38650) / 10.0);
            mstrPhoneType ="TDD";
        } else if (intArfcn >= 39650 && intArfcn <= 41589) {
            mstrBand = "41";
            // Example: 40936 gives 2496 + (40936 − 39650) / 10.0 = 2624.6, band 41.
            mstrFreq = Double.toString(2496 + (intArfcn - 39650) / 10.0);
            mstrPhoneType =  "TDD";
        } else if (intArfcn >= 41590 && intArfcn <= 43589) {
            mstrBand = "42";
            mstrFreq = Double.toString(3400 + (intArfcn - 41590) / 10.0);
            mstrPhoneType = "TDD";
        } else if (intArfcn >= 43590 && intArfcn <= 45589) {
            mstrBand = "43";
            mstrFreq = Double.toString(3600 + (intArfcn - 43590) / 10.0);
            mstrPhoneType = "TDD";
        } else if (intArfcn >= 45590 && intArfcn <= 46589) {
            mstrBand = "44";
            mstrFreq = Double.toString(703 + (intArfcn - 45590) / 10.0);
            mstrPhoneType = "TDD";
        } else if (intArfcn >= 0 && intArfcn <= 599) {
            mstrBand = "1";
            mstrFreq = Double.toString(2110 + (intArfcn - 0) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 600 && intArfcn <= 1199) {
            mstrBand = "2";
            mstrFreq = Double.toString(1930 + (intArfcn - 600) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 1200 && intArfcn <= 1949) {
            mstrBand = "3";
            // Example: 1300 gives 1805 + (1300 − 1200) / 10.0 = 1815.0, band 3.
            mstrFreq = Double.toString(1805 + (intArfcn - 1200) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 1950 && intArfcn <= 2399) {
            mstrBand = "4";
            mstrFreq = Double.toString(2110 + (intArfcn - 1950) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 2400 && intArfcn <= 2649) {
            mstrBand = "5";
            mstrFreq = Double.toString(869 + (intArfcn - 2400) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 2650 && intArfcn <= 2749) {
            mstrBand = "6";
            mstrFreq = Double.toString(875 + (intArfcn - 2650) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 2750 && intArfcn <= 3449) {
            mstrBand = "7";
            mstrFreq = Double.toString(2620 + (intArfcn - 2750) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 3450 && intArfcn <= 3799) {
            mstrBand = "8";
            mstrFreq = Double.toString(925 + (intArfcn - 3450) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 3800 && intArfcn <= 4149) {
            mstrBand = "9";
            // This base has a fractional part, so channel 3800 maps to 1844.9. The sum is plain
            // double arithmetic with no rounding before conversion to text.
            mstrFreq = Double.toString(1844.9 + (intArfcn - 3800) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 4150 && intArfcn <= 4749) {
            mstrBand = "10";
            mstrFreq = Double.toString(2110 + (intArfcn - 4150) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 4750 && intArfcn <= 4999) {
            mstrBand = "11";
            mstrFreq = Double.toString(1475.9 + (intArfcn - 4750) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 5000 && intArfcn <= 5179) {
            mstrBand = "12";
            mstrFreq = Double.toString(728 + (intArfcn - 5000) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 5180 && intArfcn <= 5279) {
            mstrBand = "13";
            mstrFreq = Double.toString(746 + (intArfcn - 5180) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 5280 && intArfcn <= 5379) {
            mstrBand = "14";
            mstrFreq = Double.toString(758 + (intArfcn - 5280) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 5730 && intArfcn <= 5849) {
            mstrBand = "17";
            mstrFreq = Double.toString(734 + (intArfcn - 5730) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 5850 && intArfcn <= 5999) {
            mstrBand = "18";
            mstrFreq = Double.toString(860 + (intArfcn - 5850) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 6000 && intArfcn <= 6149) {
            mstrBand = "19";
            mstrFreq = Double.toString(875 + (intArfcn - 6000) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 6150 && intArfcn <= 6449) {
            mstrBand = "20";
            mstrFreq = Double.toString(791 + (intArfcn - 6150) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 6450 && intArfcn <= 6599) {
            mstrBand = "21";
            mstrFreq = Double.toString(1495.9 + (intArfcn - 6450) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 6600 && intArfcn <= 7399) {
            mstrBand = "22";
            mstrFreq = Double.toString(3510 + (intArfcn - 6600) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 7500 && intArfcn <= 7699) {
            mstrBand = "23";
            mstrFreq = Double.toString(2180 + (intArfcn - 7500) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 7700 && intArfcn <= 8039) {
            mstrBand = "24";
            mstrFreq = Double.toString(1525 + (intArfcn - 7700) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 8040 && intArfcn <= 8689) {
            mstrBand = "25";
            mstrFreq = Double.toString(1930 + (intArfcn - 8040) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 8690 && intArfcn <= 9039) {
            mstrBand = "26";
            mstrFreq = Double.toString(859 + (intArfcn - 8690) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 9040 && intArfcn <= 9209) {
            mstrBand = "27";
            mstrFreq = Double.toString(852 + (intArfcn - 9040) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 9210 && intArfcn <= 9659) {
            mstrBand = "28";
            mstrFreq = Double.toString(758 + (intArfcn - 9210) / 10.0);
            mstrPhoneType = "FDD";
        } else if (intArfcn >= 9660 && intArfcn <= 9769) {
            mstrBand = "29";
            mstrFreq = Double.toString(717 + (intArfcn - 9660) / 10.0);
            mstrPhoneType = "FDD";
        } else {
            mstrFreq = "-";
            mstrBand = "-";
            mstrPhoneType ="-";
        }

    }

    /**
     * Returns text rather than a number, so callers can show "-" directly without a separate check
     * for unmapped channels.
     */
    public String getFreq() {
        return mstrFreq;
    }

    public String getBand() {
        return mstrBand;
    }

    public String getPhoneType() {
        return mstrPhoneType;
    }
}
