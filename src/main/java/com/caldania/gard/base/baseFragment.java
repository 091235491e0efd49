/*
 * Abstract support-library Fragment that can reuse one inflated view and ties data loading to the
 * user-visible hint. onCreate stores the hosting activity in context and then calls myOncreate.
 * onCreateView hands back the public view field when it is set and againflag is true; otherwise it
 * calls InitView. Nothing in this class assigns view, so reuse only happens if a subclass stores
 * its root there. setUserVisibleHint sends visibility changes to InitData and hiding to PauseData.
 */
package com.caldania.gard.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldania.gard.utils.Logger;

public abstract class baseFragment extends Fragment
{
    public Context context;
    public boolean isPrepared=false;
    protected boolean isVisible ;
    protected boolean mHasLoadedOnce = false;
    public View view=null;
    /**
     * Defaults to true, so reuse stays on unless setAgainflag(false) is called.
     */
    private Boolean againflag=true;

    /**
     * 如果againflag=true,则在view不为空时直接复用已创建的view,
     * 不再调用InitView创建View
     * @param againflag
     */
    public void setAgainflag(Boolean againflag) {
        this.againflag = againflag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context=getActivity();
        myOncreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        //缓存的view用于防止多次创建view
        if(view!=null&&againflag) {
            Logger.i("view!=null-\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u4e0d\u4e3a\u7a7a\uff0c\u4e0d\u4f1a\u518d\u6b21\u521b\u5efaview\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
            return view;
        }
        Logger.i("view==null------------------------------------");
        // Cleared each time a new view is built through InitView.
        mHasLoadedOnce=false;
        return InitView(inflater,container,savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.i("......调用onDestroyView进行销毁 ①.......");
        // A View that still has a parent cannot be added to another one (Android throws
        // IllegalStateException), so the reused view is detached here before onCreateView returns
        // it again.
        if(view!=null&&againflag)
        {
            Logger.i("......调用onDestroyView进行销毁②.......");
            ((ViewGroup)view.getParent()).removeView(view);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads back the hint just passed to super, so both branches follow the framework's stored
        // value.
        if (getUserVisibleHint())
        {
            isVisible = true;
            // Every call from here passes 888 as the flag that onVisible forwards to InitData.
            onVisible(888);
        }
        else {
            isVisible = false;
            onInvisible();
        }
    }
    protected void onVisible(int flag){
        InitData(flag);
    }

    protected void onInvisible(){
        PauseData();
    }

    public abstract void PauseData();
    public abstract void myOncreate(Bundle savedInstanceState);
    public abstract View InitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    public abstract void InitData(int flag);

    public abstract void doClick(View v);

}
