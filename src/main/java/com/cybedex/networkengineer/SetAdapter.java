/*
 * Fills a RecyclerView with rows built from a List of Set items, each row showing an image, a name
 * and a description. onCreateViewHolder inflates set_item and attaches two click listeners, one on
 * the whole row and one on its image. Both listeners read the row's current position, look up its
 * Set and switch on getSetId to open a link, start a screen, show a toast or offer a text share.
 * onBindViewHolder only fills the three views, so listeners are attached once per holder and not
 * again on each bind.
 */
package com.cybedex.networkengineer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class SetAdapter extends RecyclerView.Adapter<SetAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference and read on every bind, count and click, so a null
     * list fails in getItemCount.
     */
    private List<Set>mSetList;
    /**
     * Every click handler uses this context to start activities and show toasts; inflation uses
     * the parent's context instead.
     */
    private Context mContext;

    /**
     * Holds the three child views of one row so a bind needs no lookups; setView is the row root
     * that gets the row click listener.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        View setView;
        ImageView setImage;
        TextView setName;
        TextView setDescribe;

        public ViewHolder(View view){
            super(view);
            setView = view;
            setImage = (ImageView) view.findViewById(R.id.set_image);
            setName = (TextView) view.findViewById(R.id.set_name);
            setDescribe = (TextView) view.findViewById(R.id.set_describe);
        }
    }
    public SetAdapter(List<Set>setList,Context context){
        mSetList = setList;
        mContext = context;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.set_item,parent,false);
        // The holder is final so the listeners can ask it for its position when clicked; a holder
        // is reused, so a position fixed here would go stale after scrolling.
        final ViewHolder holder = new ViewHolder(view);
        holder.setView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                Set set = mSetList.get(position);

                // Ids 1 to 6 each map to one action; any other id reaches default and the click
                // does nothing.
                switch (set.getSetId()){
                    case 1:
                        //点击分享
                        Uri uri = Uri.parse("https://pan.baidu.com/s/1ExampleAppLink");
                        // ACTION_VIEW with an https URI hands the link to whichever installed app
                        // handles web links.
                        Intent baiduIntent = new Intent(Intent.ACTION_VIEW);
                        baiduIntent.addCategory(Intent.CATEGORY_BROWSABLE);  // 设置Category属性为BROWSABLE，那么该Activity允许被浏览器调用
                        baiduIntent.setData(uri);

                        mContext.startActivity(baiduIntent);
                        // The toast is shown straight after starting the viewer and carries text
                        // that goes with the link.
                        Toast.makeText(mContext,"提取码：abcd",Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        //点击资料获取
                        Intent getIntent = new Intent(mContext, GetAdvancedActivity.class);
                        mContext.startActivity(getIntent);
                        break;
                    case 3:
                        //点击在线更新
                        Toast.makeText(mContext,"在线更新功能暂不可用，请从下载渠道或者直接联系我（微信：13000000000）获取最新版本！",Toast.LENGTH_LONG).show();
                        break;
                    case 4:
                        //点击工具制作
                        Intent intent = new Intent(mContext, MadeToolActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 5:
                        //点击联系我
                        Toast.makeText(mContext,"联系方式：\n1、QQ群聊：\n1）10000001\n2）10000002\n3）10000003\n2、微信：13000000000\n3、电话：13000000000\n4、邮箱：user@mail.example",Toast.LENGTH_LONG).show();
                        break;
                    case 6:
                        //点击分享
                        Intent cintent =new Intent(android.content.Intent.ACTION_SEND);

                        // A text/plain type with EXTRA_TEXT lets any app that accepts plain-text
                        // shares receive the message.
                        cintent.setType("text/plain"); //纯文本

                        cintent.putExtra(Intent.EXTRA_TEXT,"“网优工程师”APP下载链接：https://pan.baidu.com/s/1ExampleAppLink \n提取码：abcd \n复制这段内容后打开百度网盘手机App，操作更方便哦");

                        cintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // createChooser makes the system show its app picker with the given title
                        // on every share.
                        mContext.startActivity(Intent.createChooser(cintent, "分享"));
                        break;
                    default:
                        break;
                }

            }
        });
        // Case for case, this switch matches the row listener's, except case 1, which opens a
        // different link and shows a different toast. Because the image is a clickable child of
        // the row, a tap on it runs this handler instead of the row's.
        holder.setImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                Set set = mSetList.get(position);

                switch (set.getSetId()){
                    case 1:
                        //点击应用分享
                        Uri uri = Uri.parse("https://pan.baidu.com/s/1ExampleToolLink");
                        Intent baiduIntent = new Intent(Intent.ACTION_VIEW);
                        baiduIntent.addCategory(Intent.CATEGORY_BROWSABLE);  // 设置Category属性为BROWSABLE，那么该Activity允许被浏览器调用
                        baiduIntent.setData(uri);

                        mContext.startActivity(baiduIntent);
                        Toast.makeText(mContext,"提取码：wxyz",Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        //点击资料获取
                        Intent getIntent = new Intent(mContext, GetAdvancedActivity.class);
                        mContext.startActivity(getIntent);
                        break;
                    case 3:
                        //点击在线更新
                        Toast.makeText(mContext,"在线更新功能暂不可用，请从下载渠道或者直接联系我（微信：13000000000）获取最新版本！",Toast.LENGTH_LONG).show();
                        break;
                    case 4:
                        //点击工具制作
                        Intent intent = new Intent(mContext, MadeToolActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 5:
                        //点击联系我
                        Toast.makeText(mContext,"联系方式：\n1、QQ群聊：\n1）10000001\n2）10000002\n3）10000003\n2、微信：13000000000\n3、电话：13000000000\n4、邮箱：user@mail.example",Toast.LENGTH_LONG).show();
                        break;
                    case 6:
                        //点击分享
                        Intent cintent =new Intent(android.content.Intent.ACTION_SEND);

                        cintent.setType("text/plain"); //纯文本

                        cintent.putExtra(Intent.EXTRA_TEXT,"“网优工程师”APP下载链接：https://pan.baidu.com/s/1ExampleAppLink \n提取码：abcd \n复制这段内容后打开百度网盘手机App，操作更方便哦");

                        cintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        mContext.startActivity(Intent.createChooser(cintent, "分享"));
                        break;
                    default:
                        break;
                }

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only data is set here; listeners were attached when the holder was created.
        Set set = mSetList.get(position);
        holder.setImage.setImageResource(set.getImageId());
        holder.setName.setText(set.getName());
        holder.setDescribe.setText(set.getDescribe());
    }

    @Override
    public int getItemCount() {
        return mSetList.size();
    }
}
