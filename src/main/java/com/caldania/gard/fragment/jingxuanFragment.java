/*
 * Shows a vertical RecyclerView list with dividers inside a pull-to-refresh container. InitView
 * sets up the list and the refresh gesture and marks the fragment prepared. InitData attaches a
 * JingXuanRecyclerAdapter the first time it runs while the fragment is prepared and visible.
 * Pulling to refresh only hides the spinner after six seconds.
 */
package com.caldania.gard.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldania.gard.R;
import com.caldania.gard.adapter.JingXuanRecyclerAdapter;
import com.caldania.gard.base.baseFragment;
import com.caldania.gard.cls.recycler.DividerListItemDecoration;
import com.caldania.gard.utils.Logger;

public class jingxuanFragment extends baseFragment
{

    private static String ARG_PAGE     = "tag";
    private        int    mPage       = 0;
    private        RecyclerView mRecyclerView;
    private        JingXuanRecyclerAdapter RecAdapter;
    private        SwipeRefreshLayout mSwipeLayout;
    /**
     * Handler on the constructing thread's Looper, used to post the delayed stop of the refresh
     * spinner.
     */
    private        Handler            handler = new Handler();


    public static baseFragment newInstance(int page)
    {
        Bundle   args     = new Bundle();
        args.putInt(ARG_PAGE, page);
        jingxuanFragment fragment = new jingxuanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void myOncreate(Bundle savedInstanceState) {
        mPage = getArguments().getInt(ARG_PAGE);
    }

    @Override public View InitView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.jingxuanfragment,container,false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        // A vertical LinearLayoutManager with a VERTICAL divider decoration gives a single
        // top-to-bottom column with a line between rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerListItemDecoration(context,LinearLayoutManager.VERTICAL));
        InitSwipeRefreshLayout(view);
        isPrepared = true;
        // isPrepared is set first because InitData loads nothing until the RecyclerView exists; k
        // only appears in the logs.
        InitData(999);
        return view;
    }

    @Override public void InitData(int k)
    {
        // Logs the three gate flags on every call, including calls that load nothing, so skipped
        // loads show up in the log.
        Logger.i("jingxuanFragment: k=="+k+"    !isPrepared=="+!isPrepared+"   !isVisible=="+!isVisible+"   mHasLoadedOnce=="+mHasLoadedOnce);
        if (isPrepared == true && isVisible == true && mHasLoadedOnce == false)
        {
            Logger.i("jingxuanFragmentInitData.....mPage==" + mPage+"___k=="+k);
            // The list gets its adapter only here, so before the first visible load the
            // RecyclerView has no adapter and shows no rows.
            RecAdapter = new JingXuanRecyclerAdapter(context,null);
            mRecyclerView.setAdapter(RecAdapter);
            mHasLoadedOnce = true;
        }
    }

    @Override public void doClick(View v)
    {

    }
    private void InitSwipeRefreshLayout(View view) {
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeLayout.setSize(SwipeRefreshLayout.LARGE);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.i("监听手势识别 feileiFragment 进行了刷新");
                // Nothing is reloaded; the spinner is simply hidden 6000 ms after the pull
                // gesture.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(false);
                    }
                }, 6000);
            }
        });
    }

    @Override public void PauseData(){

    }
}
