/*
 * Saves SignalTestInfo rows, opens the report screen and reads back its eight percentage labels
 * and its pie slices. It checks RSRP first, then SINR after choosing the spinner's third entry and
 * tapping generate. Only the LTE rows of the chosen operator are binned. The row of the other
 * operator and the GSM row both count as other signals. Each percentage is taken over all six
 * rows.
 */
package com.cybedex.networkengineer;

import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GenerateReportActivityTest {

    /**
     * Stores one row with only these four fields set; every other field keeps its default.
     */
    private static void save(String type, String operator, int rsrp, int sinr) {
        SignalTestInfo row = new SignalTestInfo();
        row.setNetworkTypeS(type);
        row.setOperatorS(operator);
        row.setIRsrpRxlevS(rsrp);
        row.setISinrS(sinr);
        row.save();
    }

    private GenerateReportActivity activity;

    /** The eight labels, one a line, then the chart's slices as label=count. */
    private String report() {
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.t0, R.id.t1, R.id.t2, R.id.t3, R.id.t4, R.id.t5, R.id.t6, R.id.t7}) {
            s.append(((TextView) activity.findViewById(id)).getText()).append('\n');
        }
        for (PieEntry e : ((PieChart) activity.findViewById(R.id.reportPieChart)).getData().getDataSet().getEntries()) {
            // Slice values are counts; the cast makes the string show 2 and not 2.0.
            s.append(e.getLabel()).append('=').append((int) e.getValue()).append(' ');
        }
        return s.toString();
    }

    @Test
    public void countsTheChosenOperatorsLteRowsIntoTheBins() {
        save("LTE", "中国移动", -75, 30);
        save("LTE", "中国移动", -85, 12);
        save("LTE", "中国移动", -90, 0);
        save("LTE", "中国移动", -125, -200);
        save("LTE", "中国联通", -75, 30);
        save("GSM", "中国移动", -55, -200);
        activity = Robolectric.buildActivity(GenerateReportActivity.class).setup().get();

        // RSRP of the four chosen rows: -75, -85, -90 and -125. The label counts are cumulative:
        // >=-90 holds three rows, 3/6 = 50.0%. <-120 holds one row, 16.7%, and the two other rows
        // give 33.3%. The pie holds only bins that are not empty, so -85 and -90 make -80~-90=2.
        assertEquals(">=-80dB，覆盖占比：16.7%\n>=-90dB，覆盖占比：50.0%\n>=-100dB，覆盖占比：50.0%\n"
                + ">=-105dB，覆盖占比：50.0%\n>=-110dB，覆盖占比：50.0%\n>=-120dB，覆盖占比：50.0%\n"
                + "<-120dB，覆盖占比：16.7%\n其他信号，覆盖占比：33.3%\n"
                + ">=-80=1 -80~-90=2 <-120=1 其他信号=2 ", report());

        ((Spinner) activity.findViewById(R.id.spinner_signal)).setSelection(2);
        // Index 2 of the spinner is SINR; the report is rebuilt only when the button is tapped.
        activity.findViewById(R.id.btn_generateReport).performClick();
        // SINR of the chosen rows: 30, 12, 0 and -200. >=10 holds 30 and 12, 2/6 = 33.3%. >=0 adds
        // 0, giving 50.0%. -200 falls in <-3, and 12 lands in the pie's 15~10 slice.
        assertEquals(">=25dB，覆盖占比：16.7%\n>=15dB，覆盖占比：16.7%\n>=10dB，覆盖占比：33.3%\n"
                + ">=3dB，覆盖占比：33.3%\n>=0dB，覆盖占比：50.0%\n>=-3dB，覆盖占比：50.0%\n"
                + "<-3dB，覆盖占比：16.7%\n其他信号，覆盖占比：33.3%\n"
                + ">=25=1 15~10=1 3~0=1 <-3=1 其他信号=2 ", report());
    }
}
