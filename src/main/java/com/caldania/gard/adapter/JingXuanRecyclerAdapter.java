/*
 * Shows a fixed set of titles as image cards built from the jingxuan_recycler_item layout. Each
 * card's background image is loaded with Glide from czp_storeUrl.JingXuanImageUrl followed by the
 * row position and ".png", and the same title string fills both the centre and the bottom text
 * views. The placeholder drawable is chosen per load from onlineparameter.isUseIZhufu, with
 * loaderror shown when a load fails. Click callbacks read the holder's current position at tap
 * time rather than the bound one.
 */
package com.caldania.gard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldania.gard.R;
import com.caldania.gard.cls.adv.onlineparameter;
import com.caldania.gard.utils.Logger;
import com.caldania.gard.utils.czp_storeUrl;

import java.util.ArrayList;

public class JingXuanRecyclerAdapter extends RecyclerView.Adapter<JingXuanRecyclerAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    Context context;

    ArrayList<String> tagslist = new ArrayList<>();

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Fills tagslist with thirteen entries, five titles cycling in order, so getItemCount returns
     * 13 and positions run from 0 to 12.
     */
    public JingXuanRecyclerAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
//        固定的示例标题
        tagslist.add("时尚街拍");
        tagslist.add("品牌");
        tagslist.add("明星装扮");
        tagslist.add("服饰走廊");
        tagslist.add("时尚鞋和包包");
        tagslist.add("时尚街拍");
        tagslist.add("品牌");
        tagslist.add("明星装扮");
        tagslist.add("服饰走廊");
        tagslist.add("时尚鞋和包包");
        tagslist.add("时尚街拍");
        tagslist.add("品牌");
        tagslist.add("明星装扮");
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Every row uses the same layout, so viewType is not consulted.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(
                R.layout.jingxuan_recycler_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Logger.i("jingxuan   recycler onBindViewHolder........");

        // Images are matched to rows by index, not by title: position 3, for example, loads
        // JingXuanImageUrl + "3.png", even though its title repeats the one at position 8.
        mImageLoaderdisplayImagePublic(czp_storeUrl.JingXuanImageUrl + position+".png", holder.imgBackground);
        holder.tvCenterTitle.setText(tagslist.get(position));
        holder.tvboomtile.setText(tagslist.get(position));
//        itemClick
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading getPosition at tap time gives the row's current position, so a row
                    // that moved since binding still reports where it is now.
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
                    // Returning false leaves the long press unconsumed, so the click listener can
                    // also fire when the finger lifts, after onItemLongClick.
                    return false;
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return tagslist.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBackground;
        TextView tvCenterTitle, tvboomtile;

        public MyViewHolder(View view) {
            super(view);
            imgBackground = (ImageView) view.findViewById(R.id.imageViewBackground);
            tvCenterTitle = (TextView) view.findViewById(R.id.textViewCenterTitle);
            tvboomtile = (TextView) view.findViewById(R.id.textViewboomtile);


        }
    }

    /**
     * Starts a Glide bitmap load bound to context into imageView; isUseIZhufu is evaluated on
     * every call, so the placeholder choice follows its current value rather than one fixed at
     * construction.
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
