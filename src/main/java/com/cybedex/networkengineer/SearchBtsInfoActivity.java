/*
 * Lets the user look up a cell by name in one of three locally stored tables and page through the
 * matches one at a time. onCreate fills the name field's suggestion list from all three tables,
 * sizes the scroll area and wires four buttons. A search stores the match list for the chosen type
 * along with intSum and intNumber, and Prev and Next move intNumber within 0..intSum-1. Each
 * display takes two steps in order: a getSearch* method copies one record into the shared string
 * fields, then getBackSearchResult writes those fields into the 24 text views.
 */
package com.cybedex.networkengineer;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.litepal.LitePal;

public class SearchBtsInfoActivity extends AppCompatActivity {
    private static final String TAG="MainActivity";
    private Context mContext;
    AutoCompleteTextView searchAutoCompleteTextView;
    TextView searchNumber,searchSum;
    Spinner sprType;
    /**
     * Hold the record currently shown, and the three record types share them: for example sTacLac
     * takes the TAC for LTE and the LAC for GSM. Each getSearch* method sets a field it has no
     * value for to "", so values from an earlier record don't stay on screen.
     */
    private String sType,sCellName="",sTacLac="",sEciCi="",sEnBid="",sCid="",sEarfcnBcch="",sBandTch="",sFreq="",sPciBsic="",sBw="",
            sLongitude="",sLatitude="",sBeamWidth="",sAzimuth="",sPower="",sHeight="",sTilt="",sRadius="",sExtend1="",sExtend2="",
            sExtend3="",sExtend4="",sExtend5="",sExtend6="";
    /**
     * Indexed in the order getBackSearchResult uses, from 0 for cell name to 23 for the sixth
     * extend field.
     */
    TextView[] searchBtsInfo=new TextView[24];
    List<LteInfo> searchLteInfos;
    List<GsmInfo> searchGsmInfos;
    List<OtherInfo> searchOtherInfos;
    /**
     * intNumber is the zero-based index into the current result list and intSum is that list's
     * size. intSum stays 0 until a search finds something, and Prev and Next check that.
     */
    int intNumber=0,intSum=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bts_info);
        mContext=this;
        searchAutoCompleteTextView=findViewById(R.id.searchAutoCompleteTextView);

        // Only the CellName column is fetched because these rows only feed the name suggestions.
        List<LteInfo> list1= LitePal.select("CellName").find(LteInfo.class);
        List<GsmInfo> list2= LitePal.select("CellName").find(GsmInfo.class);
        List<OtherInfo> list3= LitePal.select("CellName").find(OtherInfo.class);
        // Sized to the sum of the three lists so the loops below fill it end to end with one
        // running index. For example, 3 LTE, 2 GSM and 1 other row fill slots 0-2, 3-4 and 5.
        String[] data=new String[list1.size()+list2.size()+list3.size()];
        int number=0;
        for(int i=0;i<list1.size();i++){
            data[number]=list1.get(i).getCellName();
            number++;
        }
        for(int i=0;i<list2.size();i++){
            data[number]=list2.get(i).getCellName();
            number++;
        }
        for(int i=0;i<list3.size();i++){
            data[number]=list3.get(i).getCellName();
            number++;
        }

        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this,android.R.layout.simple_dropdown_item_1line,data);
        searchAutoCompleteTextView.setAdapter(adapter);

        // Sets the scroll area to 70% of the screen height in pixels, so 1920 gives 1344. The
        // multiply comes before the divide, which keeps integer 7/10 from becoming 0. Any failure
        // is logged and the layout's own height is kept.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int mHeight = dm.heightPixels;
            ScrollView mScrollView = findViewById(R.id.search_ScrollView);
            ViewGroup.LayoutParams lp=mScrollView.getLayoutParams();
            lp.height=mHeight*7/10;
            mScrollView.setLayoutParams(lp);
        }catch (Exception ex){
            ex.printStackTrace();
            Log.e(TAG,ex.toString());
        }

        searchNumber=findViewById(R.id.searchNumber);
        searchSum=findViewById(R.id.searchSum);

        searchBtsInfo[0]=findViewById(R.id.search_CellName);
        searchBtsInfo[1]=findViewById(R.id.search_Tac);
        searchBtsInfo[2]=findViewById(R.id.search_Eci);
        searchBtsInfo[3]=findViewById(R.id.search_EnBID);
        searchBtsInfo[4]=findViewById(R.id.search_CID);
        searchBtsInfo[5]=findViewById(R.id.search_Earfcn);
        searchBtsInfo[6]=findViewById(R.id.search_Band);
        searchBtsInfo[7]=findViewById(R.id.search_Freq);
        searchBtsInfo[8]=findViewById(R.id.search_Pci);
        searchBtsInfo[9]=findViewById(R.id.search_Bw);
        searchBtsInfo[10]=findViewById(R.id.search_Longitude);
        searchBtsInfo[11]=findViewById(R.id.search_Latitude);
        searchBtsInfo[12]=findViewById(R.id.search_BeamWidth);
        searchBtsInfo[13]=findViewById(R.id.search_Azimuth);
        searchBtsInfo[14]=findViewById(R.id.search_Power);
        searchBtsInfo[15]=findViewById(R.id.search_Height);
        searchBtsInfo[16]=findViewById(R.id.search_Tilt);
        searchBtsInfo[17]=findViewById(R.id.search_Radius);
        searchBtsInfo[18]=findViewById(R.id.search_Extend1);
        searchBtsInfo[19]=findViewById(R.id.search_Extend2);
        searchBtsInfo[20]=findViewById(R.id.search_Extend3);
        searchBtsInfo[21]=findViewById(R.id.search_Extend4);
        searchBtsInfo[22]=findViewById(R.id.search_Extend5);
        searchBtsInfo[23]=findViewById(R.id.search_Extend6);

        Button btnSearch=findViewById(R.id.btn_SearchBtsInfo);
        Button btnPrev=findViewById(R.id.btn_SearchPrev);
        Button btnNext=findViewById(R.id.btn_SearchNext);
        Button btnBack=findViewById(R.id.btnBack2);


        sprType=findViewById(R.id.spinner_type);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The spinner text chooses the table and must equal "LTE", "GSM" or "其他"
                    // exactly, otherwise no query runs. sType is saved here, so later paging uses
                    // the type of the stored list even if the spinner changes afterwards.
                    sType = (String) sprType.getSelectedItem();
                    String et = searchAutoCompleteTextView.getText().toString();

                    // Every new search starts again at the first match.
                    intNumber = 0;
                    if (sType.equals("LTE")) {
                        // Substring match: the typed text is wrapped in % wildcards and passed as
                        // a bound parameter, so an empty field matches every cell name.
                        searchLteInfos = LitePal.where("CellName like ?", "%" + et + "%").find(LteInfo.class);
                        intSum = searchLteInfos.size();
                        if (intSum > 0) {
                            getSearchLteInfos(intNumber);
                            searchNumber.setText("" + (intNumber + 1));
                            searchSum.setText("" + intSum);
                        }
                    } else if (sType.equals("GSM")) {
                        searchGsmInfos = LitePal.where("CellName like ?", "%" + et + "%").find(GsmInfo.class);
                        intSum = searchGsmInfos.size();
                        if (intSum > 0) {
                            getSearchGsmInfos(intNumber);
                            searchNumber.setText("" + (intNumber + 1));
                            searchSum.setText("" + intSum);
                        }
                    } else if (sType.equals("其他")) {
                        searchOtherInfos = LitePal.where("CellName like ?", "%" + et + "%").find(OtherInfo.class);
                        intSum = searchOtherInfos.size();
                        if (intSum > 0) {
                            getSearchOhterInfos(intNumber);
                            searchNumber.setText("" + (intNumber + 1));
                            searchSum.setText("" + intSum);
                        }
                    }
                    // When nothing matched, the shared fields are blanked and both counters show
                    // 0, so the call below clears the views instead of leaving the last result on
                    // screen.
                    if(intSum==0){
                        sCellName="";sTacLac="";sEciCi="";sEnBid="";sCid="";sEarfcnBcch="";sBandTch="";sFreq="";sPciBsic="";sBw="";
                        sLongitude="";sLatitude="";sBeamWidth="";sAzimuth="";sPower="";sHeight="";sTilt="";sRadius="";sExtend1="";sExtend2="";
                        sExtend3="";sExtend4="";sExtend5="";sExtend6="";
                        searchNumber.setText("0");
                        searchSum.setText("0");
                    }
                    // Runs on both paths, so the views always show the fields as they were just
                    // set.
                    getBackSearchResult();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // intSum is 0 before the first successful search, so this check also stops paging
                // while sType and the lists are still unset.
                if(intSum>0){
                    // The index moves first and is checked afterwards, and it is moved back if it
                    // went out of range. For example, at index 0 Prev makes it -1, shows a toast
                    // and restores it to 0.
                    intNumber--;
                    if(intNumber>=0){
                        if(sType.equals("LTE")){
                            getSearchLteInfos(intNumber);
                            searchNumber.setText(""+(intNumber+1));
                        }else if(sType.equals("GSM")){
                            getSearchGsmInfos(intNumber);
                            searchNumber.setText(""+(intNumber+1));
                        }else if(sType.equals("其他")){
                            getSearchOhterInfos(intNumber);
                            searchNumber.setText(""+(intNumber+1));
                        }
                        getBackSearchResult();
                    }else {
                        Toast.makeText(mContext, "已经是第一条", Toast.LENGTH_LONG).show();
                        intNumber++;
                    }
                }else {
                    Toast.makeText(mContext, "未搜索或搜索站点数量为0", Toast.LENGTH_LONG).show();
                }
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(intSum>0){
                    // Uses the same move-then-check pattern: with intSum 5 at index 4, Next makes
                    // it 5, fails intNumber<intSum, and goes back to 4.
                    intNumber++;
                    if(intNumber<intSum){
                        if(sType.equals("LTE")){
                            getSearchLteInfos(intNumber);
                            searchNumber.setText(""+(intNumber+1));
                        }else if(sType.equals("GSM")){
                            getSearchGsmInfos(intNumber);
                            searchNumber.setText(""+(intNumber+1));
                        }else if(sType.equals("其他")){
                            getSearchOhterInfos(intNumber);
                            searchNumber.setText(""+(intNumber+1));
                        }
                        getBackSearchResult();
                    }else {
                        Toast.makeText(mContext, "已经是最后一条", Toast.LENGTH_LONG).show();
                        intNumber--;
                    }
                }else {
                    Toast.makeText(mContext, "未搜索或搜索站点数量为0", Toast.LENGTH_LONG).show();
                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Copies the LTE record at the given index into the shared fields. The index must be in
     * 0..size-1, which the callers ensure, and the six extend fields are blanked.
     */
    private void getSearchLteInfos(int number){
        sCellName=searchLteInfos.get(number).getCellName();
        sTacLac=searchLteInfos.get(number).getTAC();
        sEciCi=searchLteInfos.get(number).getECI();
        sEnBid=searchLteInfos.get(number).getEnBID();
        sCid=searchLteInfos.get(number).getCID();
        sEarfcnBcch=searchLteInfos.get(number).getEarfcn();
        sBandTch=searchLteInfos.get(number).getBand();
        sFreq=searchLteInfos.get(number).getFreq();
        sPciBsic=searchLteInfos.get(number).getPCI();
        sBw=searchLteInfos.get(number).getBW();
        sLongitude=searchLteInfos.get(number).getLongitude();
        sLatitude=searchLteInfos.get(number).getLatitude();
        sBeamWidth=searchLteInfos.get(number).getBeamWidth();
        sAzimuth=searchLteInfos.get(number).getAzimuth();
        sPower=searchLteInfos.get(number).getPower();
        sHeight=searchLteInfos.get(number).getHeight();
        sTilt=searchLteInfos.get(number).getTilt();
        sRadius=searchLteInfos.get(number).getRadius();
        sExtend1="";sExtend2="";sExtend3="";sExtend4="";sExtend5="";sExtend6="";
    }
    /**
     * Puts GSM's LAC, CI, BCCH, TCH and BSIC into the slots LTE uses for TAC, ECI, EARFCN, band
     * and PCI. The slots with no GSM value are set to "".
     */
    private void getSearchGsmInfos(int number){
        sCellName=searchGsmInfos.get(number).getCellName();
        sTacLac=searchGsmInfos.get(number).getLAC();
        sEciCi=searchGsmInfos.get(number).getCI();
        sEnBid="";
        sCid="";
        sEarfcnBcch=searchGsmInfos.get(number).getBCCH();
        sBandTch=searchGsmInfos.get(number).getTCH();
        sFreq="";
        sPciBsic=searchGsmInfos.get(number).getBSIC();
        sBw="";
        sLongitude=searchGsmInfos.get(number).getLongitude();
        sLatitude=searchGsmInfos.get(number).getLatitude();
        sBeamWidth=searchGsmInfos.get(number).getBeamWidth();
        sAzimuth=searchGsmInfos.get(number).getAzimuth();
        sPower=searchGsmInfos.get(number).getPower();
        sHeight=searchGsmInfos.get(number).getHeight();
        sTilt=searchGsmInfos.get(number).getTilt();
        sRadius=searchGsmInfos.get(number).getRadius();
        sExtend1="";sExtend2="";sExtend3="";sExtend4="";sExtend5="";sExtend6="";
    }

    /**
     * Other records fill only the name, position, beam width, azimuth, radius and the six extend
     * fields, and every other slot becomes "".
     */
    private void getSearchOhterInfos(int number){
        sCellName=searchOtherInfos.get(number).getCellName();
        sTacLac="";
        sEciCi="";
        sEnBid="";
        sCid="";
        sEarfcnBcch="";
        sBandTch="";
        sFreq="";
        sPciBsic="";
        sBw="";
        sLongitude=searchOtherInfos.get(number).getLongitude();
        sLatitude=searchOtherInfos.get(number).getLatitude();
        sBeamWidth=searchOtherInfos.get(number).getBeamWidth();
        sAzimuth=searchOtherInfos.get(number).getAzimuth();
        sPower="";
        sHeight="";
        sTilt="";
        sRadius=searchOtherInfos.get(number).getRadius();
        sExtend1=searchOtherInfos.get(number).getExtend1();
        sExtend2=searchOtherInfos.get(number).getExtend2();
        sExtend3=searchOtherInfos.get(number).getExtend3();
        sExtend4=searchOtherInfos.get(number).getExtend4();
        sExtend5=searchOtherInfos.get(number).getExtend5();
        sExtend6=searchOtherInfos.get(number).getExtend6();
    }
    /**
     * Pushes the 24 shared fields into the views by array index. It reads only the fields, so
     * calling it without a getSearch* call first just repaints the current values.
     */
    private void getBackSearchResult(){
        searchBtsInfo[0].setText(sCellName);
        searchBtsInfo[1].setText(sTacLac);
        searchBtsInfo[2].setText(sEciCi);
        searchBtsInfo[3].setText(sEnBid);
        searchBtsInfo[4].setText(sCid);
        searchBtsInfo[5].setText((sEarfcnBcch));
        searchBtsInfo[6].setText(sBandTch);
        searchBtsInfo[7].setText(sFreq);
        searchBtsInfo[8].setText(sPciBsic);
        searchBtsInfo[9].setText(sBw);
        searchBtsInfo[10].setText(sLongitude);
        searchBtsInfo[11].setText(sLatitude);
        searchBtsInfo[12].setText(sBeamWidth);
        searchBtsInfo[13].setText(sAzimuth);
        searchBtsInfo[14].setText(sPower);
        searchBtsInfo[15].setText(sHeight);
        searchBtsInfo[16].setText(sTilt);
        searchBtsInfo[17].setText(sRadius);
        searchBtsInfo[18].setText(sExtend1);
        searchBtsInfo[19].setText(sExtend2);
        searchBtsInfo[20].setText(sExtend3);
        searchBtsInfo[21].setText(sExtend4);
        searchBtsInfo[22].setText(sExtend5);
        searchBtsInfo[23].setText(sExtend6);
    }
}
