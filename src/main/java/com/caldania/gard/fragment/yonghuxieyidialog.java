/*
 * Shows the user-agreement web page whose URL is passed to newInstance, in an AgentWeb WebView
 * inside a dialog sized to 90% of the screen. onCreate reads the URL back from the arguments.
 * onCreateView sizes the window, sets up the toolbar and refresh button, and then webviewData
 * loads the page using the two client fields. The toolbar's up arrow dismisses the dialog, the
 * refresh button reloads the original URL, and onDismiss destroys the WebView and clears its
 * cache. Pages that raise SSL errors are not loaded.
 */
package com.caldania.gard.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.caldania.gard.MyApplication;
import com.caldania.gard.R;
import com.caldania.gard.utils.Logger;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

/**
 * 用户协议网页对话框
 */
public class yonghuxieyidialog  extends DialogFragment {
    private AppCompatActivity context;
    /**
     * Argument key shared by newInstance and onCreate; if the two keys differ, pageUrl reads back
     * null.
     */
    public static String keypageurl="key1";
    public String pageUrl;
    private View mContextView;
    int mScreenWidth;
    int mScreenHeight;


    public static yonghuxieyidialog newInstance( String pageUrl){
        Bundle bundle=new Bundle();
        bundle.putString(keypageurl,pageUrl);
        yonghuxieyidialog fragment=new yonghuxieyidialog();
        fragment.setArguments(bundle);
        return  fragment;
    }
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material);
        // The host must be an AppCompatActivity: the toolbar is installed as its support action
        // bar, and AgentWeb is built on it.
        context=(AppCompatActivity)getActivity();
        //获取网页地址
        pageUrl=getArguments().getString(keypageurl);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature has to come before the dialog receives its content, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        /**
         *设置窗口大小
         * */
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().setCanceledOnTouchOutside(true);
        // Example: a 1080×1920 screen gives a 972×1728 window; the int cast drops any fraction.
        mScreenWidth=(int)(MyApplication.getApp().getScreenWidth()*0.9);//屏幕宽度的90%
        mScreenHeight=(int)(MyApplication.getApp().getScreenHeight()*0.9);//屏幕高度的90%
        getDialog().getWindow().setLayout(mScreenWidth,mScreenHeight);
        mContextView=inflater.inflate(R.layout.yonghuxieyi,null);
        initToolbar();
        webviewData();

        return mContextView;
    }
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) mContextView.findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(getString(R.string.xieyititle));
        // The toolbar becomes the host activity's action bar, which enables the up arrow; the
        // listener below makes that arrow close the dialog.
        context.setSupportActionBar(toolbar);
        if (context.getSupportActionBar() != null) {
            context.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dismiss();
            }
        });

        // Reloads pageUrl, the page first opened, not whatever page the WebView has moved on to;
        // it does nothing before webviewData has run.
        mContextView.findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mAgentWeb!=null) {
                    mAgentWeb.getWebCreator().getWebView().loadUrl(pageUrl);
                }
            }
        });
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        // However the dialog goes (up arrow, back, a tap outside, the fragment destroyed), tears
        // down the WebView and clears its cache; skipped if mAgentWeb was never created.
        super.onDismiss(dialog);
        Logger.i("网页取消--");
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
            mAgentWeb.clearWebCache();
        }
    }
    FrameLayout mainFrameLayout;

    /**
     * Builds AgentWeb inside mainFrameLayout at full width and height, with the default progress
     * bar, the custom error page and the two clients below, then loads pageUrl. mContextView must
     * already be inflated.
     */
    protected void webviewData() {
        mainFrameLayout = (FrameLayout) mContextView.findViewById(R.id.mainFragmentLayout);
        // The two client fields are set by field initializers when the fragment is constructed, so
        // they exist before this call.
        mAgentWeb = AgentWeb.with(context)
                .setAgentWebParent(mainFrameLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                // 使用默认进度条
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.zdy_agentweb_error_page, -1)//自定义错误页
                .setSecurityType(AgentWeb.SecurityType.DEFAULT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .createAgentWeb()
                .ready()
                .go(pageUrl);
    }

     /**
      * Null until webviewData runs, so the refresh button and onDismiss both check it.
      */
     AgentWeb mAgentWeb;

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Defers to the default behaviour for every link.
            return super.shouldOverrideUrlLoading(view, request);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.i("mWebViewClient onPageStarted");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        // Every SSL error stops the load; nothing in this client lets the page go ahead anyway.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();  //证书无效时不继续加载
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.i("onProgress:"+newProgress);
            // Progress is only logged; at 100 the final URL is logged as well.
            if (newProgress == 100) {
                Logger.i("加载完成_"+ view.getUrl());

            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

}
