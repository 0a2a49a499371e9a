/*
 * Stand-in for MPAndroidChart, which no registry serves: the easing option the report screen
 * passes to PieChart.animateY. The stand-in does not animate, so the option is only a name.
 */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInQuad
    }
}
