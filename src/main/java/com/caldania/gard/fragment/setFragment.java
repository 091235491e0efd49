/*
 * Hosts a ViewPager of child pages under a fixed-mode TabLayout. InitView binds both views and
 * marks the fragment prepared. The first InitData call made while the fragment is prepared and
 * visible creates a SetFragmentPagerAdapter, attaches it to the pager and links the tabs to it.
 */
package com.caldania.gard.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldania.gard.R;
import com.caldania.gard.adapter.SetFragmentPagerAdapter;
import com.caldania.gard.base.baseFragment;
import com.caldania.gard.utils.Logger;

public class setFragment extends baseFragment
{
    /**
     * Argument key for the page number; unlike in the other fragments it is not "tag", so it must
     * match between newInstance and myOncreate.
     */
    private static final String ARG_PAGE             = "setFragment";
    private        ViewPager viewPager;
    private        TabLayout tabLayout;
    private        int    mPage = 0;
    private        SetFragmentPagerAdapter pagerAdapter;

    public static setFragment newInstance(int page)
    {
        Bundle   args     = new Bundle();
        args.putInt(ARG_PAGE, page);
        setFragment fragment = new setFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void myOncreate(Bundle savedInstanceState)
    {
        mPage = getArguments().getInt(ARG_PAGE);
    }

    @Override public View InitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = LayoutInflater.from(context).inflate(R.layout.setfragment,container,false);
        viewPager = (ViewPager) view.findViewById(R.id.uViewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.uTabLayout);
        // MODE_FIXED gives every tab an equal share of the bar width, with no horizontal
        // scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });


        isPrepared = true;
        // The adapter is attached only once the fragment is both prepared and visible, so before
        // that the pager and tabs stay empty.
        InitData(999);
        return view;
    }

    @Override public void InitData(int k)
    {
        if (isPrepared == true && isVisible == true && mHasLoadedOnce == false)
        {
            Logger.i("setFragmentInitData.....mPage==" + mPage+"___k=="+k);

            // Pages are built through getChildFragmentManager, so they are nested in this fragment
            // and follow its lifecycle rather than the activity's.
            pagerAdapter = new SetFragmentPagerAdapter(getChildFragmentManager(),context);
            viewPager.setAdapter(pagerAdapter);
            // Must follow setAdapter, because setupWithViewPager builds the tabs from the
            // adapter's pages and titles and then keeps tab and page selection in sync.
            tabLayout.setupWithViewPager(viewPager);

            mHasLoadedOnce = true;
        }
    }

    @Override public void PauseData(){

    }

    @Override public void doClick(View v){

    }
}
