/*
 * Builds one horitemsfragment page per mSqlBean in the given list, using getMtext as the tab title
 * and getMvalue as the fragment argument. The list is kept by reference, but its size is read only
 * once, in the constructor, so adding to the list later does not change the page count.
 */
package com.caldania.gard.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.caldania.gard.base.baseFragment;
import com.caldania.gard.bean.mSqlBean;
import com.caldania.gard.fragment.secondlevel.horitemsfragment;

import java.util.ArrayList;

public class mHorPagerAdapter extends FragmentPagerAdapter {

    int PAGE_COUNT=4;
    private ArrayList<mSqlBean>  tabTitles ;
    private final SparseArray<Object> fragments;
    private Context context;

    public mHorPagerAdapter(FragmentManager fm, android.content.Context context, ArrayList<mSqlBean> list) {
        super(fm);
        this.context=context;
        tabTitles= list;
        // PAGE_COUNT is fixed here; a list with four items gives four pages, whatever the list
        // later holds.
        PAGE_COUNT=tabTitles.size();
        this.fragments = new SparseArray<Object>(getCount());
    }

    @Override
    public Fragment getItem(int position) {
                // getMvalue is passed for both arguments of newInstance.
                fragments.put(position, horitemsfragment.newInstance(tabTitles.get(position).getMvalue(),tabTitles.get(position).getMvalue()));
        return (Fragment)fragments.get(position);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position).getMtext();
    }

    /**
     * Returns null until getItem has run for that position.
     */
    public baseFragment getCurrFragment(int position){
        return (baseFragment)fragments.get(position);
    }

}
