/*
 * Imports a drive-test CSV log into the LitePal database, fills the tool and settings
 * RecyclerViews, loads signal colour thresholds, checks a stored serial number, and posts fly-line
 * drawing messages. onActivityResult turns the picked file into a path in strReadLogFile and posts
 * message 3 to myHandler2. ReadDataFromLogFile reads that same field, so the path must be set
 * before an import runs. initTools and initSets need view4 and view5 to be inflated and mContext
 * to be set beforehand. getVn decodes a serial kept in SharedPreferences and checks it against
 * strImei, strImsi and three dates. DrawFlyLine posts to myHandler3 based on the layer flags.
 */
package com.cybedex.networkengineer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

/**
 * Main screen activity. Among other things it imports drive-test records from a CSV
 * log file, builds the tool and settings lists, loads colour thresholds, checks a
 * stored serial number, and triggers drawing of the fly-line layers.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Used for Toasts, the adapters and FileUtils path lookup, so it must be assigned before any
     * of these methods run.
     */
    private Context mContext;//上下文
    /**
     * Gets message 3 once a file ending in csv has been picked in onActivityResult.
     */
    private Handler myHandler2;
    /**
     * DrawFlyLine always posts message 2 to this handler first, then message 1 only when at least
     * one layer flag is set.
     */
    private Handler myHandler3;

    /**
     * These values form part of the decode key in getVn and are compared with 15-character slices
     * of the decoded serial. While they still hold the one-character default, that comparison can
     * never match.
     */
    String strImei="-";
    String strImsi="-";

    /**
     * While false, DrawFlyLine does nothing at all.
     */
    private boolean isDrawflyLine = false;
    //声明标志变量，是否显示对应图层
    private boolean isLteLayerShow =false;
    private boolean isGsmLayerShow =false;
    private boolean isOtherLayerShow = false;

    /**
     * initTools only appends to this list and never clears it, so a second call adds a second full
     * set of tools.
     */
    private List<Tool> toolList = new ArrayList<>();
    /**
     * Holds the app's own Set class, not java.util.Set.
     */
    private List<com.cybedex.networkengineer.Set> setList= new ArrayList<>();
    /**
     * view4 hosts recycler_view_tool and view5 hosts recycler_view_set; calling findViewById on
     * either while it is null would throw.
     */
    View view4,view5;

    /**
     * Stays empty until onActivityResult resolves a picked file.
     */
    private String strReadLogFile ="";
    /**
     * Six bounds per measure; the defaults step down from the strongest level at index 0 to the
     * weakest at index 5.
     */
    private int[] iRsrpTh = new int[6];//Rsrp电平界限颜色更改阈值
    private int[] iRxlevTh = new int[6];//Rxlev电平界限颜色更改阈值
    private int[] iSinrTh = new int[6];//Sinr电平界限颜色更改阈值

    /**
     * Passed unchanged to ToolAdapter as its third argument.
     */
    int cybedex=0;

    //从测试记录文件导入数据并保存到数据库
    private void ReadDataFromLogFile() {
        // Counts every data line after the header, including lines saved without field values
        // because their column count was wrong.
        int i = 0;

        File readFile = new File(strReadLogFile);
        if (!readFile.exists()) {
            Toast.makeText(mContext, strReadLogFile + "文件不存在", Toast.LENGTH_LONG).show();
        } else {
            try {
                FileInputStream fis = new FileInputStream(readFile);
                // The header names are Chinese, so decoding as GB2312 is what lets them match;
                // with another charset the header check would reject the file.
                InputStreamReader isr = new InputStreamReader(fis, "gb2312");
                BufferedReader br = new BufferedReader(isr);

                String line = br.readLine();
                // An empty file gives a null first line, which becomes a zero-length array, fails
                // the length test and shows the error Toast.
                String[] itemStr = line == null ? new String[0] : line.split(",");
                // All 31 header cells must appear with exactly these names in exactly this order;
                // an extra, missing or moved column rejects the whole file.
                if (itemStr.length == 31
                        && itemStr[0].equals("测试计划")
                        && itemStr[1].equals("电话号码")
                        && itemStr[2].equals("账号")
                        && itemStr[3].equals("手机型号")
                        && itemStr[4].equals("系统版本")
                        && itemStr[5].equals("IMEI")
                        && itemStr[6].equals("IMSI")
                        && itemStr[7].equals("网络类型")
                        && itemStr[8].equals("手机类型")
                        && itemStr[9].equals("数据状态")
                        && itemStr[10].equals("活动状态")
                        && itemStr[11].equals("经度")
                        && itemStr[12].equals("纬度")
                        && itemStr[13].equals("方位")
                        && itemStr[14].equals("海拔")
                        && itemStr[15].equals("时间")
                        && itemStr[16].equals("车速")
                        && itemStr[17].equals("小区名称")
                        && itemStr[18].equals("运营商")
                        && itemStr[19].equals("TacLac")
                        && itemStr[20].equals("Bw")
                        && itemStr[21].equals("EciCi")
                        && itemStr[22].equals("EnodeBID")
                        && itemStr[23].equals("CellId")
                        && itemStr[24].equals("ArfcnBcch")
                        && itemStr[25].equals("BandTch")
                        && itemStr[26].equals("Freq")
                        && itemStr[27].equals("PciBsic")
                        && itemStr[28].equals("RsrpRxlev")
                        && itemStr[29].equals("Sinr")
                        && itemStr[30].equals("Rsrq")) {//判断是不是正确的测试记录文件
                    while ((line = br.readLine()) != null) {
                        i++;
                        // String.split drops trailing empty strings. A row whose last column,
                        // Rsrq, is blank therefore yields 30 items and skips the field mapping
                        // below.
                        itemStr = line.split(",");
                        // The record is created before the length check, so a malformed row is
                        // still saved (as an empty record) and counted.
                        SignalTestInfo mSignalTestInfo = new SignalTestInfo();
                        if (itemStr.length == 31) {
                            mSignalTestInfo.setTestPlanNameS(itemStr[0]);
                            mSignalTestInfo.setPhoneNumS(itemStr[1]);
                            mSignalTestInfo.setAcountS(itemStr[2]);
                            mSignalTestInfo.setModelS(itemStr[3]);
                            mSignalTestInfo.setVersionS(itemStr[4]);
                            mSignalTestInfo.setImeiS(itemStr[5]);
                            mSignalTestInfo.setImsiS(itemStr[6]);
                            mSignalTestInfo.setNetworkTypeS(itemStr[7]);
                            mSignalTestInfo.setPhoneTypeS(itemStr[8]);
                            mSignalTestInfo.setDataStateS(itemStr[9]);
                            mSignalTestInfo.setDataActivityS(itemStr[10]);
                            mSignalTestInfo.setLongitudeS(itemStr[11]);
                            mSignalTestInfo.setLatitudeS(itemStr[12]);
                            mSignalTestInfo.setBearingS(itemStr[13]);
                            mSignalTestInfo.setAltitudeS(itemStr[14]);
                            mSignalTestInfo.setTimeS(itemStr[15]);
                            mSignalTestInfo.setSpeedS(itemStr[16]);
                            mSignalTestInfo.setCellNameS(itemStr[17]);
                            mSignalTestInfo.setOperatorS(itemStr[18]);
                            mSignalTestInfo.setTacLacS(itemStr[19]);
                            mSignalTestInfo.setBwS(itemStr[20]);
                            mSignalTestInfo.setEciCiS(itemStr[21]);
                            mSignalTestInfo.setEnodeBIDS(itemStr[22]);
                            mSignalTestInfo.setCellIdS(itemStr[23]);
                            mSignalTestInfo.setArfcnBcchS(itemStr[24]);
                            mSignalTestInfo.setBandTchS(itemStr[25]);
                            mSignalTestInfo.setFreqS(itemStr[26]);
                            mSignalTestInfo.setPciBsicS(itemStr[27]);
                            mSignalTestInfo.setRsrpRxlevS(itemStr[28]);
                            mSignalTestInfo.setSinrS(itemStr[29]);
                            mSignalTestInfo.setRsrqS(itemStr[30]);
                            // The three signal columns are also stored as ints, but only when
                            // JudgeIsNumber accepts the text; otherwise the int field keeps its
                            // default.
                            if (JudgeIsNumber.isNum(itemStr[28])) {
                                int iRsrpRxlevS = Integer.valueOf(itemStr[28]); //转换成整型数据
                                mSignalTestInfo.setIRsrpRxlevS(iRsrpRxlevS);
                            }
                            if (JudgeIsNumber.isNum(itemStr[29])) {
                                int iSinrS = Integer.valueOf(itemStr[29]); //转换成整型数据
                                mSignalTestInfo.setISinrS(iSinrS);
                            }
                            if (JudgeIsNumber.isNum(itemStr[30])) {
                                int iRsrqS = Integer.valueOf(itemStr[30]); //转换成整型数据
                                mSignalTestInfo.setIRsrqS(iRsrqS);
                            }
                        }
                        // Each row is saved on its own, giving one database write per line.
                        mSignalTestInfo.save();
                    }
                    Toast.makeText(mContext, "成功导入" + i + "行测试记录数据", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, "文件错误，请选择正确的测试记录文件！", Toast.LENGTH_LONG).show();
                }
                // Runs after both the import branch and the rejected-header branch. An IOException
                // is only printed, and no Toast is shown.
                isr.close();
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //初始化工具列表
    private void initTools() {
        RecyclerView recyclerView = view4.findViewById(R.id.recycler_view_tool);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Five built-in tools with fixed ids 1 to 5, always listed before the custom ones.
        Tool iTool = new Tool(1, "导入基站工参", R.drawable.importdata, "导入基站工参信息用于自动匹配测试结果和加载图层");
        toolList.add(iTool);
        Tool cTool = new Tool(2, "查询基站信息", R.drawable.searchtool, "查询基站获取基站工参相关信息");
        toolList.add(cTool);
        Tool rTool = new Tool(3, "生成测试报告", R.drawable.report, "根据暂存测试情况生成测试报告");
        toolList.add(rTool);
        Tool sTool = new Tool(4, "设置信号颜色", R.drawable.threshold, "设置Rsrp、RxLev、Sinr信号电平阈值对应颜色");
        toolList.add(sTool);
        Tool startendcallTool = new Tool(5, "自动拨打电话", R.drawable.startendcall, "设置号码、频次和时长，启动自动拨打电话");
        toolList.add(startendcallTool);
        SharedPreferences prToolDefault = getSharedPreferences("tool", MODE_PRIVATE);
        // Custom tools live in slots 11 to 20 of the "tool" preferences, each read through the
        // keys id, name, describe and url followed by the slot number.
        for (int i = 11; i <= 20; i++) {
            String strId = prToolDefault.getString("id" + i, "");
            String strName = prToolDefault.getString("name" + i, "");
            String strDescribe = prToolDefault.getString("describe" + i, "");
            String strUrl = prToolDefault.getString("url" + i, "");

            // Only slots 16 to 20 get defaults, and only when all four keys are empty. Slots 11 to
            // 15 start empty and remain so until something else writes them.
            if (i >= 16 && strId.equals("") && strName.equals("") && strDescribe.equals("") && strUrl.equals("")) {
                //初始化赋值5条自定义工具
                if (i == 16) {
                    strId = Integer.toString(i);
                    strName = "SpeedTest测速";
                    strUrl = "https://speedtest.example/";
                    strDescribe = "测试网络上下行速率";
                } else if (i == 17) {
                    strId = Integer.toString(i);
                    strName = "在线网速测试";
                    strUrl = "https://wangsuceshi.51240.com/";
                    strDescribe = "测试网络上下行速率";
                } else if (i == 18) {
                    strId = Integer.toString(i);
                    strName = "Ping测试";
                    strUrl = "http://mping.chinaz.com/?host=www.baidu.com";
                    strDescribe = "ping时延检测";
                } else if (i == 19) {
                    strId = Integer.toString(i);
                    strName = "在线计算器";
                    strUrl = "https://zaixianjisuanqi.51240.com/";
                    strDescribe = "在线普通和高级计算器";
                } else if (i == 20) {
                    strId = Integer.toString(i);
                    strName = "在线工具集";
                    strUrl = "https://www.51240.com/";
                    strDescribe = "在线工具集（51240便民查询网）";
                }
                //将每个工具同样保存到SharedPreferences文件中
                SharedPreferences.Editor editorToolDefault = getSharedPreferences("tool", MODE_PRIVATE).edit();
                editorToolDefault.putString("id" + strId, strId);
                editorToolDefault.putString("name" + strId, strName);
                editorToolDefault.putString("url" + strId, strUrl);
                editorToolDefault.putString("describe" + strId, strDescribe);
                // apply() writes asynchronously, but the local strings already hold the defaults,
                // so the tool appears on this pass as well.
                editorToolDefault.apply();
            }
            // A slot is shown only when id, name and describe are all non-empty; the url is not
            // checked. For example, slot 12 with only a name stored is skipped.
            if (!strId.equals("")&&!strName.equals("")&&!strDescribe.equals("")){
                // The Tool id is the slot number i, while the description shows the stored strId,
                // and the two may differ for slots 11 to 15.
                Tool uTool = new Tool(i, strName, R.drawable.userdefined, "自定义（ID:" + strId + "）：" + strDescribe);
                toolList.add(uTool);
            }
        }

        ToolAdapter toolAdapter = new ToolAdapter(toolList,mContext,cybedex);
        recyclerView.setAdapter(toolAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    //初始化设置列表值
    private void initSets() {
        // Six fixed settings entries with ids 1 to 6, in display order.
        Set introductionSet = new Set(1, "功能介绍", R.drawable.introduction, "APP功能介绍和使用说明");
        setList.add(introductionSet);
        Set advanceSet = new Set(2, "高级功能", R.drawable.advanced, "您可以捐赠支持该APP开发以获取更多高级功能");
        setList.add(advanceSet);
        Set checkupdateSet = new Set(3, "检查更新", R.drawable.update, "检查软件版本获取更新");
        setList.add(checkupdateSet);
        Set madetoolSet = new Set(4, "定制工具", R.drawable.madetool, "根据用户自定义网站网址添加用户在线工具");
        setList.add(madetoolSet);
        Set aboutmeSet = new Set(5, "联系我们", R.drawable.contactme, "通过微信/邮件/QQ/电话联系我们");
        setList.add(aboutmeSet);
        Set shareSet = new Set(6, "分享", R.drawable.share, "将APP分享给其他好友......");
        setList.add(shareSet);

        RecyclerView recyclerView = view5.findViewById(R.id.recycler_view_set);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        SetAdapter setAdapter = new SetAdapter(setList,mContext);
        recyclerView.setAdapter(setAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the log-file picker, is handled; other codes reach only the super
        // call.
        switch (requestCode) {
            case 1: //选择测试记录文件
                if (resultCode == RESULT_OK) {
                    try {
                        // If data or its Uri cannot be resolved, the exception is printed and
                        // strReadLogFile keeps its earlier value, which the extension check below
                        // then judges.
                        Uri uri = data.getData();
                        strReadLogFile = FileUtils.getFilePathByUri(mContext, uri);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String PostfixName = FileUtils.getExtensionName(strReadLogFile);
                    // The comparison is case-sensitive, so a file ending in upper-case CSV is
                    // rejected.
                    if ("csv".equals(PostfixName)) {
                        // The import is not started here; this message is handed to myHandler2.
                        myHandler2.sendEmptyMessage(3);
                    } else {
                        Toast.makeText(this, "文件错误，请选择csv格式的测试数据文件！", Toast.LENGTH_LONG).show();

                    }
                }
                break;

        }
    }
    //获取颜色电平阈值
    private void getColorThreshold() {
        // Each getInt default is used only while that key is absent from the "threshold"
        // preferences.
        SharedPreferences prThreshold = getSharedPreferences("threshold", MODE_PRIVATE);
        iRsrpTh[0] = prThreshold.getInt("rsrpthreshold0", -80);
        iRsrpTh[1] = prThreshold.getInt("rsrpthreshold1", -90);
        iRsrpTh[2] = prThreshold.getInt("rsrpthreshold2", -100);
        iRsrpTh[3] = prThreshold.getInt("rsrpthreshold3", -105);
        iRsrpTh[4] = prThreshold.getInt("rsrpthreshold4", -110);
        iRsrpTh[5] = prThreshold.getInt("rsrpthreshold5", -120);
        iRxlevTh[0] = prThreshold.getInt("rxlevthreshold0", -50);
        iRxlevTh[1] = prThreshold.getInt("rxlevthreshold1", -60);
        iRxlevTh[2] = prThreshold.getInt("rxlevthreshold2", -70);
        iRxlevTh[3] = prThreshold.getInt("rxlevthreshold3", -80);
        iRxlevTh[4] = prThreshold.getInt("rxlevthreshold4", -90);
        iRxlevTh[5] = prThreshold.getInt("rxlevthreshold5", -100);
        iSinrTh[0] = prThreshold.getInt("sinrthreshold0", 25);
        iSinrTh[1] = prThreshold.getInt("sinrthreshold1", 15);
        iSinrTh[2] = prThreshold.getInt("sinrthreshold2", 10);
        iSinrTh[3] = prThreshold.getInt("sinrthreshold3", 3);
        iSinrTh[4] = prThreshold.getInt("sinrthreshold4", 0);
        iSinrTh[5] = prThreshold.getInt("sinrthreshold5", -3);
    }

    /*************注册信息相关代码************/
    //读取本地保存的序列号并用手机IMEI／IMSI信息进行校验
    private int getVn() {
        // Stays 0 unless every check below passes, so 0 is the result for a missing, mismatched or
        // expired serial.
        int VN = 0;
        int DateLocalSNFile = 0; //本地保存的序列号时间
        int dateNet = 0; //当前日期
        String snLocalNumTxt = "";

        SharedPreferences prSN = getSharedPreferences("serialnumber", MODE_PRIVATE);
        // An empty stored serial skips every check and returns 0.
        snLocalNumTxt = prSN.getString("sn1","");

        if(!snLocalNumTxt.equals("")){
            DateLocalSNFile = prSN.getInt("date1", 0);
            // Reads the VnSaveInfo row whose Id is 1; when no such row exists, its date stays 0
            // and that condition always holds.
            List<VnSaveInfo> vnSave = LitePal.where("Id = ?", "1").find(VnSaveInfo.class);
            int curSerialNumberDate = 0; //程序保存的当前序列号有效时间
            if (vnSave.size()>0) {
                curSerialNumberDate = vnSave.get(0).getSaveCurDate(); //当前序列号有效时间
            }
            // Today's date as an eight-digit yyyyMMdd integer, so numeric comparison follows
            // calendar order.
            dateNet = Integer.valueOf(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis())));
            try {
                // The decoded text is expected to hold the IMEI in characters 0 to 14, the IMSI in
                // 15 to 29, the result digit at 31 and a yyyyMMdd expiry date in 32 to 39;
                // character 30 is never read.
                snLocalNumTxt = EncryptAndDecrypt.decode(strImsi + strImei + "88", snLocalNumTxt);
            } catch (Exception e) {
                e.printStackTrace();
                snLocalNumTxt = "0000000000000000000000000000000000000000";
            }
            // This requires at least 40 characters; a shorter decoded string makes substring
            // throw, and this method does not catch that.
            int DateTxt = Integer.valueOf(snLocalNumTxt.substring(32, 40)); //序列号有效期时间
            //判断序列号IMEI和IMSI是否校验正确，且序列号是不是在有效期内
            if (strImei.equals(snLocalNumTxt.substring(0, 15)) && strImsi.equals(snLocalNumTxt.substring(15, 30))
                    && DateTxt >= dateNet && dateNet >= DateLocalSNFile && dateNet >= curSerialNumberDate) {
                // The result is the single digit at index 31, so it can only be 0 to 9.
                VN = Integer.valueOf(snLocalNumTxt.substring(31, 32));
            }
        }
        return VN;
    }

    //********************功能图层绘制**************************//

    private void DrawFlyLine(){
        if (isDrawflyLine){
            try {
                myHandler3.sendEmptyMessage(2);
                if (isLteLayerShow || isGsmLayerShow || isOtherLayerShow){
                    myHandler3.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
