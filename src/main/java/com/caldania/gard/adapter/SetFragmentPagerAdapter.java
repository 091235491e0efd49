/*
 * Supplies two pages to a FragmentPagerAdapter, an itemListfragment and a systemSetFmnt, titled
 * from two string resources. Each fragment that getItem creates is also stored in a SparseArray
 * keyed by position, so getCurrFragment can return it later; for a position whose getItem has not
 * run yet, that lookup returns null.
 */
package com.caldania.gard.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.caldania.gard.R;
import com.caldania.gard.base.baseFragment;
import com.caldania.gard.fragment.secondlevel.itemListfragment;
import com.caldania.gard.fragment.secondlevel.systemSetFmnt;

public class SetFragmentPagerAdapter extends FragmentPagerAdapter {

    int PAGE_COUNT=2;
    private  String tabTitles[] = new String[2];
    private final SparseArray<Object> fragments;
    private Context context;

    public SetFragmentPagerAdapter(FragmentManager fm, android.content.Context context) {
        super(fm);
        this.context=context;
        tabTitles[0] =context.getString(R.string.sSetTab1);
        tabTitles[1] =context.getString(R.string.sSetTab4);
        // PAGE_COUNT is reset from the array length, so adding a page means growing tabTitles,
        // setting its title and adding a getItem case together.
        PAGE_COUNT=tabTitles.length;
        this.fragments = new SparseArray<Object>(getCount());
    }

    @Override
    public Fragment getItem(int position) {
        // A position other than 0 or 1 stores nothing, and the get below then returns null unless
        // something was already stored there.
        switch (position) {
            case 0:
                fragments.put(position, itemListfragment.newInstance(position));
                break;

            case 1:
                // A repeat call for the same position overwrites the stored entry with a new
                // instance.
                fragments.put(position, systemSetFmnt.newInstance(position));
                break;
        }
        return (Fragment)fragments.get(position);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    /**
     * Casts the stored object to baseFragment, so the cast only succeeds if both page fragment
     * classes extend it.
     */
    public baseFragment getCurrFragment(int position){
        return (baseFragment)fragments.get(position);
    }

}
