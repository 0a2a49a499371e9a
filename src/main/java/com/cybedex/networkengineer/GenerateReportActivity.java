/*
 * Shows a pie-chart report of the stored SignalTestInfo samples, grouped into threshold buckets
 * for one signal measure (RSRP, RxLev or SINR) and one operator chosen in two spinners. onCreate
 * loads six thresholds per measure from the "threshold" shared preferences, then builds the report
 * once from the spinners' initial selections and again on each click of the generate button.
 * GenerageReport counts rows with LitePal queries into seven threshold buckets plus an "other"
 * remainder, turns the non-zero counts into pie slices, and fills eight coverage labels. The
 * threshold arrays and iTemp are state shared by the preference loader and the report builder, so
 * the thresholds must be loaded before any report is built.
 */
package com.cybedex.networkengineer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.litepal.LitePal;

public class GenerateReportActivity extends AppCompatActivity {

    /**
     * Context used only by getColorThreshold to open the preferences; it is set to this activity
     * in onCreate before that call.
     */
    private Context mContext;


    Spinner sprOperator;
    // 信号数据显示选择
    Spinner sprSignal;

    /**
     * Last selected operator and signal names, read from the spinners in onCreate and again on
     * each generate click. The report method takes them as parameters of the same names, which
     * hide these fields inside it.
     */
    String strOperator = "";
    String strSignal = "";

    private final static String TAG = "MainActivity";

    /**
     * Six thresholds per measure, filled by getColorThreshold. The bucket queries assume each
     * array runs from highest to lowest, as the defaults do (RSRP -80 down to -120); if not, the
     * ranges [t[k], t[k-1]) stop being disjoint.
     */
    private int[] iRsrpTh = new int[6];
    private int[] iRxlevTh = new int[6];
    private int[] iSinrTh = new int[6];

    /**
     * Points at whichever threshold array GenerageReport last chose, so the slice and label texts
     * show the limits actually used for counting. It starts as a separate all-zero array, and
     * keeps its old target if the signal name matches none of the three branches.
     */
    private int[] iTemp = new int[6];

    /**
     * Eight labels whose index matches the bucket index in GenerageReport: 0..5 cumulative
     * coverage, 6 below the lowest threshold, 7 "other".
     */
    TextView[] reportLabels = new TextView[8];

    /**
     * Binds the views, loads thresholds, draws a first report and wires the two buttons.
     * getColorThreshold must run before the first GenerageReport call, because the queries read
     * the threshold arrays it fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_report);
        mContext = this;
        Button btnGenerage = (Button) findViewById(R.id.btn_generateReport);
        Button btnBack = (Button) findViewById(R.id.btnBack3);
        reportLabels[0] = (TextView) findViewById(R.id.t0);
        reportLabels[1] = (TextView) findViewById(R.id.t1);
        reportLabels[2] = (TextView) findViewById(R.id.t2);
        reportLabels[3] = (TextView) findViewById(R.id.t3);
        reportLabels[4] = (TextView) findViewById(R.id.t4);
        reportLabels[5] = (TextView) findViewById(R.id.t5);
        reportLabels[6] = (TextView) findViewById(R.id.t6);
        reportLabels[7] = (TextView) findViewById(R.id.t7);

        sprOperator = (Spinner) findViewById(R.id.spinner_operator);
        sprSignal = (Spinner) findViewById(R.id.spinner_signal);

        // The spinners' current selections at creation time drive the first report;
        // getSelectedItem is cast to String, so the spinner entries must be strings.
        strOperator = (String) sprOperator.getSelectedItem();
        strSignal = (String) sprSignal.getSelectedItem();
        // 获取颜色阈值门限
        getColorThreshold();
        // Only this first call is wrapped, so an exception while building the initial report is
        // printed and logged instead of leaving onCreate.
        try {
            GenerageReport(strOperator, strSignal);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }

        // Each click re-reads both spinners and rebuilds the whole report with the thresholds
        // loaded in onCreate; preference changes made later are not seen until onCreate runs
        // again.
        btnGenerage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strOperator = (String) sprOperator.getSelectedItem();
                strSignal = (String) sprSignal.getSelectedItem();
                GenerageReport(strOperator, strSignal);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Counts samples into buckets for the chosen measure, then configures and fills the pie chart
     * and the eight labels. Bucket 0 holds values >= t[0], bucket k (1..5) holds t[k] <= value <
     * t[k-1], bucket 6 holds value < t[5], and bucket 7 is every row in the table minus buckets
     * 0..6. The operator filter is a LIKE match on %operator%, so it matches any OperatorS
     * containing the selected text.
     */
    private void GenerageReport(String strOperator, String strSignal) {
        int[] temp = {0, 0, 0, 0, 0, 0, 0, 0};
        DecimalFormat decimalFormat=new DecimalFormat("0.0");
        // 查询数据库，获得各个信号采样数

        if (strSignal.equals("RSRP")) {
            // RSRP counts only LTE rows. With the default thresholds, a value of -95 fails >= -80
            // and [-90,-80) and falls in [-100,-90), so it is counted in temp[2]. Because temp[7]
            // subtracts from findAll over the whole table, it also takes in rows of other network
            // types and other operators.
            iTemp = iRsrpTh;
            // >= -80
            temp[0] = LitePal.select("NetworkTypeS", "OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("NetworkTypeS = ? and iRsrpRxlevS >= ? and OperatorS like ?",
                            "LTE", "" + iRsrpTh[0], "%" + strOperator + "%").find(SignalTestInfo.class).size();
            // -80> ~ -90
            temp[1] = LitePal.select("NetworkTypeS", "OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("NetworkTypeS = ? and iRsrpRxlevS >= ? and iRsrpRxlevS < ? and OperatorS like ?",
                            "LTE", "" + iRsrpTh[1], "" + iRsrpTh[0], "%" + strOperator + "%").find(SignalTestInfo.class).size();

            // -90> ~ -100
            temp[2] = LitePal.select("NetworkTypeS", "OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("NetworkTypeS = ? and iRsrpRxlevS >= ? and iRsrpRxlevS < ? and OperatorS like ?",
                            "LTE", "" + iRsrpTh[2], "" + iRsrpTh[1], "%" + strOperator + "%").find(SignalTestInfo.class).size();
            // -100> ~ -105
            temp[3] = LitePal.select("NetworkTypeS", "OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("NetworkTypeS = ? and iRsrpRxlevS >= ? and iRsrpRxlevS < ? and OperatorS like ?",
                            "LTE", "" + iRsrpTh[3], "" + iRsrpTh[2], "%" + strOperator + "%").find(SignalTestInfo.class).size();
            // -105> ~ -110
            temp[4] = LitePal.select("NetworkTypeS", "OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("NetworkTypeS = ? and iRsrpRxlevS >= ? and iRsrpRxlevS < ? and OperatorS like ?",
                            "LTE", "" + iRsrpTh[4], "" + iRsrpTh[3], "%" + strOperator + "%").find(SignalTestInfo.class).size();
            // -110> ~ -120
            temp[5] = LitePal.select("NetworkTypeS", "OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("NetworkTypeS = ? and iRsrpRxlevS >= ? and iRsrpRxlevS < ? and OperatorS like ?",
                            "LTE", "" + iRsrpTh[5], "" + iRsrpTh[4], "%" + strOperator + "%").find(SignalTestInfo.class).size();
            // < -120
            temp[6] = LitePal.select("NetworkTypeS", "OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("NetworkTypeS = ? and iRsrpRxlevS < ? and OperatorS like ?",
                            "LTE", "" + iRsrpTh[5], "%" + strOperator + "%").find(SignalTestInfo.class).size();
            // 其他信号数
            temp[7] = LitePal.findAll(SignalTestInfo.class).size()
                    - (temp[0] + temp[1] + temp[2] + temp[3] + temp[4] + temp[5] + temp[6]);

        } else if (strSignal.equals("RxLev")) {
            iTemp = iRxlevTh;
            // RxLev shares the iRsrpRxlevS column with RSRP and counts rows whose network type is
            // any of the five listed; the bucket ranges follow the same pattern as the RSRP
            // branch, using iRxlevTh.
            temp[0] = LitePal.select("NetworkTypeS","OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("(NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ?) and iRsrpRxlevS >= ? and OperatorS like ?",
                            "GSM", "GPRS", "EDGE", "CDMA", "WCDMA", "" + iRxlevTh[0],"%" + strOperator + "%").find(SignalTestInfo.class).size();
            temp[1] = LitePal.select("NetworkTypeS","OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("(NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ?) and iRsrpRxlevS >= ? and iRsrpRxlevS < ? and OperatorS like ?",
                            "GSM", "GPRS", "EDGE", "CDMA", "WCDMA", "" + iRxlevTh[1], "" + iRxlevTh[0],"%" + strOperator + "%").find(SignalTestInfo.class).size();
            temp[2] = LitePal.select("NetworkTypeS","OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("(NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ?) and iRsrpRxlevS >= ? and iRsrpRxlevS < ? and OperatorS like ?",
                            "GSM", "GPRS", "EDGE", "CDMA", "WCDMA", "" + iRxlevTh[2], "" + iRxlevTh[1],"%" + strOperator + "%").find(SignalTestInfo.class).size();
            temp[3] = LitePal.select("NetworkTypeS","OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("(NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ?) and iRsrpRxlevS >= ? and iRsrpRxlevS < ? and OperatorS like ?",
                            "GSM", "GPRS", "EDGE", "CDMA", "WCDMA", "" + iRxlevTh[3], "" + iRxlevTh[2],"%" + strOperator + "%").find(SignalTestInfo.class).size();
            temp[4] = LitePal.select("NetworkTypeS","OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("(NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ?) and iRsrpRxlevS >= ? and iRsrpRxlevS < ? and OperatorS like ?",
                            "GSM", "GPRS", "EDGE", "CDMA", "WCDMA", "" + iRxlevTh[4], "" + iRxlevTh[3],"%" + strOperator + "%").find(SignalTestInfo.class).size();
            temp[5] = LitePal.select("NetworkTypeS","OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("(NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ?) and iRsrpRxlevS >= ? and iRsrpRxlevS < ? and OperatorS like ?",
                            "GSM", "GPRS", "EDGE", "CDMA", "WCDMA", "" + iRxlevTh[5], "" + iRxlevTh[4],"%" + strOperator + "%").find(SignalTestInfo.class).size();
            temp[6] = LitePal.select("NetworkTypeS","OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("(NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ?) and iRsrpRxlevS < ? and OperatorS like ?",
                            "GSM", "GPRS", "EDGE", "CDMA", "WCDMA", "" + iRxlevTh[5],"%" + strOperator + "%").find(SignalTestInfo.class).size();
            // 其他信号数
            temp[7] = LitePal.findAll(SignalTestInfo.class).size()
                    - (temp[0] + temp[1] + temp[2] + temp[3] + temp[4] + temp[5] + temp[6]);
        } else if (strSignal.equals("SINR")) {
            // SINR uses the iSinrS column on LTE rows with the iSinrTh thresholds, in the same
            // bucket layout as the other two branches.
            iTemp = iSinrTh;
            temp[0] = LitePal.select("NetworkTypeS","OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("NetworkTypeS = ? and iSinrS >= ? and OperatorS like ?",
                            "LTE", "" + iSinrTh[0],"%" + strOperator + "%").find(SignalTestInfo.class).size();
            temp[1] = LitePal.select("NetworkTypeS","OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("NetworkTypeS = ? and iSinrS >= ? and iSinrS < ? and OperatorS like ?",
                            "LTE", "" + iSinrTh[1], "" + iSinrTh[0],"%" + strOperator + "%").find(SignalTestInfo.class).size();
            temp[2] = LitePal.select("NetworkTypeS","OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("NetworkTypeS = ? and iSinrS >= ? and iSinrS < ? and OperatorS like ?",
                            "LTE", "" + iSinrTh[2], "" + iSinrTh[1],"%" + strOperator + "%").find(SignalTestInfo.class).size();
            temp[3] = LitePal.select("NetworkTypeS","OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("NetworkTypeS = ? and iSinrS >= ? and iSinrS < ? and OperatorS like ?",
                            "LTE", "" + iSinrTh[3], "" + iSinrTh[2],"%" + strOperator + "%").find(SignalTestInfo.class).size();
            temp[4] = LitePal.select("NetworkTypeS","OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("NetworkTypeS = ? and iSinrS >= ? and iSinrS < ? and OperatorS like ?",
                            "LTE", "" + iSinrTh[4], "" + iSinrTh[3],"%" + strOperator + "%").find(SignalTestInfo.class).size();
            temp[5] = LitePal.select("NetworkTypeS","OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("NetworkTypeS = ? and iSinrS >= ? and iSinrS < ? and OperatorS like ?",
                            "LTE", "" + iSinrTh[5], "" + iSinrTh[4],"%" + strOperator + "%").find(SignalTestInfo.class).size();
            temp[6] = LitePal.select("NetworkTypeS","OperatorS", "iRsrpRxlevS", "iSinrS").
                    where("NetworkTypeS = ? and iSinrS < ? and OperatorS like ?",
                            "LTE", "" + iSinrTh[5],"%" + strOperator + "%").find(SignalTestInfo.class).size();
            // 其他信号数
            temp[7] = LitePal.findAll(SignalTestInfo.class).size()
                    - (temp[0] + temp[1] + temp[2] + temp[3] + temp[4] + temp[5] + temp[6]);
        }

        // 找到展示图表部件
        PieChart mChart = (PieChart) findViewById(R.id.reportPieChart);
        // 图表显示高度为宽度的3/4
        int height_px;
        // The chart height is set to three quarters of the screen width; integer math multiplies
        // first, so a 1080 px wide screen gives 1080*3/4 = 810 px.
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息（宽高）
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; //宽度
        height_px = screenWidth * 3/4;
        mChart.getLayoutParams().height = height_px; //更改mChart高度

        // With percent values on, each slice shows its share of the sum of the slices actually
        // added, which equals the share of all rows because only zero-count buckets are left out.
        mChart.setUsePercentValues(true);

        mChart.setDescription(strSignal+"信号图（颜色随机）");
        mChart.setDescriptionTextSize(20);
        mChart.setExtraOffsets(5,5,5,5);
        mChart.setDragDecelerationFrictionCoef(0.95f);


        mChart.setDrawCenterText(true);
        mChart.setCenterTextColor(Color.RED);
        mChart.setCenterTextSize(18);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setHoleRadius(48);
        mChart.setTransparentCircleColor(Color.GRAY);
        mChart.setTransparentCircleAlpha(110);
        mChart.setTransparentCircleRadius(50);
        mChart.setRotationEnabled(true);
        mChart.setRotationAngle(10);//首次旋转角度
        mChart.setHighlightPerTapEnabled(true);


        // The legend sits to the right of the chart with no extra spacing between entries.
        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        l.setXEntrySpace(0);
        l.setYEntrySpace(0);
        l.setYOffset(0);
        mChart.setDrawEntryLabels(true);
        mChart.setEntryLabelColor(Color.BLACK);
        mChart.setEntryLabelTextSize(11);
        mChart.animateY(2000, Easing.EasingOption.EaseInQuad);
        // Slice labels are built from iTemp, so they name the same limits that the queries used,
        // e.g. "-80~-90" for bucket 1 with the default RSRP thresholds.
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        int sum=0;
        // Zero-count buckets are skipped so the chart draws no empty slices; the slice order, and
        // so the colour each slice gets, shifts as a result.
        if(temp[0]!=0)
            entries.add(new PieEntry(temp[0], ">="+iTemp[0]));
        if(temp[1]!=0)
            entries.add(new PieEntry(temp[1], iTemp[0]+"~"+iTemp[1]));
        if(temp[2]!=0)
            entries.add(new PieEntry(temp[2], iTemp[1]+"~"+iTemp[2]));
        if(temp[3]!=0)
            entries.add(new PieEntry(temp[3], iTemp[2]+"~"+iTemp[3]));
        if(temp[4]!=0)
            entries.add(new PieEntry(temp[4], iTemp[3]+"~"+iTemp[4]));
        if(temp[5]!=0)
            entries.add(new PieEntry(temp[5], iTemp[4]+"~"+iTemp[5]));
        if(temp[6]!=0)
            entries.add(new PieEntry(temp[6], "<"+iTemp[5]));
        if(temp[7]!=0)
            entries.add(new PieEntry(temp[7], "其他信号"));
        // Logs the seven threshold bucket counts; the "other" count is not included.
        Log.e(TAG, temp[0]+","+temp[1]+","+temp[2]+","+temp[3]+","+temp[4]+","+temp[5]+","+temp[6]);
        // 计算采样点总数以及覆盖占比（前六档为累计占比）
        try {
            // sum includes the "other" bucket, so every ratio below is a share of all rows in the
            // table. An empty table (sum == 0) divides its zero counts by 1, so every label reads
            // 0.0% rather than NaN.
            sum=temp[0]+temp[1]+temp[2]+temp[3]+temp[4]+temp[5]+temp[6]+temp[7];
            // Ratios 0..5 are cumulative: ratio[i] is the share of rows at or above iTemp[i]. For
            // counts {2,3,5,0,0,0,4,6} with sum 20, ratios 0..5 are 10, 25, 50, 50, 50, 50
            // percent, ratio[6] is 20 and ratio[7] is 30.
            double[]ratio=new double[8];
            for(int i=0;i<6;i++){
                switch (i)
                {
                    case 0:
                        ratio[0]=(double)temp[0]*1.0/Math.max(sum,1)*100;
                        break;
                    case 1:
                        ratio[1]=(double)(temp[0]+temp[1])*1.0/Math.max(sum,1)*100;
                        break;
                    case 2:
                        ratio[2]=(double)(temp[0]+temp[1]+temp[2])*1.0/Math.max(sum,1)*100;
                        break;
                    case 3:
                        ratio[3]=(double)(temp[0]+temp[1]+temp[2]+temp[3])*1.0/Math.max(sum,1)*100;
                        break;
                    case 4:
                        ratio[4]=(double)(temp[0]+temp[1]+temp[2]+temp[3]+temp[4])*1.0/Math.max(sum,1)*100;
                        break;
                    case 5:
                        ratio[5]=(double)(temp[0]+temp[1]+temp[2]+temp[3]+temp[4]+temp[5])*1.0/Math.max(sum,1)*100;
                        break;
                }
                // Every label uses the "dB" suffix and one decimal place from the "0.0" pattern,
                // whichever measure is selected.
                reportLabels[i].setText(">="+iTemp[i]+"dB，覆盖占比："+decimalFormat.format(ratio[i])+"%");
            }
            // Unlike 0..5, ratio[6] is not cumulative: it counts only the bucket below the lowest
            // threshold, so it plus ratio[5] plus ratio[7] makes 100 percent when sum is non-zero.
            ratio[6]=(double)temp[6]*1.0/Math.max(sum,1)*100.0;
            reportLabels[6].setText("<"+iTemp[5]+"dB，覆盖占比："+decimalFormat.format(ratio[6])+"%");
            // ratio[7] is the remainder share, covering all rows outside the seven buckets for
            // this operator and measure.
            ratio[7]=(double)temp[7]*1.0/Math.max(sum,1)*100.0;
            reportLabels[7].setText("其他信号，覆盖占比："+decimalFormat.format(ratio[7])+"%");


        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }

        // sum is declared outside the try so the centre text can use it; it shows the total row
        // count, "other" included.
        mChart.setCenterText("采样点"+"\n"+sum+"个");

        // The empty label leaves the dataset without a legend title; the legend entries come from
        // the slice labels.
        PieDataSet dataSet = new PieDataSet(entries,"");


        //豪华色彩搭配
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Five colour templates are joined into one list that the dataset applies to the slices in
        // order, so slice i takes colors[i].
        for (int c : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.JOYFUL_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.COLORFUL_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.LIBERTY_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }
        // Slice spacing and selection shift only affect drawing; they do not change any value.
        dataSet.setColors(colors);
        //饼块之间的空隙
        dataSet.setSliceSpace(3f);
        //设置被选中后的扇区的偏移
        dataSet.setSelectionShift(5f);

        // PercentFormatter appends a percent sign to the values that setUsePercentValues has
        // already turned into percentages.
        PieData data = new PieData();
        data.setDataSet(dataSet);
        data.setValueFormatter(new PercentFormatter());

        data.setValueTextSize(13f);

        data.setValueTextColor(Color.BLUE);

        mChart.setData(data);

        // Passing null clears any highlighted slice left over from the previous report before the
        // redraw.
        mChart.highlightValues(null);

        mChart.invalidate();


    }

    /**
     * Reads the eighteen thresholds from the private "threshold" preferences, using a built-in
     * default for each key that is missing. Each measure's defaults run from highest to lowest,
     * which is the order the bucket queries in GenerageReport rely on.
     */
    private void getColorThreshold() {
        SharedPreferences prThreshold = mContext.getSharedPreferences("threshold", Context.MODE_PRIVATE);
        // threshold信号颜色分级门限（LTE参考信号接收功率）
        iRsrpTh[0] = prThreshold.getInt("rsrpthreshold0", -80);
        // RSRP defaults run -80, -90, -100, -105, -110, -120; the steps are uneven, so the buckets
        // have different widths.
        iRsrpTh[1] = prThreshold.getInt("rsrpthreshold1", -90);
        iRsrpTh[2] = prThreshold.getInt("rsrpthreshold2", -100);
        iRsrpTh[3] = prThreshold.getInt("rsrpthreshold3", -105);
        iRsrpTh[4] = prThreshold.getInt("rsrpthreshold4", -110);
        iRsrpTh[5] = prThreshold.getInt("rsrpthreshold5", -120);

        // 信号颜色分级门限（接收信号强度）
        iRxlevTh[0] = prThreshold.getInt("rxlevthreshold0", -50);
        // RxLev defaults run in even 10-step intervals from -50 down to -100.
        iRxlevTh[1] = prThreshold.getInt("rxlevthreshold1", -60);
        iRxlevTh[2] = prThreshold.getInt("rxlevthreshold2", -70);
        iRxlevTh[3] = prThreshold.getInt("rxlevthreshold3", -80);
        iRxlevTh[4] = prThreshold.getInt("rxlevthreshold4", -90);
        iRxlevTh[5] = prThreshold.getInt("rxlevthreshold5", -100);

        // 信号颜色分级门限（信干噪比）
        iSinrTh[0] = prThreshold.getInt("sinrthreshold0", 25);
        // SINR defaults run 25, 15, 10, 3, 0, -3, so the lowest bucket holds values below -3.
        iSinrTh[1] = prThreshold.getInt("sinrthreshold1", 15);
        iSinrTh[2] = prThreshold.getInt("sinrthreshold2", 10);
        iSinrTh[3] = prThreshold.getInt("sinrthreshold3", 3);
        iSinrTh[4] = prThreshold.getInt("sinrthreshold4", 0);
        iSinrTh[5] = prThreshold.getInt("sinrthreshold5", -3);
    }

}
