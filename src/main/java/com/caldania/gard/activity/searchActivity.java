/*
 * Search screen: it loads saved search history and hot keywords and passes both, with a callback,
 * to mSearchLayout. History is stored in shared preferences under "searchold" as one comma-joined
 * string. Hot keywords come from an online parameter split on commas. A search opens
 * SelTagListActivity with the keyword wrapped in %, and clearing or saving history rewrites the
 * stored string. onNewIntent runs initData again so a reused screen shows current history.
 */
package com.caldania.gard.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taltedor.searchmlist.mSearchLayout;
import com.caldania.gard.R;
import com.caldania.gard.base.BaseActivity;
import com.caldania.gard.cls.adv.onlineparameter;
import com.caldania.gard.utils.Logger;
import com.caldania.gard.utils.czp_sharePrefUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class searchActivity extends BaseActivity {
    private Context context;
    private mSearchLayout msearchLy;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.i("searchActivity.....onNewIntent()");
        initData();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.searchactivity);
        msearchLy = (mSearchLayout)findViewById(R.id.msearchlayout);
    }
    @Override
    protected void initData() {
        context = this;
        List<String> lists;
        String keyList = czp_sharePrefUtil.getString(this,"searchold","");
        // An empty saved string gives a null list instead of a list holding one empty entry.
        if (!keyList.equals("")) {
            lists = Arrays.asList(keyList.split(","));
        }else {
            lists = null;
        }
        List<String> hotLists;
        String[] hotArr = onlineparameter.isXhotdata(context).split(",");
        hotLists = Arrays.asList(hotArr);
        msearchLy.initData(lists, hotLists, new mSearchLayout.setSearchCallBackListener() {
            @Override
            public void Search( String seachKey) {
                Logger.i("进行联网搜索....");
                Intent intent = new Intent();
                intent.setClass(context, SelTagListActivity.class);
                // Both extras get % on each side, e.g. "rose" becomes "%rose%"; SelTagListActivity
                // uses them as sent.
                intent.putExtra("tag","%"+seachKey+"%");
                intent.putExtra("cachekey","%"+seachKey+"%");
                searchActivity.this.context.startActivity(intent);
            }

            @Override
            public void Back() {
                Logger.i("finish....");
                finish();
            }

            @Override
            public void ClearOldData() {
                Logger.i("清除历史搜索记录  更新记录原始数据....");
                czp_sharePrefUtil.saveString(searchActivity.this.context,"searchold","");
            }

            @Override
            public void SaveOldData(ArrayList<String> searchKeys) {
                // 保存所有的搜索记录
                Logger.i("保存所有的搜索记录===="+TextUtils.join(",",searchKeys.toArray()));
                // Saved as one comma-joined string that initData splits on commas again, so a
                // keyword containing a comma comes back as separate entries.
                czp_sharePrefUtil.saveString(searchActivity.this.context,"searchold",TextUtils.join(",",searchKeys.toArray()));
            }
        });
    }

}
