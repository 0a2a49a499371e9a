/*
 * Stand-in for MPAndroidChart, which no registry serves: five palettes of light, distinct
 * colours (this stand-in's own) on which black and blue text stays readable.
 */
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            0xFF8FD3C7, 0xFFF6E27F, 0xFFB9B3E0, 0xFFF4978E, 0xFF86B6DC};
    public static final int[] JOYFUL_COLORS = {
            0xFFF9B35E, 0xFFB6DC6E, 0xFFF7C6DD, 0xFFD2D2D2, 0xFFC79FD0};
    public static final int[] COLORFUL_COLORS = {
            0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFD54F, 0xFFBA68C8};
    public static final int[] LIBERTY_COLORS = {
            0xFFA5D6D9, 0xFFE0C097, 0xFF9FB8AD, 0xFFD9A5B3, 0xFFC5CAE9};
    public static final int[] PASTEL_COLORS = {
            0xFFFFCCBC, 0xFFDCEDC8, 0xFFB3E5FC, 0xFFFFF9C4, 0xFFE1BEE7};
}
