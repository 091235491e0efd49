// Small stand-in replacing the AgentWeb library (com.just.agentweb), which no registry serves; written from
// this app's callers only: a plain android.webkit.WebView placed in the given parent.
package com.just.agentweb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * AgentWeb.with(activity).setAgentWebParent(..)...createAgentWeb().ready().go(url): a WebView filling the parent
 * with the given clients; on a main-frame load error the error layout covers it, and a click on it reloads.
 */
public class AgentWeb {
    public enum SecurityType { DEFAULT_CHECK }

    private final Builder b;
    private final WebView webView;
    private ProgressBar indicator;
    private View errorView;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private WebChromeClient chromeClient;
        private WebViewClient webViewClient;
        private int errorLayout;
        private int errorClickId = -1;
        DefaultWebClient.OpenOtherPageWays openOtherPageWays;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** A thin bar at the top of the parent while a page loads. */
        public Builder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        /** clickId -1: the whole error view reloads on click. */
        public Builder setMainFrameErrorView(int layout, int clickId) {
            errorLayout = layout;
            errorClickId = clickId;
            return this;
        }

        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        /** How links that no web page can show (other apps' schemes) are opened. */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }

    private AgentWeb(Builder b) {
        this.b = b;
        webView = new WebView(b.activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (b.chromeClient != null) webView.setWebChromeClient(b.chromeClient);
        webView.setWebViewClient(new DefaultWebClient(this, b.activity,
                b.webViewClient != null ? b.webViewClient : new WebViewClient(), b.openOtherPageWays));
        b.parent.addView(webView, b.layoutParams);
        if (b.indicator) {
            indicator = new ProgressBar(b.activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setIndeterminate(true);
            indicator.setVisibility(View.GONE);
            int height = (int) (3 * b.activity.getResources().getDisplayMetrics().density);
            b.parent.addView(indicator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public void clearWebCache() {
        webView.clearCache(true);
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public class WebLifeCycle {
        /** Takes the WebView out of its parent and destroys it. */
        public void onDestroy() {
            if (webView.getParent() != null) ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }

    void onPageLoading(boolean loading) {
        if (indicator != null) indicator.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** Shows the error layout over the WebView (inflated once); a click hides it and reloads. */
    void showMainFrameError() {
        if (b.errorLayout == 0) return;
        if (errorView == null) {
            errorView = LayoutInflater.from(b.activity).inflate(b.errorLayout, b.parent, false);
            b.parent.addView(errorView, new ViewGroup.LayoutParams(b.layoutParams));
            View target = b.errorClickId == -1 ? errorView : errorView.findViewById(b.errorClickId);
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setVisibility(View.GONE);
                    webView.reload();
                }
            });
        }
        errorView.setVisibility(View.VISIBLE);
        errorView.bringToFront();
    }
}
