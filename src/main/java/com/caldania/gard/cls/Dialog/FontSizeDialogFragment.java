/*
 * Shows a title-less dialog that lists three font-size choices and marks the one whose name
 * matches the fontLogInName argument. newInstance puts the name in the arguments, onCreate reads
 * it back, and onCreateView builds the list, hands it to FontSizeDialogAdapter and wires row
 * clicks. A click sets Checked on only the clicked bean, refreshes the adapter and passes that
 * bean to the FontSizeDialogInterface set through SetOnItemListener. The dialog does not dismiss
 * itself on a click.
 */
package com.caldania.gard.cls.Dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.caldania.gard.R;
import com.caldania.gard.utils.Logger;

import java.util.ArrayList;

public class FontSizeDialogFragment extends DialogFragment {
    private ArrayList<FontSizeDialogBean> arraylist;
    private FontSizeDialogAdapter adapter; //设置适配器
    private Context ct;
    private String fontLogInName;
    /**
     * Null until SetOnItemListener is called; clicks then update the list without notifying
     * anyone.
     */
    FontSizeDialogInterface fontInterfaceListener;

    /**
     * Create the fragment this way: onCreate reads "fontLogInName" from the arguments this puts in
     * place.
     */
    public static FontSizeDialogFragment newInstance(String fontLogInName) {
        Bundle arguments = new Bundle();
        arguments.putString("fontLogInName", fontLogInName);
        FontSizeDialogFragment fragment = new FontSizeDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ct = getActivity();
        //在onCreate接收参数;
        fontLogInName = getArguments().getString("fontLogInName");
        Logger.i("fontLogInName==" + fontLogInName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.fontsizedialog, container);
        ListView lv = (ListView) v.findViewById(R.id.fontsizelistview);
        // 创建数据
        arraylist = new ArrayList();
        FontSizeDialogBean fsdb = new FontSizeDialogBean();

        fsdb.Name = "小号字";
        // Content holds a style block whose rules set the page's font size and line height for
        // this choice.
        fsdb.Content = "<style> *{font-size:17px;line-height:26px;} .top{font-size:20px;line-height:22px;}  p {color:#666666;} a {color:#666666;} img{max-width:80%;height:auto;}</style>";
        fsdb.Checked = false;


        FontSizeDialogBean fsdb1 = new FontSizeDialogBean();
        fsdb1.Name = "中号字(默认)";
        fsdb1.Content = "<style> *{font-size:19px;line-height:29px;} .top{font-size:20px;line-height:22px;} p {color:#666666;} a {color:#666666;} img{max-width:80%;height:auto;}</style>";
        fsdb1.Checked = false;


        FontSizeDialogBean fsdb2 = new FontSizeDialogBean();
        fsdb2.Name = "大号字";
        fsdb2.Content = "<style>  *{font-size:24px;line-height:36px;} .top{font-size:20px;line-height:22px;} p {color:#363636;} a {color:#363636;} img{max-width:80%;height:auto;}</style>";
        fsdb2.Checked = false;

        arraylist.add(fsdb);
        arraylist.add(fsdb1);
        arraylist.add(fsdb2);

        // 选中与传入名称相同的字号
        if (!TextUtils.isEmpty(fontLogInName)) {
            for (FontSizeDialogBean fontsize : this.arraylist) {
                // TextUtils.equals compares by content, so the name must match an item's Name
                // exactly.
                if (TextUtils.equals(fontsize.Name, fontLogInName)) {
                    fontsize.Checked = true;
                } else {
                    fontsize.Checked = false;
                }
            }
        }

        adapter = new FontSizeDialogAdapter(ct, arraylist);
        // 给ListView设置Adapter
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 改变所有list中对象的checked为false
                for (FontSizeDialogBean fsb : arraylist) {
                    fsb.Checked = false;
                }
                // 设置当前position为true
                arraylist.get(position).Checked = true;
                // adapter数据有变化，需要重新刷新listview
                adapter.notifyDataSetChanged();

                if (fontInterfaceListener != null) {
                    // The callback receives the bean itself, so the caller can read its Content to
                    // apply the chosen style.
                    fontInterfaceListener.CallDoBack(arraylist.get(position));
                }
            }
        });

        return v;
    }

    public void SetOnItemListener(FontSizeDialogInterface fontInterfaceListener) {
        this.fontInterfaceListener = fontInterfaceListener;
    }
}
