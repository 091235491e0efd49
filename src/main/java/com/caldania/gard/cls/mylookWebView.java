/*
 * WebView that hands each scroll change to a ScrollInterface set through
 * setOnCustomScroolChangeListener, so a caller can react to the vertical position t.
 */
package com.caldania.gard.cls;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 自定义的WebView，用于监听Scroll滚动事件
 */

public class mylookWebView extends WebView {
    public mylookWebView(Context context) {
        super(context);
    }

    public mylookWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public mylookWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Public, so it can also be assigned directly instead of through the setter.
     */
    public ScrollInterface scrollListener;
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // scrollListener is used without a null check, so a listener has to be set before the view
        // can scroll, or a NullPointerException is thrown.
        scrollListener.onSChanged(l, t, oldl, oldt);
    }


    /**
     * 设置滚动接口
     *
     * @param listener
     */
    public void setOnCustomScroolChangeListener(ScrollInterface listener) {
        this.scrollListener = listener;
    }

    /**
     * 滚动的接口回调
     */
    public interface ScrollInterface {

        //t为当前竖直滚动位置
        void onSChanged(int l,int t,int oldl,int oldt);
    }

}
