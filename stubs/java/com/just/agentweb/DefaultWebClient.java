// Small stand-in replacing AgentWeb's DefaultWebClient (com.just.agentweb), which no registry serves; written
// from this app's callers only.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient AgentWeb installs: passes every event to the app's client, shows AgentWeb's error layout
 * when the main frame fails, drives the indicator, and asks before handing other apps' links to them.
 */
public class DefaultWebClient extends WebViewClient {
    /**
     * Only ASK is defined in this stub, while AgentWeb's OpenOtherPageWays also has DERECT and
     * DISALLOW.
     */
    public enum OpenOtherPageWays { ASK }

    private final AgentWeb agentWeb;
    private final Activity activity;
    private final WebViewClient client;
    private final OpenOtherPageWays ways;

    DefaultWebClient(AgentWeb agentWeb, Activity activity, WebViewClient client, OpenOtherPageWays ways) {
        this.agentWeb = agentWeb;
        this.activity = activity;
        this.client = client;
        this.ways = ways;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return openOtherApp(request.getUrl()) || client.shouldOverrideUrlLoading(view, request);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return openOtherApp(Uri.parse(url)) || client.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        agentWeb.onPageLoading(true);
        client.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        agentWeb.onPageLoading(false);
        client.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) agentWeb.showMainFrameError();
        client.onReceivedError(view, request, error);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        agentWeb.showMainFrameError();
        client.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        client.onReceivedSslError(view, handler, error);
    }

    /** A link of a scheme the WebView does not show: with ASK, a dialog offers to open it in another app. */
    private boolean openOtherApp(Uri uri) {
        String scheme = uri.getScheme();
        if (ways == null || scheme == null || scheme.equals("http") || scheme.equals("https")
                || scheme.equals("file") || scheme.equals("about") || scheme.equals("data")) {
            return false;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            new AlertDialog.Builder(activity)
                    .setMessage("是否离开当前页面，打开其他应用？")
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
        return true;
    }
}
