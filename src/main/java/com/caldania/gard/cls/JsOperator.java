/*
 * Bridge object whose methods the page's scripts call as HostApp. openImageMore opens
 * LookImagesActivity with the image, title and full image list. ResetImage loads one image with
 * Glide and saves it to a Cache folder. It then runs a script that sets every img whose ori_link
 * matches to its src_link and makes a tap call openImageMore. On a failed load it shows a fallback
 * asset instead, and a tap calls ResetImage again with the same arguments.
 */
package com.caldania.gard.cls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.caldania.gard.R;
import com.caldania.gard.activity.LookImagesActivity;
import com.caldania.gard.cls.adv.onlineparameter;
import com.caldania.gard.utils.FileUtils;
import com.caldania.gard.utils.Logger;
import com.caldania.gard.utils.czp_utils;

public class JsOperator
{
    private Context context;
    private  WebView mwebview;

    public JsOperator(final Context context, final WebView mwebview)
    {
        this.context=context;
        this.mwebview=mwebview;
    }

    //转义后再拼接到JavaScript字符串中
    private static String jsEscape(String value)
    {
        // A null passes through, and string concatenation then puts the text null into the script.
        if(value==null)
            return null;
        // Backslashes must be doubled first, or the backslashes added before quotes would be
        // doubled too; a'b becomes a\'b, so quotes in a value can't end the JS string it is placed
        // in.
        return value.replace("\\","\\\\").replace("'","\\'").replace("\"","\\\"");
    }

    /*
    跳转到查看大图
     */
    @JavascriptInterface
    public void openImageMore(final String image,final String title,final String allimage)
    {
        Logger.i("openImageMore........");
        Intent intent=new Intent();
        // The three strings travel as extras under the keys image, allimage and title.
        intent.putExtra("image",image);
        intent.putExtra("allimage",allimage);
        intent.putExtra("title",title);
        intent.setClass(context,LookImagesActivity.class);
        context.startActivity(intent);
    }
    @JavascriptInterface
    public void ResetImage(final String img, final String allimage, final String title)
    {
        // Read once on the bridge thread; it picks the placeholder here and the fallback asset
        // used in the retry handler.
        final boolean useizhufu_icon = onlineparameter.isUseIZhufu(context);
        // Called on the JavaBridge thread, but Glide must start a load on the main thread.
        mwebview.post(new Runnable() { @Override public void run() {
        Glide.with(context).load(img).asBitmap().
                placeholder(useizhufu_icon ? R.mipmap.loadimage : R.mipmap.loadimage_new).
                error(R.mipmap.loaderror).
                into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        // Takes the part after the last '/', so "a/b/c.jpg" gives "c.jpg"; with no
                        // '/', lastIndexOf gives -1 and the whole string is used.
                        String fileName = img.substring(img.lastIndexOf("/") + 1, img.length());
                        String picpath = FileUtils.getInst().getBasePath() + "Cache";
                        // The page is only changed when the bitmap was saved.
                        if (czp_utils.saveImageToSdUrl(context, resource, fileName, picpath)) {
                            // WebView.loadUrl has to run on the WebView's thread, so the script is
                            // queued there.
                            mwebview.post(new Runnable() {
                                @Override
                                public void run() {
                                    // For each img whose ori_link equals img, src is replaced by
                                    // its src_link value. A tap then passes ori_link, title and
                                    // allimage to openImageMore in that argument order.
                                    mwebview.loadUrl("javascript:(function()" +
                                            "{" +
                                            "var objs = document.getElementsByTagName(\"img\"); " +
                                            "for(var i=0;i<objs.length;i++)" +
                                            "  { " +
                                            "   var imgSrc = objs[i].getAttribute(\"src_link\");  " +
                                            "   var imgOriSrc = objs[i].getAttribute(\"ori_link\");  " +
                                            "if(imgOriSrc == \"" + jsEscape(img) + "\")" +
                                            "{" +
                                            "     objs[i].setAttribute(\"src\",imgSrc); " +
                                            "   objs[i].onclick=function() " +
                                            "    {  " +
                                            "   var ori_link = this.getAttribute(\"ori_link\");" +
                                            "   HostApp.openImageMore(ori_link,'" + jsEscape(title) + "','" + jsEscape(allimage) + "');   " +
                                            "   }" +
                                            "  }" +
                                            "}" +
                                            "})()");
                                }
                            });
                        } else {
                            // When saving fails the page is left as it was.
                            Logger.i("保存失败................");
                        }
                    }
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // The failure script also goes through post so loadUrl runs on the
                        // WebView's thread.
                        mwebview.post(new Runnable() {
                            @Override
                            public void run() {
                                // JS statement placed inside the retry tap handler; it swaps the
                                // tapped image to one of two asset images, chosen by
                                // useizhufu_icon, before the reload.
                                String imgSrc=useizhufu_icon?"this.setAttribute(\"src\",'file:///android_asset/123.png');":"this.setAttribute(\"src\",'file:///android_asset/123_new.png');";
                                // Matching images show havenotimage.png, and a tap calls
                                // ResetImage with ori_link, allimage and title, the order
                                // ResetImage expects, unlike openImageMore's image, title,
                                // allimage.
                                mwebview.loadUrl("javascript:(function()" +
                                        "{" +
                                        "var objs = document.getElementsByTagName(\"img\"); " +
                                        "for(var i=0;i<objs.length;i++)" +
                                        "  { " +
                                        "    var imgSrc = objs[i].getAttribute(\"ori_link\"); " +
                                        "\t\tif(imgSrc ==\"" + jsEscape(img) + "\")" +
                                        "{ " +
                                        "     objs[i].setAttribute(\"src\",'file:///android_asset/havenotimage.png'); " +
                                        "    objs[i].onclick=function() " +
                                        "      { " +
                                        "      \tvar imgSrc2 = this.getAttribute(\"ori_link\"); " +
                                        imgSrc+
                                        " \t\t\tHostApp.ResetImage(imgSrc2,'" + jsEscape(allimage) + "','" + jsEscape(title) + "');" +
                                        "\t\t}}}})()");
                            }
                        });
                    }
                });
        }});
    }

}
