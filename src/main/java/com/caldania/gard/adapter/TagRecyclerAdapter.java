/*
 * Renders rows from the dapei_recycler_item layout, each holding three Glide-loaded images and a
 * GridView of category items. The row count comes only from tagslist, filled in the constructor
 * with nine fixed strings that are not bound to any view. Every bind builds a new gdAdapter from
 * mConfig.getInstance().getFeileiStyleItem(), so each row's grid shows the same data. Click
 * callbacks report the holder position read at tap time, and the placeholder image is chosen per
 * load from onlineparameter.isUseIZhufu.
 */
package com.caldania.gard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caldania.gard.R;
import com.caldania.gard.bean.mConfig;
import com.caldania.gard.cls.adv.onlineparameter;
import com.caldania.gard.utils.Logger;

import java.util.ArrayList;

public class TagRecyclerAdapter extends RecyclerView.Adapter<TagRecyclerAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    Context context;

    ArrayList<String> tagslist = new ArrayList<>();

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Nine entries means getItemCount returns 9; only the count matters, since binding never reads
     * the values.
     */
    public TagRecyclerAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
//        固定的示例数据
        tagslist.add("11");
        tagslist.add("22");
        tagslist.add("33");
        tagslist.add("11");
        tagslist.add("22");
        tagslist.add("33");
        tagslist.add("11");
        tagslist.add("22");
        tagslist.add("33");
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(
                R.layout.dapei_recycler_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The same three addresses are loaded on every bind, so all nine rows show the same three
        // images.
        mImageLoaderdisplayImagePublic("http://img-a.example/uploads/userup/160628/bd_14671079267943.jpg", holder.Image1);
        mImageLoaderdisplayImagePublic("http://img-b.example/uploads/userup/160630/bd_14672551461535.jpg", holder.Image2);
        mImageLoaderdisplayImagePublic("http://img-a.example/uploads/userup/160628/bd_14671079444045.jpg", holder.Image3);
        // A fresh gdAdapter is built on each bind with no click listener set on it, so taps on
        // grid cells are not reported through gdAdapter's callback.
        gdAdapter adapter=new gdAdapter(context, mConfig.getInstance().getFeileiStyleItem());
        holder.gridview.setAdapter(adapter);
        Logger.i("onBindViewHolder...........");
//        itemClick
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at tap time, so a row that moved since binding
                    // reports its current index.
                    int position = holder.getPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
//            itemLongClick
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed, so a click can still
                    // follow on release.
                    return false;
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return tagslist.size();
    }

    /**
     * Looks up the three image slots and the nested GridView once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView Image1, Image2, Image3;
        GridView gridview;

        public MyViewHolder(View view) {
            super(view);
            Image1 = (ImageView) view.findViewById(R.id.imageView1);
            Image2 = (ImageView) view.findViewById(R.id.imageView2);
            Image3 = (ImageView) view.findViewById(R.id.imageView3);
            gridview = (GridView) view.findViewById(R.id.gridView);


        }
    }

    /**
     * isUseIZhufu is read on every load, so the placeholder follows its current value; loaderror
     * is shown when a request fails.
     */
    private void mImageLoaderdisplayImagePublic(final String url, final ImageView imageView) {
        boolean useizhufu_icon=onlineparameter.isUseIZhufu(context);
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(useizhufu_icon?R.mipmap.loadimage:R.mipmap.loadimage_new)
                .error(R.mipmap.loaderror)
                .into(imageView);
    }


}
