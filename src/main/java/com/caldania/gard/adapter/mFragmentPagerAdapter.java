/*
 * Supplies the three top-level pages, a yifukuziFragment, a dapeiFragment and a setFragment, with
 * tab titles from string resources. getItem records each fragment it creates in a SparseArray
 * keyed by position so getCurrFragment can return it later; for a position whose getItem has not
 * run yet, that lookup yields null.
 */
package com.caldania.gard.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.caldania.gard.R;
import com.caldania.gard.base.baseFragment;
import com.caldania.gard.fragment.dapeiFragment;
import com.caldania.gard.fragment.setFragment;
import com.caldania.gard.fragment.yifukuziFragment;

public class mFragmentPagerAdapter extends FragmentPagerAdapter {

    int PAGE_COUNT=3;
    private  String tabTitles[] = new String[3];
    private final SparseArray<Object> fragments;
    private Context context;

    public mFragmentPagerAdapter(FragmentManager fm, android.content.Context context) {
        super(fm);
        this.context=context;

        tabTitles[0] =context.getString(R.string.sTab1);
        tabTitles[1] =context.getString(R.string.sTab2);
        tabTitles[2] =context.getString(R.string.sTab4);
        // PAGE_COUNT is taken from the title array, so the count here is 3 and the three titles
        // must stay in step with the getItem cases.
        PAGE_COUNT=tabTitles.length;
        this.fragments = new SparseArray<Object>(getCount());
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // A repeat call for a position replaces the stored fragment with a new instance.
                fragments.put(position, yifukuziFragment.newInstance(position));
                break;
            case 1:
                fragments.put(position, dapeiFragment.newInstance(position));
                break;

            // Any position other than 0 or 1 gets a setFragment; with three pages, that is only
            // position 2.
            default:
                fragments.put(position, setFragment.newInstance(position));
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
     * Returns the fragment last stored for that position, cast to baseFragment.
     */
    public baseFragment getCurrFragment(int position){
        return (baseFragment)fragments.get(position);
    }

}
