/*
 * Binds a list of CollectBean records into rows inflated from collect_item, showing each record's
 * titleName, collectTime and titleId as text. The list passed to the constructor is kept by
 * reference and read on every bind, and getItemCount reports its size, so changes the caller makes
 * to that list are what the adapter shows after a notify call. Click and long-click callbacks are
 * wired during binding only if a listener is already set, so setOnItemClickLitener should be
 * called before rows are bound.
 */
package com.caldania.gard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldania.gard.R;
import com.caldania.gard.bean.CollectBean;

import java.util.ArrayList;
import java.util.List;

public class CollectRecyclerAdapter extends RecyclerView.Adapter<CollectRecyclerAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    Context context;
    List<CollectBean> tagslist = new ArrayList<>();

    /**
     * Callback pair for row taps; both receive the row's itemView and the position that was passed
     * to onBindViewHolder for that row.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * The list argument replaces the empty ArrayList the field starts with, so a null list would
     * fail in getItemCount.
     */
    public CollectRecyclerAdapter(Context context, List<CollectBean> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.tagslist = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(
                R.layout.collect_item, parent, false));
        return holder;
    }

    /**
     * 设置值
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tv_title.setText(tagslist.get(position).titleName);
        holder.tv_pub_date.setText(tagslist.get(position).collectTime);
        holder.arcId.setText(tagslist.get(position).titleId+"");
//        itemClick
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time, not looked up again when the
                    // tap happens.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
//            itemLongClick
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickLitener.onItemLongClick(holder.itemView, position);
                    // Returning true consumes the long press, so no click follows on release.
                    return true;
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return tagslist.size();
    }

    /**
     * Caches the three TextViews of a collect_item row once per inflation, so each bind only sets
     * text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView arcId;
        TextView tv_pub_date, tv_title;

        public MyViewHolder(View view) {
            super(view);
            arcId= (TextView) view.findViewById(R.id.arcId);
            tv_pub_date = (TextView) view.findViewById(R.id.tv_pub_date);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }


}
