/*
 * Shows the saved collection entries in a pull-to-refresh list, read from the local database.
 * InitView wires the list and the swipe layout, marks the fragment prepared and asks InitData to
 * load. InitData only runs its body while isPrepared and isVisible are set and mHasLoadedOnce is
 * clear, and then it sets mHasLoadedOnce. A pull clears that flag and calls InitData again, so
 * each refresh rebuilds the DAO, the list and the adapter.
 */
package com.caldania.gard.fragment.secondlevel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldania.gard.R;
import com.caldania.gard.activity.lookActivity;
import com.caldania.gard.adapter.CollectRecyclerAdapter;
import com.caldania.gard.base.baseFragment;
import com.caldania.gard.bean.CollectBean;
import com.caldania.gard.cls.sqlite.DasedataDao;
import com.caldania.gard.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class itemListfragment extends baseFragment
{
	
	private RecyclerView mRecyclerView;
	private  DasedataDao dataDB;
	private List<CollectBean> collectbean=new ArrayList<CollectBean>();
	private CollectRecyclerAdapter RecAdapter;
	SwipeRefreshLayout mSwipeLayout;
	private View loadingnodata;
	
	/**
	 * The argument k is not used; every call returns a fresh fragment with no arguments.
	 */
	public static itemListfragment newInstance(int k)
	{
		return new itemListfragment();
	}

	@Override
	public void myOncreate(Bundle savedInstanceState)
	{
		setAgainflag(false);
	}

	@Override
	public View InitView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState)
	{
		view=LayoutInflater.from(context).inflate(R.layout.itemlistfragment, parent,false);
		mRecyclerView = (RecyclerView)view. findViewById(R.id.my_recycler_view);
	    mRecyclerView.setLayoutManager(new LinearLayoutManager(context));  
	    loadingnodata = view.findViewById(R.id.loadingnodata);
	    InitSwipeRefreshLayout();
		isPrepared=true;
		// The entries load at once only if the page is already visible; otherwise the guard in
		// InitData skips the load for now.
		InitData(999);
		return view;
	}

	@Override
	public void InitData(int k)
	{
		if(isPrepared&&isVisible&&!mHasLoadedOnce)
		{
			Logger.i("itemListfragment。。。init()==k=="+k);
			 dataDB=new DasedataDao(context);
			// Replaces the list that the adapter and both click handlers below read from, so they
			// index into the latest query result.
			collectbean=dataDB.getAlls_s_collect();
			if(collectbean.size()==0)
			{
				loadingnodata.setVisibility(View.VISIBLE);
			} else {
				loadingnodata.setVisibility(View.GONE);
			}
			//收藏适配器
	        RecAdapter=new CollectRecyclerAdapter(context, collectbean);
	        RecAdapter.setOnItemClickLitener(new CollectRecyclerAdapter.OnItemClickLitener()
			{
				
				@Override
				public void onItemLongClick(View view, final int position)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(context);  
	                builder.setTitle("确定删除？");  
	                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
	                    @Override  
	                    public void onClick(DialogInterface dialog, int which) {  
	                    	// Deletes by the row's titleId first, then drops the same position
	                    	// from the list and redraws every row from it.
	                    	dataDB.del_s_collect(collectbean.get(position).titleId);
	                    	collectbean.remove(position);
	                    	RecAdapter.notifyDataSetChanged();
	                    }  
	                });  
	                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
	                    @Override  
	                    public void onClick(DialogInterface dialog, int which)  
	                    {  
	                    }  
	                });  
	                builder.show();
				}
				
				
				@Override
				public void onItemClick(View view, int position)
				{
					Intent intent=new Intent();
					intent.setClass(context, lookActivity.class);
					// The titleId is turned into a string by concatenation; tags and bigid are
					// sent empty.
					intent.putExtra("arcId", ""+collectbean.get(position).titleId);
					intent.putExtra("tags","");
					intent.putExtra("bigid","");
					context.startActivity(intent);
				}
			});
	        mRecyclerView.setAdapter(RecAdapter); 
		
			if (mSwipeLayout!=null) {
				// Stops the spinner started by a pull, since the load above finishes within this
				// same call.
				mSwipeLayout.setRefreshing(false);
			}
			mHasLoadedOnce=true;
		}
	}
	
	
	@Override
	public void PauseData()
	{
		
	}
	
	
	private void InitSwipeRefreshLayout() {
		mSwipeLayout=(SwipeRefreshLayout)view. findViewById(R.id.id_swipe_ly);
		
		mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		mSwipeLayout.setSize(SwipeRefreshLayout.LARGE);
		mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh()
			{
				Logger.i("进行了刷新");
			    // Clearing the flag lets the guard in InitData pass again; the reload still needs
			    // isPrepared and isVisible to be true.
			    mHasLoadedOnce=false;
			    InitData(999);
			}
		});

	}

    
	@Override
	public void doClick(View view)
	{
		
	}

	
}
