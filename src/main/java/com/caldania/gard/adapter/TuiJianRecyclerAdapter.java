/*
 * Lists downloadable apps described by apkurlsbean entries, each row showing a name, an icon and a
 * download button whose label and background level reflect the app's state. The constructor takes
 * a package list from MyDownPageUtil.initpackagNameCodeList and creates a DownSuccess checker, and
 * every bind compares its entry against both. Binding writes the havedown flag onto the bean, and
 * the button's click handler reads that flag to either show an installed message or serialise the
 * bean and hand it to MyDownUtils.onMessagedown.
 */
package com.caldania.gard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.caldania.gard.R;
import com.caldania.gard.cls.adv.onlineparameter;
import com.caldania.gard.cls.apkdownutil.DownSuccess;
import com.caldania.gard.cls.apkdownutil.JsonAnaly;
import com.caldania.gard.cls.apkdownutil.MyDownPageUtil;
import com.caldania.gard.cls.apkdownutil.MyDownUtils;
import com.caldania.gard.bean.czp_packageBean;
import com.caldania.gard.cls.apkdownutil.apkurlsbean;

import java.util.ArrayList;
import java.util.List;

public class TuiJianRecyclerAdapter extends RecyclerView.Adapter<TuiJianRecyclerAdapter.MyViewHolder> {

    private Context ct;
    private LayoutInflater mInflater;
    DownSuccess downSuccess;
    private List<apkurlsbean> list;
    private ArrayList<czp_packageBean> packagNameList;


    public TuiJianRecyclerAdapter(Context context, List<apkurlsbean> list) {
        this.ct = context;
        mInflater = LayoutInflater.from(ct);
        this.list = list;
        downSuccess = new DownSuccess(ct);
        // The package list is taken once here, and every later bind compares against this same
        // list.
        packagNameList =MyDownPageUtil.initpackagNameCodeList(context);
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(
                R.layout.tuijianitem, parent, false));
        return holder;
    }

    /**
     * 设置值
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //判断是否已安装
            if (MyDownUtils.detectApkHave(packagNameList,list.get(position))) {
                holder.download.setText("已安装");
                // havedown is set here during binding and read by the click handler below, so the
                // tap decision depends on the state found at the last bind.
                list.get(position).havedown = true;
                holder.download.getBackground().setLevel(2);
            } else {
                //检测是否已下载过
                if (downSuccess.decideHasDown(list.get(position))) {
                    holder.download.setText("已下载点击安装");
                    list.get(position).havedown = false;
                } else {
                    holder.download.setText("下载");
                    list.get(position).havedown = false;
                }
                holder.download.getBackground().setLevel(1);
            }


        holder.name.setText(list.get(position).getApktitlename());

        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is fetched at tap time through the position captured when the row was
                // bound.
                apkurlsbean msg = list.get(position);
                if (msg.havedown) {
                    Toast.makeText(ct, msg.getApktitlename() + " 已经安装了。", Toast.LENGTH_SHORT).show();
                } else {
                    // The whole bean is turned into a JSON string with JsonAnaly.createGsonString
                    // and passed as text to MyDownUtils.onMessagedown.
                    String singleJson = JsonAnaly.createGsonString(msg);
                    MyDownUtils.onMessagedown(ct, singleJson);
                    Toast.makeText(ct, "开始下载:" + msg.getApktitlename(), Toast.LENGTH_SHORT).show();
                    //尚未成功下载时,标记为用户已点击下载
                    if (!downSuccess.decideHasDown(msg)) {
                        msg.clickhavedown = true;
                    }
                }
            }
        });
        // The placeholder is chosen on every bind; getFilename supplies what Glide loads into the
        // icon.
        boolean useizhufu_icon=onlineparameter.isUseIZhufu(ct);
        Glide.with(ct)
                .load(list.get(position).getFilename())
                .asBitmap()
                .placeholder(useizhufu_icon?R.mipmap.loadimage:R.mipmap.loadimage_new)
                .error(R.mipmap.loaderror)
                .into(holder.icon);


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        Button download;
        TextView name;
        ImageView icon;

        public MyViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.name);
            download = (Button) view.findViewById(R.id.download);



        }
    }


}
