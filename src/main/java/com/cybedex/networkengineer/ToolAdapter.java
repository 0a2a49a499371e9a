/*
 * Shows a list of Tool items as RecyclerView rows and turns a tap on a row, or on its image, into
 * opening a screen. onCreateViewHolder inflates tool_item, wraps it in a ViewHolder that caches
 * the image and two text views, and attaches click listeners that look up the tapped row's Tool by
 * its current adapter position; onBindViewHolder fills the cached views from the same list. Tool
 * ids 1 to 5 open fixed activities only when the cybedex level given to the constructor is high
 * enough, and otherwise show a long toast. Ids 11 to 20 open UserToolBrowserActivity with a URL
 * stored per id in the private "tool" preferences, and do nothing while that URL is empty.
 */
package com.cybedex.networkengineer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * Row clicks are wired once per view holder, not once per bind, so the listeners must read the
 * position at click time instead of capturing the position seen during binding.
 */
public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ViewHolder> {

    /**
     * One list backs getItemCount, onBindViewHolder and both click listeners, so an adapter
     * position reported by RecyclerView indexes straight into it; it must be non-null and must
     * match what the RecyclerView was last notified about.
     */
    private List<Tool> mToolList;
    /**
     * Used to start every activity, to show the refusal toast and to open the "tool" preferences;
     * the adapter keeps this reference for as long as it lives.
     */
    private Context mContext;
    /**
     * Set only by the constructor and never changed afterwards; tool ids 11 to 20 ignore it
     * entirely.
     */
    private int cybedex=0;//权限等级，工具1、2需要>=1，工具3、4、5需要>=3
    /**
     * Looks up the three child views once per inflated row so rebinding a recycled row does no
     * further findViewById calls; toolView is the row root that receives taps outside the image.
     */
    static class  ViewHolder extends RecyclerView.ViewHolder{
        View toolView;
        ImageView toolImage;
        TextView toolName;
        TextView toolDescribe;
        public ViewHolder(View view) {
            super(view);
            toolView=view;
            toolImage=(ImageView)view.findViewById(R.id.tool_image);
            toolName=(TextView)view.findViewById(R.id.tool_name);
            toolDescribe=(TextView)view.findViewById(R.id.tool_describe);
        }
    }
    /**
     * Keeps the list and context as given, without copying, so later changes to the caller's list
     * are seen here once RecyclerView is notified.
     */
    public ToolAdapter(List<Tool> toolList,Context context,int cybedex){
        mToolList=toolList;
        mContext=context;
        this.cybedex=cybedex;
    }
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The parent is passed so the row's XML layout params are resolved against it, while
        // attachToRoot is false because RecyclerView attaches the row itself when it lays it out.
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tool_item,parent,false);
        // Declared final so both anonymous listeners below can capture the holder and ask it for
        // its position when a tap arrives.
        final ViewHolder holder=new ViewHolder(view);
        holder.toolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time, so a recycled holder reports whatever Tool it
                // now shows: a holder first bound to position 0 and later rebound to position 7
                // looks up mToolList.get(7).
                int position=holder.getAdapterPosition();
                Tool tool=mToolList.get(position);
                SharedPreferences pref= null;
                String url;
                Intent intent;
                // Opened on every tap rather than cached, so a URL saved for ids 11 to 20 after
                // the adapter was built is already used by the next tap.
                pref = mContext.getSharedPreferences("tool",Context.MODE_PRIVATE);
                // Dispatch is on the Tool's id, not on its position, so reordering the list does
                // not change what a row opens; ids without a case, such as 0 or 6 to 10, fall
                // through and the tap does nothing.
                switch (tool.getToolId()){
                    case 1:
                        // Tools 1 and 2 need level 1 or more while 3 to 5 need 3 or more; with
                        // cybedex 2, a tap on tool 2 opens SearchBtsInfoActivity but a tap on tool
                        // 3 shows the toast instead.
                        if(cybedex>=1) {
                            Intent intent1 = new Intent(mContext, BtsDataActivity.class);
                            mContext.startActivity(intent1);
                        }else {
                            // The long toast asks the user to obtain the advanced features first;
                            // no screen is started on this branch.
                            Toast.makeText(mContext,"没有权限，请先获取高级功能！",Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 2:
                        if(cybedex>=1) {
                            Intent intent2 = new Intent(mContext, SearchBtsInfoActivity.class);
                            mContext.startActivity(intent2);
                        }else {
                            Toast.makeText(mContext,"没有权限，请先获取高级功能！",Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 3:
                        // Same gate as tools 1 and 2 but with the higher threshold; tools 4 and 5
                        // below repeat it.
                        if(cybedex>=3) {
                            Intent intent3 = new Intent(mContext, GenerateReportActivity.class);
                            mContext.startActivity(intent3);
                        }else {
                            Toast.makeText(mContext,"没有权限，请先获取高级功能！",Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 4:
                        if(cybedex>=3) {
                            Intent intent4 = new Intent(mContext, SetThresholdColorActivity.class);
                            mContext.startActivity(intent4);
                        }else {
                            Toast.makeText(mContext,"没有权限，请先获取高级功能！",Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 5:
                        if(cybedex>=3) {
                            Intent intent5 = new Intent(mContext, StartAndEndCallActivity.class);
                            mContext.startActivity(intent5);
                        }else {
                            Toast.makeText(mContext,"没有权限，请先获取高级功能！",Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 11:
                        // Each case reads the key "url" followed by its own id; the "" default
                        // makes a missing key behave exactly like a saved empty one, so the tap is
                        // silently ignored with no toast.
                        url=pref.getString("url11","");
                        if(!url.equals("")){
                            intent=new Intent(mContext,UserToolBrowserActivity.class);
                            // The URL is handed over unchanged as the "extra_url" string extra;
                            // all ten user slots share this one browser screen and differ only in
                            // that extra.
                            intent.putExtra("extra_url",url);
                            mContext.startActivity(intent);
                        }
                        // Every case ends in break, so a tap never runs more than one case.
                        break;
                    case 12:
                        url=pref.getString("url12","");
                        if(!url.equals("")){
                            intent=new Intent(mContext,UserToolBrowserActivity.class);
                            intent.putExtra("extra_url",url);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 13:
                        url=pref.getString("url13","");
                        if(!url.equals("")){
                            intent=new Intent(mContext,UserToolBrowserActivity.class);
                            intent.putExtra("extra_url",url);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 14:
                        url=pref.getString("url14","");
                        if(!url.equals("")){
                            intent=new Intent(mContext,UserToolBrowserActivity.class);
                            intent.putExtra("extra_url",url);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 15:
                        url=pref.getString("url15","");
                        if(!url.equals("")){
                            intent=new Intent(mContext,UserToolBrowserActivity.class);
                            intent.putExtra("extra_url",url);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 16:
                        url=pref.getString("url16","");
                        if(!url.equals("")){
                            intent=new Intent(mContext,UserToolBrowserActivity.class);
                            intent.putExtra("extra_url",url);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 17:
                        url=pref.getString("url17","");
                        if(!url.equals("")){
                            intent=new Intent(mContext,UserToolBrowserActivity.class);
                            intent.putExtra("extra_url",url);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 18:
                        url=pref.getString("url18","");
                        if(!url.equals("")){
                            intent=new Intent(mContext,UserToolBrowserActivity.class);
                            intent.putExtra("extra_url",url);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 19:
                        url=pref.getString("url19","");
                        if(!url.equals("")){
                            intent=new Intent(mContext,UserToolBrowserActivity.class);
                            intent.putExtra("extra_url",url);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 20:
                        url=pref.getString("url20","");
                        if(!url.equals("")){
                            intent=new Intent(mContext,UserToolBrowserActivity.class);
                            intent.putExtra("extra_url",url);
                            mContext.startActivity(intent);
                        }
                        // Slot 20 is the highest handled; a user tool with a larger id is shown in
                        // the list but does nothing when tapped.
                        break;
                }


            }
        });
        // Giving the image its own click listener makes it clickable, so a tap on the image is
        // consumed here and never reaches the row listener; this switch therefore has to stay
        // identical to the row's for both tap targets to behave the same.
        holder.toolImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same click-time lookup as the row listener, so recycled holders resolve to their
                // current Tool.
                int position=holder.getAdapterPosition();
                Tool tool=mToolList.get(position);
                SharedPreferences pref= null;
                String url;
                Intent intent;
                pref = mContext.getSharedPreferences("tool",Context.MODE_PRIVATE);

                // Same id mapping as the row listener: fixed tools gated by cybedex, user slots
                // opened only when their stored URL is non-empty.
                switch (tool.getToolId()){
                    case 1:
                        if(cybedex>=1) {
                            Intent intent1 = new Intent(mContext, BtsDataActivity.class);
                            mContext.startActivity(intent1);
                        }else {
                            Toast.makeText(mContext,"没有权限，请先获取高级功能！",Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 2:
                        if(cybedex>=1) {
                            Intent intent2 = new Intent(mContext, SearchBtsInfoActivity.class);
                            mContext.startActivity(intent2);
                        }else {
                            Toast.makeText(mContext,"没有权限，请先获取高级功能！",Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 3:
                        // Level 3 or more is needed here, so a user with cybedex 1 or 2 gets the
                        // toast for tools 3, 4 and 5.
                        if(cybedex>=3) {
                            Intent intent3 = new Intent(mContext, GenerateReportActivity.class);
                            mContext.startActivity(intent3);
                        }else {
                            Toast.makeText(mContext,"没有权限，请先获取高级功能！",Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 4:
                        if(cybedex>=3) {
                            Intent intent4 = new Intent(mContext, SetThresholdColorActivity.class);
                            mContext.startActivity(intent4);
                        }else {
                            Toast.makeText(mContext,"没有权限，请先获取高级功能！",Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 5:
                        if(cybedex>=3) {
                            Intent intent5 = new Intent(mContext, StartAndEndCallActivity.class);
                            mContext.startActivity(intent5);
                        }else {
                            Toast.makeText(mContext,"没有权限，请先获取高级功能！",Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 11:
                        // As in the row listener, an unset or empty url11 leaves the tap without
                        // effect.
                        url=pref.getString("url11","");
                        if(!url.equals("")){
                            intent=new Intent(mContext,UserToolBrowserActivity.class);
                            intent.putExtra("extra_url",url);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 12:
                        url=pref.getString("url12","");
                        if(!url.equals("")){
                            intent=new Intent(mContext,UserToolBrowserActivity.class);
                            intent.putExtra("extra_url",url);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 13:
                        url=pref.getString("url13","");
                        if(!url.equals("")){
                            intent=new Intent(mContext,UserToolBrowserActivity.class);
                            intent.putExtra("extra_url",url);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 14:
                        url=pref.getString("url14","");
                        if(!url.equals("")){
                            intent=new Intent(mContext,UserToolBrowserActivity.class);
                            intent.putExtra("extra_url",url);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 15:
                        url=pref.getString("url15","");
                        if(!url.equals("")){
                            intent=new Intent(mContext,UserToolBrowserActivity.class);
                            intent.putExtra("extra_url",url);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 16:
                        url=pref.getString("url16","");
                        if(!url.equals("")){
                            intent=new Intent(mContext,UserToolBrowserActivity.class);
                            intent.putExtra("extra_url",url);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 17:
                        url=pref.getString("url17","");
                        if(!url.equals("")){
                            intent=new Intent(mContext,UserToolBrowserActivity.class);
                            intent.putExtra("extra_url",url);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 18:
                        url=pref.getString("url18","");
                        if(!url.equals("")){
                            intent=new Intent(mContext,UserToolBrowserActivity.class);
                            intent.putExtra("extra_url",url);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 19:
                        url=pref.getString("url19","");
                        if(!url.equals("")){
                            intent=new Intent(mContext,UserToolBrowserActivity.class);
                            intent.putExtra("extra_url",url);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 20:
                        url=pref.getString("url20","");
                        if(!url.equals("")){
                            intent=new Intent(mContext,UserToolBrowserActivity.class);
                            intent.putExtra("extra_url",url);
                            mContext.startActivity(intent);
                        }
                        break;
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Tool tool=mToolList.get(position);
        // The image is a resource id held by the Tool, so it is set directly with no decoding or
        // loading step.
        holder.toolImage.setImageResource(tool.getImageId());
        holder.toolName.setText(tool.getName());
        holder.toolDescribe.setText(tool.getDescribe());
    }

    @Override
    public int getItemCount() {
        // The list's size is the number of positions RecyclerView may pass to onBindViewHolder and
        // to the click lookups, so every position from 0 to size minus 1 is a valid index into
        // mToolList.
        return mToolList.size();
    }
}
