/*
 * Shows a page in a pull-to-refresh container whose spinner stops after six seconds without
 * reloading anything. doClick routes clicks on five views to other activities. InitData only logs
 * and marks the page loaded, the first time it runs while the fragment is prepared and visible.
 */
package com.caldania.gard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.caldania.gard.R;
import com.caldania.gard.activity.HorActivity;
import com.caldania.gard.activity.SelTagListActivity;
import com.caldania.gard.activity.lookActivity;
import com.caldania.gard.activity.searchActivity;
import com.caldania.gard.base.baseFragment;
import com.caldania.gard.utils.Logger;

public class feileiFragment extends baseFragment
{
    /**
     * Bundle key shared by newInstance and myOncreate for the page number.
     */
    private static   String ARG_PAGE             = "tag";
    private          int mPage = 0;
    private          SwipeRefreshLayout mSwipeLayout;
    /**
     * Bound to the Looper of the thread that constructs the fragment, normally the main thread, so
     * the delayed runnable can touch the SwipeRefreshLayout.
     */
    private          Handler handler = new Handler();
    private Animation scaleAnimation;

    public static baseFragment newInstance(int page)
    {
        Bundle   args     = new Bundle();
        args.putInt(ARG_PAGE, page);
        feileiFragment fragment = new feileiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void myOncreate(Bundle savedInstanceState)
    {
        mPage =  getArguments().getInt(ARG_PAGE);
    }

    @Override public View InitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.feileifragment,container,false);
        InitSwipeRefreshLayout(view);
        isPrepared = true;
        // k only appears in the log; the loaded flag is set by this call only if the fragment is
        // already visible.
        InitData(999);
        return view;
    }

    @Override public void InitData(int k)
    {
        if (isPrepared == true && isVisible == true && mHasLoadedOnce == false)
        {
            Logger.i("feileiFragmentInitData.....mPage==" + mPage+"___k=="+k);

            mHasLoadedOnce = true;
        }
    }

    @Override
    public void doClick(View v)
    {
        Logger.i("feileiFragment----doClick。。。。");
        Intent intent_front = null;

        // Separate if checks, one per id. Ids 3 and 4 open the same activity, and any other id
        // leaves intent_front null so nothing starts.
        if(v.getId()==R.id.tx_feilei_1)
            intent_front = new Intent(context,searchActivity.class);
        if(v.getId()==R.id.tx_feilei_2)
            intent_front = new Intent(context,HorActivity.class);
        if(v.getId()==R.id.tx_feilei_3)
            intent_front = new Intent(context, lookActivity.class);
        if(v.getId()==R.id.tx_feilei_4)
            intent_front = new Intent(context, lookActivity.class);
        if(v.getId()==R.id.tx_feilei_5)
            intent_front = new Intent(context,SelTagListActivity.class);

        if(intent_front!=null) startActivity(intent_front);
    }

    @Override public void PauseData()
    {

    }
    private void InitSwipeRefreshLayout(View view)
    {
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly);

        // The spinner cycles through these four colours while refreshing.
        mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mSwipeLayout.setSize(SwipeRefreshLayout.LARGE);

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                Logger.i("监听手势识别 feileiFragment 进行了刷新");
                // Nothing is reloaded; the spinner is simply hidden 6000 ms after the pull
                // gesture.
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mSwipeLayout.setRefreshing(false);
                    }
                }, 6000);
            }
        });
    }

}
