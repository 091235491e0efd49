/*
 * Backs a list of font-size choices, one row per FontSizeDialogBean, showing the item's name and
 * content text, with its image marked activated when the item is checked. Each row reuses a
 * recycled view when the ListView offers one, and keeps the child view lookups in a ViewHolder
 * stored as the view's tag. The adapter reads the caller's list on every call and keeps no copy,
 * so changes to a bean's Checked flag show once the owner calls notifyDataSetChanged.
 */
package com.caldania.gard.cls.Dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldania.gard.R;

import java.util.ArrayList;

public class FontSizeDialogAdapter extends BaseAdapter {

    /**
     * Shared with the owning fragment; getCount and getView index straight into it.
     */
    private ArrayList<FontSizeDialogBean> list;
    private Context ct;

    public FontSizeDialogAdapter(Context ct, ArrayList<FontSizeDialogBean> list) {
        this.list = list;
        this.ct = ct;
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
        // Row ids are just positions, so they change if the list is reordered.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FontSizeDialogBean fsdbean = list.get(position);
        View view;
        final ViewHolder holder;
        // A recycled view already carries its ViewHolder as a tag, so the child lookups below run
        // only once for each newly inflated row.
        if (convertView == null) {
            // 没有复用的转化view，那么就new一个新的
            holder = new ViewHolder();

            view = View.inflate(ct, R.layout.fontsizedialog_item, null); //把一个布局转换成view
            holder.Name = (TextView) view.findViewById(R.id.font_Name);
            holder.Content = (TextView) view.findViewById(R.id.font_Content);
            holder.Imageview = (ImageView) view.findViewById(R.id.font_image);
            view.setTag(holder);
        } else {

            view = convertView;
            // 如果复用就取出其中存着的holder对象
            holder = (ViewHolder) view.getTag();
        }

        holder.Name.setText(fsdbean.Name);
        holder.Content.setText(fsdbean.Content);
        // The checked state is shown through the activated flag, so the layout's drawable decides
        // how a selected row looks.
        holder.Imageview.setActivated(fsdbean.Checked);


        //最后要把view这个渲染后的对象给到调用此方法的地方
        return view;
    }


    class ViewHolder { //把所有子控件的引用都放在class里面了
        TextView Name;
        TextView Content;
        ImageView Imageview;
    }


}
