/*
 * Stand-in for MPAndroidChart, which no registry serves: the chart's legend settings. The
 * stand-in chart draws no legend (each slice carries its own label), so these are accepted only.
 */
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendPosition {
        RIGHT_OF_CHART_CENTER
    }

    public void setPosition(LegendPosition position) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }

    public void setYOffset(float offset) {
    }
}
