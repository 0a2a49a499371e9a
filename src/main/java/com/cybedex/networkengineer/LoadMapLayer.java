/*
 * Draws cell-site sectors and drive-test signal samples onto a BaiduMap, and removes them again.
 * Three loaders read LteInfo, GsmInfo and OtherInfo rows through LitePal. When a table is large
 * they narrow it to a box around the given position, then clean each row's azimuth, beam width and
 * radius and pass it to LoadBtsSector. LoadBtsSector builds a six-point sector polygon or a circle
 * and files the returned Overlay in a per-layer list. Live samples and stored SignalTestInfo
 * playback points are colored by six-step thresholds that the constructor reads from
 * SharedPreferences. Each list is paired with a counter that the add code increments and the
 * matching Remove method walks and resets, so removal must go through those methods.
 */
package com.cybedex.networkengineer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

//加载网络测试及工参数据到地图，包括信号覆盖、小区天线、网络覆盖等。
public class LoadMapLayer {
    /**
     * Tag for the Log.e calls in this class; the LTE loader logs the row count after each
     * narrowing query with it.
     */
    private final static String TAG = "MainActivity";

    /**
     * One list per map layer, public so callers can reach the drawn overlays. Sector, sample and
     * playback entries are inserted at the index held by the matching counter below. Each text
     * list moves in step with the sector list of the same type, so index i in both belongs to one
     * cell.
     */
    public List<Overlay> overlayLtes = new ArrayList<>();
    public List<Overlay> overlayGsms = new ArrayList<>();
    public List<Overlay> overlayOthers = new ArrayList<>();
    public List<Overlay> overlayLteTexts = new ArrayList<>();
    public List<Overlay> overlayGsmTexts = new ArrayList<>();
    public List<Overlay> overlayOtherTexts = new ArrayList<>();
    public List<Overlay> overlayRsrps = new ArrayList<>();
    public List<Overlay> overlayRxlevs = new ArrayList<>();
    public List<Overlay> overlaySinrs = new ArrayList<>();
    public List<Overlay> overlayRsrpPbs = new ArrayList<>();
    public List<Overlay> overlayRxlevPbs = new ArrayList<>();
    public List<Overlay> overlaySinrPbs = new ArrayList<>();
    public List<Overlay> overlayFlyLines = new ArrayList<>();
    /**
     * Target of every addOverlay call in this class; mContext is used only for SharedPreferences
     * and Toasts.
     */
    public BaiduMap baiduMap;
    private Context mContext;

    /**
     * Overlays added per layer since that layer's last Remove call. The Remove methods loop up to
     * these values rather than the list sizes. The load Toasts report them too, so a count
     * includes sectors or dots left from earlier loads that were not removed.
     */
    private int ltesSize = 0;
    private int gsmsSize = 0;
    private int rsrpSize = 0;
    private int rxlevSize = 0;
    private int sinrSize = 0;
    private int othersSize = 0;
    private int rsrpPbSize = 0;
    private int rxlevPbSize = 0;
    private int sinrPbSize = 0;

    // LTE覆盖、SINR，DT点覆盖门限，0-强，5-弱
    private int[] iRsrpTh = new int[6];
    /**
     * Index 0 is the strongest bound and 5 the weakest. The color chains test index 5 first and
     * move upward with strict less-than, so each array must descend for every color band to be
     * reachable.
     */
    private int[] iRxlevTh = new int[6];
    private int[] iSinrTh = new int[6];
    /**
     * nLimit is the row count at which the sector loaders start narrowing. lLimit is a field
     * shared by all three loaders: the LTE and GSM loaders overwrite it on every call, and
     * LoadSectorFromOtherData only reads it.
     */
    private int nLimit = 2000;//地图中超出此个数时只显示一定范围内的点，防止卡死
    private double lLimit = 0.2;//地图中超出一定个数时，只显示当前位置经纬度加减此值范围内的点。

    //传入bdmap和上下文对象
    public LoadMapLayer(BaiduMap baiduMap, Context mContext) {
        this.baiduMap = baiduMap;
        this.mContext = mContext;
        // Thresholds are read only here. Values saved to the threshold preferences later take
        // effect only in a new instance.
        getColorThreshold();
    }

    //加载站点信息，LTE小区信息
    public void LoadSectorFromLteData(Double nowLongitude, Double nowLatitude) {
        // Picks the rows to draw. With at most 25000 cells it first loads everything; while the
        // result still has nLimit or more rows it re-queries a box of half-width 0.2, then 0.1,
        // 0.05 and finally 0.025 degrees. Above 25000 it goes straight to 0.025, so the whole
        // table is never read. Example: 5000 cells with 1500 inside ±0.2 stop after the first box;
        // 30000 cells skip the ladder.
        List<LteInfo> lteInfos;
        //如果数据库中的小区数不超过25000，先全部读取，超出限制时逐步缩小范围
        if (LitePal.select("ECI").find(LteInfo.class).size() <= 25000) {
            // The full list is kept only if it holds fewer than nLimit rows; each later step
            // replaces it with a smaller box query.
            lteInfos = LitePal.findAll(LteInfo.class);
            if (lteInfos.size() >= nLimit) {
                lLimit = 0.2;
                Double maxLongitude = nowLongitude + lLimit;
                Double maxLatitude = nowLatitude + lLimit;
                Double minLongitude = nowLongitude - lLimit;
                Double minLatitude = nowLatitude - lLimit;
                // Bounds are strict on both ends and are passed as strings made from the Double
                // sums. Example: a position of 120.0, 30.0 with 0.2 keeps rows with Longitude
                // roughly between 119.8 and 120.2 and Latitude between 29.8 and 30.2, both ends
                // excluded.
                lteInfos = LitePal.where("Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                        maxLongitude + "", maxLatitude + "", minLongitude + "", minLatitude + "").find(LteInfo.class);
                Log.e(TAG, lteInfos.size() + "个");
                if (lteInfos.size() >= nLimit) {
                    lLimit = 0.1;
                    maxLongitude = nowLongitude + lLimit;
                    maxLatitude = nowLatitude + lLimit;
                    minLongitude = nowLongitude - lLimit;
                    minLatitude = nowLatitude - lLimit;
                    lteInfos = LitePal.where("Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                            maxLongitude + "", maxLatitude + "", minLongitude + "", minLatitude + "").find(LteInfo.class);
                    Log.e(TAG, lteInfos.size() + "个");
                    if (lteInfos.size() >= nLimit) {
                        lLimit = 0.05;
                        maxLongitude = nowLongitude + lLimit;
                        maxLatitude = nowLatitude + lLimit;
                        minLongitude = nowLongitude - lLimit;
                        minLatitude = nowLatitude - lLimit;
                        lteInfos = LitePal.where("Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                                maxLongitude + "", maxLatitude + "", minLongitude + "", minLatitude + "").find(LteInfo.class);
                        Log.e(TAG, lteInfos.size() + "个");
                        if (lteInfos.size() >= nLimit) {
                            lLimit = 0.025;
                            maxLongitude = nowLongitude + lLimit;
                            maxLatitude = nowLatitude + lLimit;
                            minLongitude = nowLongitude - lLimit;
                            minLatitude = nowLatitude - lLimit;
                            lteInfos = LitePal.where("Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                                    maxLongitude + "", maxLatitude + "", minLongitude + "", minLatitude + "").find(LteInfo.class);
                        }
                    }
                }
            }
        } else {
            lLimit = 0.025;
            Double maxLongitude = nowLongitude + lLimit;
            Double maxLatitude = nowLatitude + lLimit;
            Double minLongitude = nowLongitude - lLimit;
            Double minLatitude = nowLatitude - lLimit;
            lteInfos = LitePal.where("Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                    maxLongitude + "", maxLatitude + "", minLongitude + "", minLatitude + "").find(LteInfo.class);
        }

        // Each row is cleaned on its own: a bad azimuth, beam width, name or radius falls back to
        // a default, and only unusable coordinates skip the cell.
        for (LteInfo eachLteInfo : lteInfos) {
            String Longitude = eachLteInfo.getLongitude();
            String Latitude = eachLteInfo.getLatitude();
            String Azimuth = eachLteInfo.getAzimuth();
            String BeamWidth = eachLteInfo.getBeamWidth();
            String CellName = eachLteInfo.getCellName();
            String Pci = eachLteInfo.getPCI();
            String Radius = eachLteInfo.getRadius();
            int n = 0;

            //如果有PCI，则根据PCI%3选择 红-橙-绿；如果没有PCI则为红色；
            int frColor, strColor;
            //Pci.equals("-")为了防止部分数据库解析时，无数据部分为"-"
            if (Pci != null && !Pci.equals("") && !Pci.equals("-") && JudgeIsNumber.isNum(Pci)) {
                // PCI modulo 3 picks the color. Example: PCI 301 gives 1 and the case 1 colors,
                // and PCI 300 gives 0. A missing or rejected PCI leaves n at 0, so it shares the
                // case 0 colors with PCIs divisible by three. The default branch is reached only
                // when n is negative, which Java's % returns for a negative PCI.
                n = Integer.valueOf(Pci) % 3;
            }
            switch (n) {
                case 1:
                    frColor = 0x80ffa500;
                    strColor = 0xffffa500;
                    break;
                case 0:
                    frColor = 0x80ff0000;
                    strColor = 0xffff0000;
                    break;
                case 2:
                    frColor = 0x80008000;
                    strColor = 0xff00ff00;
                    break;
                default:
                    frColor = 0x80008000;
                    strColor = 0xff00ff00;
            }

            // Azimuth falls back to 0 when it is empty, a dash, rejected by JudgeIsNumber or
            // contains a slash. Both azimuth and beam width are later parsed with Double.valueOf
            // inside LoadBtsSector, and a failure there is caught around the call below.
            if (Azimuth == null || Azimuth.equals("") || Azimuth.equals("-") || !JudgeIsNumber.isNum(Azimuth) || Azimuth.contains("/")) {
                Azimuth = "0";
            }
            // Beam width defaults to 30 here and in the GSM loader, but to 360 for other sites.
            if (BeamWidth == null || BeamWidth.equals("") || BeamWidth.equals("-") || !JudgeIsNumber.isNum(BeamWidth)) {
                BeamWidth = "30";
            }
            // An empty cell name still goes through; it only yields an empty label.
            if (CellName == null || CellName.equals("-")) {
                CellName = "";
            }
            // Radius is read as meters and turned into the figure LoadBtsSector treats as
            // kilometres. Values from 10 to 100 inclusive are divided by 1000, so 50 becomes 0.05;
            // anything outside that range, and anything rejected by the checks, becomes 0.1.
            if (Radius != null && !Radius.equals("") && !Radius.equals("-") && JudgeIsNumber.isNum(Radius)) {
                if (Double.valueOf(Radius) >= 10 && Double.valueOf(Radius) <= 100) {
                    Radius = Double.valueOf(Radius) / 1000 + "";
                } else if (Double.valueOf(Radius) < 10 || Double.valueOf(Radius) > 100) {
                    Radius = "0.1";
                }
            } else {
                Radius = "0.1";
            }

            //经纬度是调用LoadBtsSector函数的必要条件。
            if (Longitude != null && Latitude != null && !Longitude.equals("-") && !Latitude.equals("-") && JudgeIsNumber.isNum(Longitude) && JudgeIsNumber.isNum(Latitude)) {
                try {
                    LoadBtsSector(1, Longitude, Latitude, Radius, Azimuth, BeamWidth, strColor, frColor, strColor, 36, CellName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // ltesSize also counts sectors from earlier loads that were not removed, so the number can
        // exceed the rows just read.
        Toast.makeText(mContext, "加载附近LTE扇区" + ltesSize + "个，随着位置移动，如果超出该范围请重新加载。", Toast.LENGTH_LONG).show();
    }

    /**
     * Uses the same selection ladder and field cleanup as LoadSectorFromLteData, applied to
     * GsmInfo counted through its CI column. No PCI is read, so every GSM sector gets one color,
     * and the sectors go to the dataType 2 layer.
     */
    public void LoadSectorFromGsmData(Double nowLongitude, Double nowLatitude) {
        List<GsmInfo> gsmInfos;
        // Same 25000 cutoff, nLimit checks and 0.2, 0.1, 0.05, 0.025 degree steps as the LTE
        // loader, so changing one ladder does not change the other.
        if (LitePal.select("CI").find(GsmInfo.class).size() <= 25000) {
            gsmInfos = LitePal.findAll(GsmInfo.class);
            if (gsmInfos.size() >= nLimit) {
                lLimit = 0.2;
                Double maxLongitude = nowLongitude + lLimit;
                Double maxLatitude = nowLatitude + lLimit;
                Double minLongitude = nowLongitude - lLimit;
                Double minLatitude = nowLatitude - lLimit;
                gsmInfos = LitePal.where("Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                        maxLongitude + "", maxLatitude + "", minLongitude + "", minLatitude + "").find(GsmInfo.class);
                if (gsmInfos.size() >= nLimit) {
                    lLimit = 0.1;
                    maxLongitude = nowLongitude + lLimit;
                    maxLatitude = nowLatitude + lLimit;
                    minLongitude = nowLongitude - lLimit;
                    minLatitude = nowLatitude - lLimit;
                    gsmInfos = LitePal.where("Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                            maxLongitude + "", maxLatitude + "", minLongitude + "", minLatitude + "").find(GsmInfo.class);
                    if (gsmInfos.size() >= nLimit) {
                        lLimit = 0.05;
                        maxLongitude = nowLongitude + lLimit;
                        maxLatitude = nowLatitude + lLimit;
                        minLongitude = nowLongitude - lLimit;
                        minLatitude = nowLatitude - lLimit;
                        gsmInfos = LitePal.where("Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                                maxLongitude + "", maxLatitude + "", minLongitude + "", minLatitude + "").find(GsmInfo.class);
                        if (gsmInfos.size() >= nLimit) {
                            lLimit = 0.025;
                            maxLongitude = nowLongitude + lLimit;
                            maxLatitude = nowLatitude + lLimit;
                            minLongitude = nowLongitude - lLimit;
                            minLatitude = nowLatitude - lLimit;
                            gsmInfos = LitePal.where("Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                                    maxLongitude + "", maxLatitude + "", minLongitude + "", minLatitude + "").find(GsmInfo.class);
                        }
                    }
                }
            }
        } else {
            lLimit = 0.025;
            Double maxLongitude = nowLongitude + lLimit;
            Double maxLatitude = nowLatitude + lLimit;
            Double minLongitude = nowLongitude - lLimit;
            Double minLatitude = nowLatitude - lLimit;
            gsmInfos = LitePal.where("Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                    maxLongitude + "", maxLatitude + "", minLongitude + "", minLatitude + "").find(GsmInfo.class);
        }
        for (GsmInfo eachGsmInfo : gsmInfos) {
            String Longitude = eachGsmInfo.getLongitude();
            String Latitude = eachGsmInfo.getLatitude();
            String Azimuth = eachGsmInfo.getAzimuth();
            String BeamWidth = eachGsmInfo.getBeamWidth();
            String CellName = eachGsmInfo.getCellName();
            String Radius = eachGsmInfo.getRadius();

            // A single fixed stroke and fill pair, used for both the polygon outline and the label
            // text.
            int strColor = 0xaa00bfff;//天蓝色
            int frColor = 0x8000bfff;//天蓝色透明

            if (Azimuth == null || Azimuth.equals("") || Azimuth.equals("-") || !JudgeIsNumber.isNum(Azimuth) || Azimuth.contains("/")) {
                Azimuth = "0";
            }
            if (BeamWidth == null || BeamWidth.equals("") || BeamWidth.equals("-") || !JudgeIsNumber.isNum(BeamWidth)) {
                BeamWidth = "30";
            }
            if (CellName == null || CellName.equals("-")) {
                CellName = "";
            }
            // Radius rules match the LTE loader: 10 to 100 meters is divided by 1000, otherwise
            // 0.1.
            if (Radius != null && !Radius.equals("") && !Radius.equals("-") && JudgeIsNumber.isNum(Radius)) {
                if (Double.valueOf(Radius) >= 10 && Double.valueOf(Radius) <= 100) {
                    Radius = Double.valueOf(Radius) / 1000 + "";
                } else if (Double.valueOf(Radius) < 10 || Double.valueOf(Radius) > 100) {
                    Radius = "0.1";
                }
            } else {
                Radius = "0.1";
            }

            // Unlike the LTE and other-site loaders, coordinates equal to the text 获取中... are also
            // rejected here before JudgeIsNumber runs.
            if (Longitude != null && Latitude != null && !Longitude.equals("-") && !Latitude.equals("-") &&
                    !Longitude.equals("获取中...") && !Latitude.equals("获取中...") && JudgeIsNumber.isNum(Longitude) && JudgeIsNumber.isNum(Latitude)) {
                try {
                    LoadBtsSector(2, Longitude, Latitude, Radius, Azimuth, BeamWidth, strColor, frColor, strColor, 36, CellName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Like the LTE Toast, this reports the running gsmsSize, not only this call's additions.
        Toast.makeText(mContext, "加载附近GSM扇区" + gsmsSize + "个，随着位置移动，如果超出该范围请重新加载。", Toast.LENGTH_LONG).show();
    }

    /**
     * Reads every OtherInfo row and narrows at most once, to the box set by the current lLimit,
     * with no further steps. lLimit is not reset here, so it is 0.2 on a fresh instance and
     * otherwise whatever value the last LTE or GSM load left, down to 0.025.
     */
    public void LoadSectorFromOtherData(Double nowLongitude, Double nowLatitude) {
        List<OtherInfo> otherInfos = LitePal.findAll(OtherInfo.class);
        if (otherInfos.size() >= nLimit) {
            // The message shows lLimit times 100 as a distance; for example, 0.2 is shown as 20.0.
            Toast.makeText(mContext, "其他站点总数超出"+nLimit+"条，因此只加载附近" + lLimit * 100 + "公里内的扇区图层", Toast.LENGTH_SHORT).show();
            Double maxLongitude = nowLongitude + lLimit;
            Double maxLatitude = nowLatitude + lLimit;
            Double minLongitude = nowLongitude - lLimit;
            Double minLatitude = nowLatitude - lLimit;
            otherInfos = LitePal.where("Longitude < ? and Latitude < ? and Longitude > ? and Latitude > ?",
                    maxLongitude + "", maxLatitude + "", minLongitude + "", minLatitude + "").find(OtherInfo.class);
        }
        // Rows are cleaned as in the other loaders, except for the beam width default and the
        // radius range.
        for (OtherInfo eachOtherInfo : otherInfos) {
            //给一些参数赋值
            String Longitude = eachOtherInfo.getLongitude();
            String Latitude = eachOtherInfo.getLatitude();
            String Azimuth = eachOtherInfo.getAzimuth();
            String BeamWidth = eachOtherInfo.getBeamWidth();
            String CellName = eachOtherInfo.getCellName();
            String Radius = eachOtherInfo.getRadius();

            // A green stroke with a much more transparent fill than the LTE and GSM sectors.
            int strColor = 0xff00ff00;//绿色
            int frColor = 0x1a00ff00;//绿色加透明

            if (Azimuth == null || Azimuth.equals("") || Azimuth.equals("-") || !JudgeIsNumber.isNum(Azimuth) || Azimuth.contains("/")) {
                Azimuth = "0";
            }
            // Defaulting to 360 sends a site with no beam width down the circle branch of
            // LoadBtsSector.
            if (BeamWidth == null || BeamWidth.equals("") || BeamWidth.equals("-") || !JudgeIsNumber.isNum(BeamWidth)) {
                BeamWidth = "360";
            }
            if (CellName == null || CellName.equals("-")) {
                CellName = "";
            }

            // Any radius of 10 or more is divided by 1000, with no upper cap. Example: 150 becomes
            // 0.15, which LoadBtsSector draws as a 150 m circle. Under 10, or rejected, it becomes
            // 0.1, a 100 m circle.
            if (Radius != null && !Radius.equals("") && !Radius.equals("-") && JudgeIsNumber.isNum(Radius)) {
                if (Double.valueOf(Radius) >= 10) {
                    Radius = Double.valueOf(Radius) / 1000 + "";
                } else {
                    Radius = "0.1";
                }
            } else {
                Radius = "0.1";
            }

            //经纬度是画扇形的前提条件。
            if (Longitude != null && Latitude != null && !Longitude.equals("-") && !Latitude.equals("-") && JudgeIsNumber.isNum(Longitude) && JudgeIsNumber.isNum(Latitude)) {
                // The exception is both printed and logged under TAG, so skipped sites also show
                // in Log output.
                try {
                    LoadBtsSector(3, Longitude, Latitude, Radius, Azimuth, BeamWidth, strColor, frColor, strColor, 36, CellName);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.toString());
                }
            }
        }
        Toast.makeText(mContext, "加载其他站点扇区" + othersSize + "个", Toast.LENGTH_LONG).show();
    }

    //根据传入的基础参数在地图上画出基站扇区。可根据自己的数据库格式填写经纬度、方位角等参数。
    private void LoadBtsSector(int dataType, String Longitude, String Latitude, String Radius, String Azimuth, String BeamWidth,
                               int strColor, int frColor, int TextColor, int fontSize, String CellName) {

        // LatLng takes latitude first. The point goes through
        // TransBaiduGaodePoint.GoogleGps_to_BaiduGps twice, once for each coordinate, and the
        // result is the center of the polygon, the circle and every arc point.
        LatLng p1 = new LatLng(Double.valueOf(Latitude), Double.valueOf(Longitude));//地图工具类，google到百度坐标系转换
        Double nLongitude = TransBaiduGaodePoint.GoogleGps_to_BaiduGps(p1).longitude;
        Double nLatitude = TransBaiduGaodePoint.GoogleGps_to_BaiduGps(p1).latitude;
        // Callers always pass a cleaned radius string, so this parse sees either their value
        // divided by 1000 or 0.1.
        Double nRadius = Double.valueOf(Radius);
        // Circle radius in meters, used only for dataType 3. There it becomes nRadius times 1000,
        // rounded by DecimalFormat pattern 0, so 0.15 gives 150. If that conversion throws
        // NumberFormatException, the 200 default stays.
        int allCircleRadius = 200;//全向扇区大圆半径，单位米。
        if (dataType == 3) {
            try {
                DecimalFormat formater = new DecimalFormat("0");//四舍五入取整
                allCircleRadius = Integer.valueOf(formater.format(nRadius * 1000));//公里变成米，半径米有利于画全向扇区

            } catch (NumberFormatException n) {
                n.printStackTrace();
                Log.e(TAG, n.toString());
            }
        }

        // A string that JudgeIsNumber accepted but Double.valueOf rejects throws here, and the
        // caller's catch skips the cell.
        Double azimuth = Double.valueOf(Azimuth);
        // beamWidth holds half the beam, so the edge points sit at azimuth plus or minus half the
        // beam and the mid points at plus or minus a quarter.
        Double beamWidth = Double.valueOf(BeamWidth) / 2;
        LatLng center = new LatLng(nLatitude, nLongitude);
        LatLng LeftPoint;
        LatLng MidLeftPoint;
        // The tip point lies nRadius from the cell along the azimuth; it also anchors the label.
        // The other four arc points are found with ConvertDistanceToLatLngB the same way, on their
        // own bearings.
        LatLng topPoint = CalculationLogLatDistance.ConvertDistanceToLatLngB(nLongitude, nLatitude, nRadius, azimuth);
        LatLng MidRightPoint;
        LatLng RightPoint;

        // Bearings are folded back into the 0 to 360 range. Example: azimuth 10 with beam width 60
        // gives half 30, left edge 360-(30-10)=340, mid-left 355, mid-right 25 and right 40.
        if ((azimuth - beamWidth) < 0) {
            LeftPoint = CalculationLogLatDistance.ConvertDistanceToLatLngB(nLongitude, nLatitude, nRadius, 360 - (beamWidth - azimuth));
        } else {
            LeftPoint = CalculationLogLatDistance.ConvertDistanceToLatLngB(nLongitude, nLatitude, nRadius, (azimuth - beamWidth));
        }

        if ((azimuth - beamWidth / 2) < 0) {
            MidLeftPoint = CalculationLogLatDistance.ConvertDistanceToLatLngB(nLongitude, nLatitude, nRadius, 360 - (beamWidth / 2 - azimuth));
        } else {
            MidLeftPoint = CalculationLogLatDistance.ConvertDistanceToLatLngB(nLongitude, nLatitude, nRadius, (azimuth - beamWidth / 2));
        }

        // Wrap on the right side: azimuth 350 with beam width 60 gives mid-right 15-(360-350)=5
        // and right edge 30-10=20. The test is strictly greater than 360, so a bearing of exactly
        // 360 is passed unchanged.
        if ((azimuth + beamWidth / 2) > 360) {
            MidRightPoint = CalculationLogLatDistance.ConvertDistanceToLatLngB(nLongitude, nLatitude, nRadius, ((beamWidth / 2 - (360 - azimuth))));

        } else {
            MidRightPoint = CalculationLogLatDistance.ConvertDistanceToLatLngB(nLongitude, nLatitude, nRadius, (azimuth + beamWidth / 2));
        }

        if ((azimuth + beamWidth) > 360) {
            RightPoint = CalculationLogLatDistance.ConvertDistanceToLatLngB(nLongitude, nLatitude, nRadius, (beamWidth - (360 - azimuth)));
        } else {
            RightPoint = CalculationLogLatDistance.ConvertDistanceToLatLngB(nLongitude, nLatitude, nRadius, (azimuth + beamWidth));
        }

        //将扇形的6个点装入list中画图
        List<LatLng> pts = new ArrayList<>();
        // The center comes first and the arc points follow in bearing order. The polygon joins
        // them in this order and closes back to the center, making a wedge with a five-point arc.
        pts.add(center);
        pts.add(LeftPoint);
        pts.add(MidLeftPoint);
        pts.add(topPoint);
        pts.add(MidRightPoint);
        pts.add(RightPoint);

        //分别用多边形、文字、圆形画上面定义的点，颜色等。
        PolygonOptions polygonOption = new PolygonOptions()
                .points(pts)
                .stroke(new Stroke(2, strColor))
                .fillColor(frColor);

        // The label is drawn at the sector tip, unrotated, and every caller passes the stroke
        // color as its text color.
        TextOptions textOption = new TextOptions()
                .fontSize(fontSize)
                .fontColor(TextColor)
                .text(CellName)
                .rotate(0)
                .position(topPoint);

        // The circle is built on every call but added to the map only for dataType 3 with a 360
        // beam width.
        CircleOptions circleOption = new CircleOptions()
                .fillColor(frColor)
                .center(center)
                .stroke(new Stroke(2, strColor))
                .radius(allCircleRadius);

        //向地图添加各种覆盖物，形成图层
        if (dataType == 1) {
            // The sector and its label go in at the same index, so RemoveLteSector can take both
            // off with one counter.
            overlayLtes.add(ltesSize, baiduMap.addOverlay(polygonOption));
            overlayLteTexts.add(ltesSize, baiduMap.addOverlay(textOption));
            ltesSize++;
        } else if (dataType == 2) {
            // Same paired insert for GSM, keyed by gsmsSize.
            overlayGsms.add(gsmsSize, baiduMap.addOverlay(polygonOption));
            overlayGsmTexts.add(gsmsSize, baiduMap.addOverlay(textOption));
            gsmsSize++;
        } else if (dataType == 3) {
            // The test compares strings, so only a beam width stored or defaulted as exactly 360
            // gets the circle; a value such as 360.0 is drawn as a polygon.
            if (!BeamWidth.equals("360")) {
                overlayOthers.add(othersSize, baiduMap.addOverlay(polygonOption));
                overlayOtherTexts.add(othersSize, baiduMap.addOverlay(textOption));
                othersSize++;
            } else {
                // Circles and polygons share overlayOthers and othersSize, so RemoveOtherSector
                // clears both kinds in one loop.
                overlayOthers.add(othersSize, baiduMap.addOverlay(circleOption));
                overlayOtherTexts.add(othersSize, baiduMap.addOverlay(textOption));
                othersSize++;
            }
        }
    }

    //将每次测量的数据用圆点按门限颜色显示在地图上。可设置显示哪种，点半径为diviSec/60。
    public void LoadRsrpRxlevSinr(boolean showRsrp, boolean showRxlev, boolean showSinr, String Band, String Longitude, String Latitude, String rsrpRxlev, String sinr, int diviSec) {
        // Draws one live sample: RSRP and SINR dots when Band is LTE, or an Rxlev dot when Band is
        // GPRS, EDGE, GSM or CDMA; any other Band draws nothing. RSRP and Rxlev both come from the
        // rsrpRxlev argument.
        Double nLongitude, nLatitude;
        // Fallbacks used when a value is null, a dash or not an integer: -70 for rsrpRxlev and 25
        // for SINR. With the default thresholds, -70 colors RSRP dark green but Rxlev blue, and 25
        // colors SINR dark green.
        int nRsrp = -70;
        int nSinr = 25;
        int colorRsrp, colorSinr, colorRxlev;//记录显示点与颜色的差别
        // Integer division: diviSec 600 gives a dot radius of 10, and anything under 60 gives 0.
        int dotSize = diviSec / 60;
        // A parse failure is only printed, and the fallback value is kept for this sample.
        if (rsrpRxlev != null && !rsrpRxlev.equals("-")) {
            try {
                nRsrp = Integer.parseInt(rsrpRxlev);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (sinr != null && !sinr.equals("-")) {
            try {
                nSinr = Integer.parseInt(sinr);
            } catch (NumberFormatException e) {
                e.printStackTrace();

            }
        }

        // Coordinates are checked only for null, a dash and the text 获取中...; any other non-numeric
        // string reaches Double.valueOf, and its NumberFormatException is not caught in this
        // method.
        if (Longitude != null && Latitude != null && !Longitude.equals("-") && !Latitude.equals("-") && !Longitude.equals("获取中...") && !Latitude.equals("获取中...")) {
            LatLng p1 = new LatLng(Double.valueOf(Latitude), Double.valueOf(Longitude));//地图工具类，google到百度坐标系转换
            nLongitude = TransBaiduGaodePoint.GoogleGps_to_BaiduGps(p1).longitude;
            nLatitude = TransBaiduGaodePoint.GoogleGps_to_BaiduGps(p1).latitude;
            LatLng dotCenter = new LatLng(nLatitude, nLongitude);
            // SINR dots are moved by +0.0001 and Rxlev dots by -0.0001 degrees on both axes, so
            // they sit beside the RSRP dot of the same sample rather than on top of it. The
            // playback method uses the same offsets.
            LatLng dotCenterForSinr = new LatLng(nLatitude + 0.0001, nLongitude + 0.0001);
            LatLng dotCenterForRxlev = new LatLng(nLatitude - 0.0001, nLongitude - 0.0001);

            // Band is compared with equals, so a null Band throws here.
            if (Band.equals("LTE")) {//LTE制式时调色
                // Thresholds are tested from the weakest upward with strict less-than, so a value
                // equal to a threshold lands in the better band. Example with the defaults: RSRP
                // -95 is not below -120, -110, -105 or -100 but is below -90, so it is blue;
                // exactly -80 is dark green.
                if (nRsrp < iRsrpTh[5]) {//最弱为灰色
                    colorRsrp = 0xff888888;
                } else if (nRsrp < iRsrpTh[4]) {//红色
                    colorRsrp = 0xffff0000;
                } else if (nRsrp < iRsrpTh[3]) {
                    colorRsrp = 0xffff00ff;//粉色
                } else if (nRsrp < iRsrpTh[2]) {
                    colorRsrp = 0xffffa500;//橙色
                } else if (nRsrp < iRsrpTh[1]) {
                    colorRsrp = 0xff0000ff;//蓝色
                } else if (nRsrp < iRsrpTh[0]) {
                    colorRsrp = 0xff00ff00;//绿色
                } else {
                    colorRsrp = 0xff006400;//深绿色
                }
                // SINR example with the defaults: 5 is below 10 but not below 3, so it is orange;
                // exactly -3 is red.
                if (nSinr < iSinrTh[5]) {//最弱为灰色
                    colorSinr = 0xff888888;
                } else if (nSinr < iSinrTh[4]) {//红色
                    colorSinr = 0xffff0000;
                } else if (nSinr < iSinrTh[3]) {
                    colorSinr = 0xffff00ff;//粉色
                } else if (nSinr < iSinrTh[2]) {
                    colorSinr = 0xffffa500;//橙色
                } else if (nSinr < iSinrTh[1]) {
                    colorSinr = 0xff0000ff;//蓝色
                } else if (nSinr < iSinrTh[0]) {
                    colorSinr = 0xff00ff00;//绿色
                } else {
                    colorSinr = 0xff006400;//深绿色
                }
                // The show flags only decide which dots are added; both colors are computed either
                // way. Each addOverlay result is stored at the current counter so that RemoveRsrp
                // and RemoveSinr can reach it.
                if (showRsrp) {
                    try {
                        DotOptions dOptionsR = new DotOptions()
                                .center(dotCenter)
                                .color(colorRsrp)
                                .radius(dotSize);
                        overlayRsrps.add(rsrpSize, baiduMap.addOverlay(dOptionsR));
                        rsrpSize++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The SINR dot uses the shifted center and its own list and counter.
                if (showSinr) {
                    try {
                        DotOptions dOptionsS = new DotOptions()
                                .center(dotCenterForSinr)
                                .color(colorSinr)
                                .radius(dotSize);
                        overlaySinrs.add(sinrSize, baiduMap.addOverlay(dOptionsS));
                        sinrSize++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (Band.equals("GPRS") || Band.equals("EDGE") || Band.equals("GSM") || Band.equals("CDMA")) {//GPRS网络时调色
                // Rxlev has its own thresholds but the same chain. Example with the defaults: -85
                // is below -80 but not below -90, so it is pink.
                if (nRsrp < iRxlevTh[5]) {//最弱为灰色
                    colorRxlev = 0xff888888;
                } else if (nRsrp < iRxlevTh[4]) {//红色
                    colorRxlev = 0xffff0000;
                } else if (nRsrp < iRxlevTh[3]) {
                    colorRxlev = 0xffff00ff;//粉色
                } else if (nRsrp < iRxlevTh[2]) {
                    colorRxlev = 0xffffa500;//橙色
                } else if (nRsrp < iRxlevTh[1]) {
                    colorRxlev = 0xff0000ff;//蓝色
                } else if (nRsrp < iRxlevTh[0]) {
                    colorRxlev = 0xff00ff00;//绿色
                } else {
                    colorRxlev = 0xff006400;//深绿色
                }
                // Rxlev dots are stored only when showRxlev is set; showRsrp and showSinr have no
                // effect for these bands.
                if (showRxlev) {
                    try {
                        DotOptions dOptionsS = new DotOptions()
                                .center(dotCenterForRxlev)
                                .color(colorRxlev)
                                .radius(dotSize);
                        overlayRxlevs.add(rxlevSize, baiduMap.addOverlay(dOptionsS));
                        rxlevSize++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    //将回放点用圆点显示在地图上，不同色显示不同弱点
    //showWhat：1-RSRP，2-Rxlev，3-SINR；点半径为diviSec/60。
    public void PlaybackRsrpRxlevSinr(int showWhat, int diviSec) {
        // Redraws stored samples of one kind from SignalTestInfo: 1 draws RSRP from LTE rows, 2
        // draws Rxlev from GPRS, EDGE, GSM and CDMA rows, and 3 draws SINR from LTE rows. Each
        // call adds to the playback dots already on the map rather than replacing them.
        int dotSize = diviSec / 60;

        double netLongitude, netLatitude;
        //采样值无效时沿用上一个采样点的值
        int nRsrp = -140;
        // Starting values for the carry-over. With the default thresholds, RSRP or Rxlev -140 and
        // SINR -6 all color gray, so leading invalid samples show as the weakest band.
        int nSinr = -6;
        int thColor;

        // Rows come back in whatever order LitePal returns them; the carry-over below follows that
        // order.
        List<SignalTestInfo> pbPoints;//查询后保存成点放在这里。
        switch (showWhat) {
            case 1://只画RSRP，LTE网络，RSRP参数，LTE门限
                // Only the four columns the loop reads are selected, filtered to LTE rows.
                pbPoints = LitePal.select("NetworkTypeS", "LongitudeS", "LatitudeS", "RsrpRxlevS")
                        .where("NetworkTypeS = ?", "LTE")
                        .find(SignalTestInfo.class);
                for (SignalTestInfo eachPbPoint : pbPoints) {

                    String Longitude = eachPbPoint.getLongitudeS();
                    String Latitude = eachPbPoint.getLatitudeS();
                    String rsrpRxlev = eachPbPoint.getRsrpRxlevS();

                    // nRsrp is declared outside the loop, so a dash or unparseable sample is drawn
                    // with the previous sample's value. Example: readings -95, -, -112 are drawn
                    // as -95, -95, -112.
                    if (rsrpRxlev != null && !rsrpRxlev.equals("-")) {
                        try {
                            nRsrp = Integer.parseInt(rsrpRxlev);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    //参数都给了之后开始画图
                    if (Longitude != null && Latitude != null && !Longitude.equals("-") && !Latitude.equals("-") && !Longitude.equals("获取中...") && !Latitude.equals("获取中...")) {
                        // As in the live method, only null, a dash and the text 获取中... are
                        // screened, and Double.valueOf errors here are not caught.
                        LatLng p3 = new LatLng(Double.valueOf(Latitude), Double.valueOf(Longitude));//地图工具类，google到百度坐标系转换
                        netLongitude = TransBaiduGaodePoint.GoogleGps_to_BaiduGps(p3).longitude;
                        netLatitude = TransBaiduGaodePoint.GoogleGps_to_BaiduGps(p3).latitude;
                        LatLng dotCenter = new LatLng(netLatitude, netLongitude);

                        // Same RSRP color chain and thresholds as LoadRsrpRxlevSinr, so live and
                        // playback dots of equal value match.
                        if (nRsrp < iRsrpTh[5]) {//最弱为灰色
                            thColor = 0xff888888;
                        } else if (nRsrp < iRsrpTh[4]) {//红色
                            thColor = 0xffff0000;
                        } else if (nRsrp < iRsrpTh[3]) {
                            thColor = 0xffff00ff;//粉色
                        } else if (nRsrp < iRsrpTh[2]) {
                            thColor = 0xffffa500;//橙色
                        } else if (nRsrp < iRsrpTh[1]) {
                            thColor = 0xff0000ff;//蓝色
                        } else if (nRsrp < iRsrpTh[0]) {
                            thColor = 0xff00ff00;//绿色
                        } else {
                            thColor = 0xff006400;//深绿色
                        }
                        // Case 1 dots sit at the unshifted position, like live RSRP dots.
                        try {
                            DotOptions dOptionsR = new DotOptions()
                                    .center(dotCenter)
                                    .color(thColor)
                                    .radius(dotSize);
                            overlayRsrpPbs.add(rsrpPbSize, baiduMap.addOverlay(dOptionsR));
                            rsrpPbSize++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // rsrpPbSize counts every playback RSRP dot still on the map, including those from
                // earlier calls.
                Toast.makeText(mContext, "回放RSRP采样点" + rsrpPbSize + "个", Toast.LENGTH_LONG).show();
                break;

            case 2://只画Rxlev，GPRS网络，Rxlev参数，GPRS门限
                // For these network types RsrpRxlevS holds Rxlev; the four types match the Band
                // list of the live method.
                pbPoints = LitePal.select("NetworkTypeS", "LongitudeS", "LatitudeS", "RsrpRxlevS")
                        .where("NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ? or NetworkTypeS = ?", "GPRS", "EDGE", "GSM", "CDMA")
                        .find(SignalTestInfo.class);
                for (SignalTestInfo eachPbPoint : pbPoints) {
                    String Longitude = eachPbPoint.getLongitudeS();
                    String Latitude = eachPbPoint.getLatitudeS();
                    String rsrpRxlev = eachPbPoint.getRsrpRxlevS();

                    // nRsrp carries over between Rxlev samples in the same way as in case 1.
                    if (rsrpRxlev != null && !rsrpRxlev.equals("-")) {
                        try {
                            nRsrp = Integer.parseInt(rsrpRxlev);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    //参数都给了之后开始画图
                    if (Longitude != null && Latitude != null && !Longitude.equals("-") && !Latitude.equals("-") && !Longitude.equals("获取中...") && !Latitude.equals("获取中...")) {
                        LatLng p3 = new LatLng(Double.valueOf(Latitude), Double.valueOf(Longitude));//地图工具类，google到百度坐标系转换
                        netLongitude = TransBaiduGaodePoint.GoogleGps_to_BaiduGps(p3).longitude;
                        netLatitude = TransBaiduGaodePoint.GoogleGps_to_BaiduGps(p3).latitude;
                        // The -0.0001 shift matches live Rxlev dots.
                        LatLng dotCenterForRxlev = new LatLng(netLatitude - 0.0001, netLongitude - 0.0001);

                        {//GPRS网络时调色
                            // Same chain as live Rxlev, so with the defaults -85 is drawn pink
                            // here too.
                            if (nRsrp < iRxlevTh[5]) {//最弱为灰色
                                thColor = 0xff888888;
                            } else if (nRsrp < iRxlevTh[4]) {//红色
                                thColor = 0xffff0000;
                            } else if (nRsrp < iRxlevTh[3]) {
                                thColor = 0xffff00ff;//粉色
                            } else if (nRsrp < iRxlevTh[2]) {
                                thColor = 0xffffa500;//橙色
                            } else if (nRsrp < iRxlevTh[1]) {
                                thColor = 0xff0000ff;//蓝色
                            } else if (nRsrp < iRxlevTh[0]) {
                                thColor = 0xff00ff00;//绿色
                            } else {
                                thColor = 0xff006400;//深绿色
                            }
                            try {
                                DotOptions dOptionsS = new DotOptions()
                                        .center(dotCenterForRxlev)
                                        .color(thColor)
                                        .radius(dotSize);
                                overlayRxlevPbs.add(rxlevPbSize, baiduMap.addOverlay(dOptionsS));
                                rxlevPbSize++;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                Toast.makeText(mContext, "回放Rxlev采样点" + rxlevPbSize + "个", Toast.LENGTH_LONG).show();
                break;

            case 3://只画SINR，LTE网络，SINR参数，LTE门限
                // Selects SinrS instead of RsrpRxlevS; nSinr carries over across unusable samples,
                // starting from -6.
                pbPoints = LitePal.select("NetworkTypeS", "LongitudeS", "LatitudeS", "SinrS")
                        .where("NetworkTypeS = ?", "LTE")
                        .find(SignalTestInfo.class);
                for (SignalTestInfo eachPbPoint : pbPoints) {
                    String Longitude = eachPbPoint.getLongitudeS();
                    String Latitude = eachPbPoint.getLatitudeS();
                    String sinr = eachPbPoint.getSinrS();

                    if (sinr != null && !sinr.equals("-")) {
                        try {
                            nSinr = Integer.parseInt(sinr);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    //参数都给了之后开始画图
                    if (Longitude != null && Latitude != null && !Longitude.equals("-") && !Latitude.equals("-") && !Longitude.equals("获取中...") && !Latitude.equals("获取中...")) {
                        LatLng p3 = new LatLng(Double.valueOf(Latitude), Double.valueOf(Longitude));//地图工具类，google到百度坐标系转换
                        netLongitude = TransBaiduGaodePoint.GoogleGps_to_BaiduGps(p3).longitude;
                        netLatitude = TransBaiduGaodePoint.GoogleGps_to_BaiduGps(p3).latitude;
                        // The +0.0001 shift matches live SINR dots.
                        LatLng dotCenterForSinr = new LatLng(netLatitude + 0.0001, netLongitude + 0.0001);

                        // Same SINR chain as the live method; with the defaults, 5 is drawn
                        // orange.
                        if (nSinr < iSinrTh[5]) {//最弱为灰色
                            thColor = 0xff888888;
                        } else if (nSinr < iSinrTh[4]) {//红色
                            thColor = 0xffff0000;
                        } else if (nSinr < iSinrTh[3]) {
                            thColor = 0xffff00ff;//粉色
                        } else if (nSinr < iSinrTh[2]) {
                            thColor = 0xffffa500;//橙色
                        } else if (nSinr < iSinrTh[1]) {
                            thColor = 0xff0000ff;//蓝色
                        } else if (nSinr < iSinrTh[0]) {
                            thColor = 0xff00ff00;//绿色
                        } else {
                            thColor = 0xff006400;//深绿色
                        }
                        try {
                            DotOptions dOptionsSI = new DotOptions()
                                    .center(dotCenterForSinr)
                                    .color(thColor)
                                    .radius(dotSize);
                            overlaySinrPbs.add(sinrPbSize, baiduMap.addOverlay(dOptionsSI));
                            sinrPbSize++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Toast.makeText(mContext, "回放SINR采样点" + sinrPbSize + "个", Toast.LENGTH_LONG).show();
                break;
            // Any other showWhat value reads nothing and shows no Toast.
            default:
                break;
        }
    }

    //画出第一个点到第二个点小区扇形顶点的飞线，并画出该小区扇形
    public void LoadFlyLine(String longitude1, String latitude1, String longitude2, String latitude2, String radius, String azimuth, String beamwidth) {
        //给一些参数赋值
        String Azimuth = azimuth;
        // The checks read the raw parameters and write to these copies, which start equal to them.
        // Cleanup matches the LTE loader: azimuth 0, beam width 30, and a radius of 10 to 100
        // divided by 1000, otherwise 0.1.
        String BeamWidth = beamwidth;
        String Radius = radius;

        if (azimuth == null || azimuth.equals("") || azimuth.equals("-") || !JudgeIsNumber.isNum(azimuth) || azimuth.contains("/")) {
            Azimuth = "0";
        }
        if (beamwidth == null || beamwidth.equals("") || beamwidth.equals("-") || !JudgeIsNumber.isNum(beamwidth)) {
            BeamWidth = "30";
        }

        // Example: radius 80 becomes 0.08; 500 or an empty string becomes 0.1.
        if (radius != null && !radius.equals("") && !radius.equals("-") && JudgeIsNumber.isNum(radius)) {
            if (Double.valueOf(radius) >= 10 && Double.valueOf(radius) <= 100) {
                Radius = Double.valueOf(radius) / 1000 + "";
            } else if (Double.valueOf(radius) < 10 || Double.valueOf(radius) > 100) {
                Radius = "0.1";
            }
        } else {
            Radius = "0.1";
        }

        //第一个点进行转换
        LatLng start;
        // A first point that fails these checks ends the method before anything is built or drawn.
        if (longitude1 != null && latitude1 != null && !longitude1.equals("-") && !latitude1.equals("-") && JudgeIsNumber.isNum(longitude1) && JudgeIsNumber.isNum(latitude1)) {
            LatLng p1 = new LatLng(Double.valueOf(latitude1), Double.valueOf(longitude1));//地图工具类，google到百度坐标系转换
            Double nLongitude1 = TransBaiduGaodePoint.GoogleGps_to_BaiduGps(p1).longitude;
            Double nLatitude1 = TransBaiduGaodePoint.GoogleGps_to_BaiduGps(p1).latitude;
            start = new LatLng(nLatitude1, nLongitude1);
        } else {
            return;//如果没有通过经纬度判断，则放弃以下语句而执行，否则下一步报错
        }

        //第二个点进行转换
        if (longitude2 != null && latitude2 != null && !longitude2.equals("-") && !latitude2.equals("-") && JudgeIsNumber.isNum(longitude2) && JudgeIsNumber.isNum(latitude2)) {
            // A second point that fails its checks also draws nothing, with no message.
            LatLng p2 = new LatLng(Double.valueOf(latitude2), Double.valueOf(longitude2));//地图工具类，google到百度坐标系转换
            Double nLongitude2 = TransBaiduGaodePoint.GoogleGps_to_BaiduGps(p2).longitude;
            Double nLatitude2 = TransBaiduGaodePoint.GoogleGps_to_BaiduGps(p2).latitude;
            // Values here have already been defaulted, so these parses see either accepted input
            // or the fixed fallbacks.
            Double nRadius = Double.valueOf(Radius);
            Double azimuth1 = Double.valueOf(Azimuth);
            Double beamWidth = Double.valueOf(BeamWidth) / 2;
            LatLng LeftPoint;
            LatLng MidLeftPoint;
            // The sector points use the same bearing folding as LoadBtsSector, centered on the
            // second point after conversion.
            LatLng topPoint = CalculationLogLatDistance.ConvertDistanceToLatLngB(nLongitude2, nLatitude2, nRadius, azimuth1);
            LatLng MidRightPoint;
            LatLng RightPoint;

            if ((azimuth1 - beamWidth) < 0) {
                LeftPoint = CalculationLogLatDistance.ConvertDistanceToLatLngB(nLongitude2, nLatitude2, nRadius, 360 - (beamWidth - azimuth1));
            } else {
                LeftPoint = CalculationLogLatDistance.ConvertDistanceToLatLngB(nLongitude2, nLatitude2, nRadius, (azimuth1 - beamWidth));
            }

            if ((azimuth1 - beamWidth / 2) < 0) {
                MidLeftPoint = CalculationLogLatDistance.ConvertDistanceToLatLngB(nLongitude2, nLatitude2, nRadius, 360 - (beamWidth / 2 - azimuth1));
            } else {
                MidLeftPoint = CalculationLogLatDistance.ConvertDistanceToLatLngB(nLongitude2, nLatitude2, nRadius, (azimuth1 - beamWidth / 2));
            }

            if ((azimuth1 + beamWidth / 2) > 360) {
                MidRightPoint = CalculationLogLatDistance.ConvertDistanceToLatLngB(nLongitude2, nLatitude2, nRadius, ((beamWidth / 2 - (360 - azimuth1))));
            } else {
                MidRightPoint = CalculationLogLatDistance.ConvertDistanceToLatLngB(nLongitude2, nLatitude2, nRadius, (azimuth1 + beamWidth / 2));
            }

            if ((azimuth1 + beamWidth) > 360) {
                RightPoint = CalculationLogLatDistance.ConvertDistanceToLatLngB(nLongitude2, nLatitude2, nRadius, (beamWidth - (360 - azimuth1)));
            } else {
                RightPoint = CalculationLogLatDistance.ConvertDistanceToLatLngB(nLongitude2, nLatitude2, nRadius, (azimuth1 + beamWidth));
            }

            //获得两个位置后分别生成连线和扇形小区
            LatLng end = new LatLng(nLatitude2, nLongitude2);
            // The line runs from the first point to topPoint, the sector tip on the azimuth, not
            // to the cell position itself.
            List<LatLng> pLines = new ArrayList<>();
            pLines.add(start);
            pLines.add(topPoint);
            // The line and the sector share one color and are kept in overlayFlyLines, apart from
            // every sector layer.
            PolylineOptions lnOption = new PolylineOptions()
                    .width(5)
                    .color(0xffff00ff)
                    .points(pLines);

            //将扇形的6个点装入list中画图
            List<LatLng> pts1 = new ArrayList<>();
            // Same six-point wedge order as LoadBtsSector, starting at the second point.
            pts1.add(end);
            pts1.add(LeftPoint);
            pts1.add(MidLeftPoint);
            pts1.add(topPoint);
            pts1.add(MidRightPoint);
            pts1.add(RightPoint);

            //用多边形画上面定义的扇形
            PolygonOptions polygonOption = new PolygonOptions()
                    .points(pts1)
                    .stroke(new Stroke(3, 0xffff00ff))
                    .fillColor(0x80ff00ff);

            //向地图添加各种覆盖物，形成图层
            overlayFlyLines.add(0, baiduMap.addOverlay(lnOption));
            // The line goes in at index 0 and the sector at 1, so each call puts its pair at the
            // front and earlier pairs move back.
            overlayFlyLines.add(1, baiduMap.addOverlay(polygonOption));

        }
    }

    //移除上面加载的飞线图层
    public void RemoveFlyLine() {
        // Walks the whole list rather than a counter, so every line and sector added by
        // LoadFlyLine is taken off the map; the list itself keeps its entries.
        for (int i = 0; i < overlayFlyLines.size(); i++) {
            overlayFlyLines.get(i).remove();
        }
    }

    //用循环的方法移除LTE小区在地图上显示的信息
    public void RemoveLteSector() {
        // Walks the first ltesSize entries of both lists, the ones added since the last reset.
        for (int i = 0; i < ltesSize; i++) {
            overlayLtes.get(i).remove();
            overlayLteTexts.get(i).remove();
        }
        // The Toast runs before the reset so it shows how many were removed; after the reset the
        // next load inserts from index 0 again.
        Toast.makeText(mContext, "清除LTE扇区" + ltesSize + "个", Toast.LENGTH_LONG).show();
        ltesSize = 0;
    }

    //用循环的方法删除GSM小区在地图上显示的信息
    public void RemoveGsmSector() {
        // Same pattern for GSM sectors and their labels, driven by gsmsSize.
        for (int i = 0; i < gsmsSize; i++) {
            overlayGsms.get(i).remove();
            overlayGsmTexts.get(i).remove();
        }
        Toast.makeText(mContext, "清除GSM扇区" + gsmsSize + "个", Toast.LENGTH_LONG).show();
        gsmsSize = 0;
    }

    //用循环的方法删除其他站点小区在地图上显示的信息
    public void RemoveOtherSector() {
        // Both circles and polygons are in overlayOthers, so one loop removes every kind of
        // other-site shape with its label.
        for (int i = 0; i < othersSize; i++) {
            overlayOthers.get(i).remove();
            overlayOtherTexts.get(i).remove();
        }
        Toast.makeText(mContext, "清除其他站点扇区" + othersSize + "个", Toast.LENGTH_LONG).show();
        othersSize = 0;
    }

    //用循环的方法删除Rsrp采样点在地图上显示的信息
    public void RemoveRsrp() {
        // Removes only live RSRP dots; playback RSRP dots are in overlayRsrpPbs and need
        // RemovePlayBackRsrpRxlevSinr.
        for (int i = 0; i < rsrpSize; i++) {
            overlayRsrps.get(i).remove();
        }
        Toast.makeText(mContext, "清除RSRP采样点" + rsrpSize + "个", Toast.LENGTH_LONG).show();
        rsrpSize = 0;
    }

    //用循环的方法删除Rxlev采样点在地图上显示的信息
    public void RemoveRxlev() {
        // Live Rxlev dots only, counted by rxlevSize.
        for (int i = 0; i < rxlevSize; i++) {
            overlayRxlevs.get(i).remove();
        }
        Toast.makeText(mContext, "清除Rxlev采样点" + rxlevSize + "个", Toast.LENGTH_LONG).show();
        rxlevSize = 0;
    }

    //用循环的方法删除Sinr采样点在地图上显示的信息
    public void RemoveSinr() {
        // Live SINR dots only, counted by sinrSize.
        for (int i = 0; i < sinrSize; i++) {
            overlaySinrs.get(i).remove();
        }
        Toast.makeText(mContext, "清除SINR采样点" + sinrSize + "个", Toast.LENGTH_LONG).show();
        sinrSize = 0;
    }

    //移除地图上的回放点的RSRP、SINR、Rxlev图层
    public void RemovePlayBackRsrpRxlevSinr(int showWhat) {
        //根据传入的值判断清除哪种回放点
        switch (showWhat) {
            // Uses the same codes as PlaybackRsrpRxlevSinr: 1 for RSRP, 2 for Rxlev, 3 for SINR.
            // Any other value removes nothing and shows no Toast.
            case 1:
                for (int i = 0; i < rsrpPbSize; i++) {
                    overlayRsrpPbs.get(i).remove();
                }
                Toast.makeText(mContext, "清除回放RSRP采样点" + rsrpPbSize + "个", Toast.LENGTH_LONG).show();
                rsrpPbSize = 0;
                break;
            // Rxlev playback dots, reset to 0 after the Toast reports the count.
            case 2:
                for (int i = 0; i < rxlevPbSize; i++) {
                    overlayRxlevPbs.get(i).remove();
                }
                Toast.makeText(mContext, "清除回放Rxlev采样点" + rxlevPbSize + "个", Toast.LENGTH_LONG).show();
                rxlevPbSize = 0;
                break;
            // SINR playback dots, handled the same way.
            case 3:
                for (int i = 0; i < sinrPbSize; i++) {
                    overlaySinrPbs.get(i).remove();
                }
                Toast.makeText(mContext, "清除回放SINR采样点" + sinrPbSize + "个", Toast.LENGTH_LONG).show();
                sinrPbSize = 0;
                break;
            default:
                break;
        }
    }

    //读取上次记录的颜色阈值
    private void getColorThreshold() {
        // Reads the private threshold preferences. Each missing key falls back to the default
        // shown, so with nothing stored the bounds are RSRP -80 to -120, Rxlev -50 to -100 and
        // SINR 25 to -3.
        SharedPreferences prThreshold = mContext.getSharedPreferences("threshold", Context.MODE_PRIVATE);
        iRsrpTh[0] = prThreshold.getInt("rsrpthreshold0", -80);
        iRsrpTh[1] = prThreshold.getInt("rsrpthreshold1", -90);
        iRsrpTh[2] = prThreshold.getInt("rsrpthreshold2", -100);
        iRsrpTh[3] = prThreshold.getInt("rsrpthreshold3", -105);
        iRsrpTh[4] = prThreshold.getInt("rsrpthreshold4", -110);
        iRsrpTh[5] = prThreshold.getInt("rsrpthreshold5", -120);

        // Rxlev bounds step down by 10 from -50 to -100 by default.
        iRxlevTh[0] = prThreshold.getInt("rxlevthreshold0", -50);
        iRxlevTh[1] = prThreshold.getInt("rxlevthreshold1", -60);
        iRxlevTh[2] = prThreshold.getInt("rxlevthreshold2", -70);
        iRxlevTh[3] = prThreshold.getInt("rxlevthreshold3", -80);
        iRxlevTh[4] = prThreshold.getInt("rxlevthreshold4", -90);
        iRxlevTh[5] = prThreshold.getInt("rxlevthreshold5", -100);

        // SINR bounds descend from 25 to -3, keeping index 0 as the strongest band like the other
        // two arrays.
        iSinrTh[0] = prThreshold.getInt("sinrthreshold0", 25);
        iSinrTh[1] = prThreshold.getInt("sinrthreshold1", 15);
        iSinrTh[2] = prThreshold.getInt("sinrthreshold2", 10);
        iSinrTh[3] = prThreshold.getInt("sinrthreshold3", 3);
        iSinrTh[4] = prThreshold.getInt("sinrthreshold4", 0);
        iSinrTh[5] = prThreshold.getInt("sinrthreshold5", -3);
    }
}
