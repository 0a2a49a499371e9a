/*
 * Checks that a channel number string converts to its band, its downlink frequency in MHz and its
 * duplex type, at band edges and for numbers that lie in no band.
 */
package com.cybedex.networkengineer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ArfcnToFrequencyOrBandTest {

    /**
     * Builds one conversion and checks all three getters, so every case asserts band, frequency
     * and duplex together.
     */
    private static void assertBand(String arfcn, String band, String freq, String duplex) {
        ArfcnToFrequencyOrBand result = new ArfcnToFrequencyOrBand(arfcn);
        assertEquals(band, result.getBand());
        assertEquals(freq, result.getFreq());
        assertEquals(duplex, result.getPhoneType());
    }

    @Test
    public void tddBandsComeBeforeFddAndTheirEdgesHold() {
        assertBand("37900", "38", "2585.0", "TDD");
        assertBand("38400", "39", "1895.0", "TDD");
        assertBand("38950", "40", "2330.0", "TDD");
        assertBand("39650", "41", "2496.0", "TDD");
        // 39650 is the first channel of band 41 at 2496.0 MHz; 40936 lies 1286 channels further on
        // at 0.1 MHz each, giving 2624.6.
        assertBand("40936", "41", "2624.6", "TDD");
        assertBand("100", "1", "2120.0", "FDD");
        // FDD values are downlink: 1825 is 625 channels into band 3, which starts at 1200, so 1805
        // + 62.5 = 1867.5 MHz.
        assertBand("1825", "3", "1867.5", "FDD");
        assertBand("3590", "8", "939.0", "FDD");
    }

    @Test
    public void anArfcnOfNoBandGivesDashes() {
        // Numbers that match no band give a dash from all three getters.
        assertBand("9800", "-", "-", "-");
        assertBand("46590", "-", "-", "-");
    }
}
