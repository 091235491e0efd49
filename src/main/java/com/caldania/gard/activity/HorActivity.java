/*
 * Builds a tabbed pager from the mSqlBean list passed in the intent. mHorPagerAdapter turns each
 * list entry into a page, and TabLayout takes its tabs from that adapter.
 */
package com.caldania.gard.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.caldania.gard.R;
import com.caldania.gard.adapter.mHorPagerAdapter;
import com.caldania.gard.base.BaseActivity;
import com.caldania.gard.bean.mSqlBean;

import java.util.ArrayList;

/**
 * 分类页：extra "taglist" 的每一项一个标签页，每页一个 horitemsfragment。
 */
public class HorActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void initView() {
        setContentView(R.layout.horactivity);
        tabLayout = (TabLayout) findViewById(R.id.horTabLayout);
        viewPager = (ViewPager) findViewById(R.id.horViewPager);
        findViewById(R.id.lLayout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        ArrayList<mSqlBean> taglist = getIntent().getParcelableArrayListExtra("taglist");
        // feileiFragment opens this screen without the extra: no tabs then.
        if (taglist == null) taglist = new ArrayList<mSqlBean>();
        // The adapter uses the support fragment manager because each page is a fragment.
        viewPager.setAdapter(new mHorPagerAdapter(getSupportFragmentManager(), this, taglist));
        // Scrollable mode keeps tabs at their natural width instead of squeezing many tags into
        // the screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // This comes after setAdapter so the tabs can be built from the adapter's pages and follow
        // page swipes.
        tabLayout.setupWithViewPager(viewPager);
    }
}
