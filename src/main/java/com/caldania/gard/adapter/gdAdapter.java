/*
 * Backs a GridView with mSqlBean items, showing each item's getMtext in a TextView and, when a
 * listener is set, reporting taps with the position and that item's getMvalue. Rows are inflated
 * from dapei_gdview_item only when the GridView offers no view to reuse; recycled views carry
 * their ViewHolder in the view tag.
 */
package com.caldania.gard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldania.gard.R;
import com.caldania.gard.bean.mSqlBean;
import com.caldania.gard.utils.Logger;

import java.util.ArrayList;

public class gdAdapter extends BaseAdapter{

    public interface OnItemClickLitener {
        void onItemClick(int position,String mtext);
    }

    private OnItemClickLitener mOnItemClickLitener;
    private ArrayList<mSqlBean> list=new ArrayList<>();
    private Context context;

    /**
     * The list argument replaces the field's initial empty list, so the caller's list is read
     * directly by getCount and getView.
     */
    public gdAdapter(Context context, ArrayList<mSqlBean> list) {
        this.context=context;
          this.list=list;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the item id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Logger.i("gdAdapter  getView--------------");
        final ViewHolder holder;
        // A null view means no recycled cell is available, so one is inflated and its TextView is
        // cached in the tag; otherwise the cached holder is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.dapei_gdview_item, null);
            holder.tv = (TextView) view.findViewById(R.id.gdtextview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv.setText(list.get(position).getMtext());
//        itemClick
        if (mOnItemClickLitener != null) {
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback gets getMvalue, the value behind the label, not the displayed
                    // getMtext.
                    mOnItemClickLitener.onItemClick(position,list.get(position).getMvalue());
                }
            });
        }
        return view;

    }

    public class ViewHolder {
         TextView tv;
    }
}
