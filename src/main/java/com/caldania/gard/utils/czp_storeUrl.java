/*
 * Holds the app's string constants in one place: server and CDN addresses, cache folder names,
 * preference keys, bundled asset paths and CSS style blocks for web content. The top-level fields
 * are static but not final, so code can reassign them at runtime, while the nested classes hold
 * only final values.
 */
package com.caldania.gard.utils;

public class czp_storeUrl {

    /**
     * Not final, so any code can replace this address at runtime, and every later reader sees the
     * new value.
     */
    public static String BASE_IP = "http://api.example:8080/gard20211019/";
    /**
     * Relative segments with no scheme or host, each ending in a slash so a further segment can
     * follow.
     */
    public static String BASE_URL = "servlet/";

    public static String BASE_URL_IMAGEURL = "myimages/";

    public static String SearchTagListServlet = "pulldata";

    public static String privacyYinSipolicy="http://api.example:8080/watermark/xieyi/privacypolicyshuiyinyinsi.html";
    public static String privacyYongHupolicy="http://api.example:8080/watermark/xieyi/privacypolicyshuiyinuser.html";

    public static String qiniu_gard_image_path="http://cdn.example/gard/";

    public static String JingXuanImageUrl="http://192.168.0.140:8080/apkdown/cydp/";

    public static class PrefixImageUrl{

        public static final String GildCachePath="Cache";
        public static final String CachePath="fygard";
        public static final String ApkDownPath="appdown";
        public static final String TiezhiCachePath="tiezhi";
    }

    public static class SharePreKey{
        public static final String NofirstIntoApp="nofirstintoapp";
        public static final String SearchOldData="searchold";
        public static final String againoutdialog="againoutdialog";
    }

    /**
     * Keys naming stored settings; changing a string here stops it matching data already saved
     * under the old key.
     */
    public static class set{
        public static final String online_base_ip="onlinebaseip";
        public static final String FontSize="fontsize";
        public static final String slideSceen="slidesceen";//滑动页面
        public static final String openNightModel="nightmodel";
        public static final String wifi="wifi";
        public static final String pointerside="pointerside";//指针模式，向左还是向右。

        public static final String gdtdv_kaiping="gdtdvkaiping";//开屏广告是否显示
        public static final String gdtdv_item="gdtitemdv";//列表广告是否显示
        public static final String gdtdv_banner="gdtdvbanner";//banner广告是否显示
    }

    /**
     * These reuse the names of the remote policy URLs above; inside this class the simple names
     * mean these local copies, which Android serves from the APK's assets folder.
     */
    public static class DrawableData{

        public static final String privacyYinSipolicy="file:///android_asset/cydpyinsi.html";
        public static final String privacyYongHupolicy="file:///android_asset/cydpuser.html";
    }

    /**
     * .top has higher CSS specificity than *, so elements with that class stay at 20px/22px under
     * all three sizes, while other text ranges from 24px in bigsize to 17px in smallsize.
     */
    public static class SizeFront{
        public static final String bigsize="<style>" +
                "  *{font-size:24px;line-height:36px;}" +
                " .top{font-size:20px;line-height:22px;}" +
                " p {color:#363636;} a {color:#363636;} img{max-width:80%;height:auto;}"
                +"</style>";

        public static final String middlesize="<style>" +
                " *{font-size:19px;line-height:29px;}" +
                " .top{font-size:20px;line-height:22px;}" +
                " p {color:#666666;} a {color:#666666;} img{max-width:80%;height:auto;}"
                +"</style>";

        public static final String smallsize="<style>" +
                " *{font-size:17px;line-height:26px;}" +
                " .top{font-size:20px;line-height:22px;} " +
                " p {color:#666666;} a {color:#666666;} img{max-width:80%;height:auto;}"
                +"</style>";

        /**
         * Sets only colours and background, no sizes, so it can be used beside any size block
         * without overriding its font rules.
         */
        public static final String NightBodyColor="<style>" +
                "p {color:#a9b1be;} a {color:#a9b1be;} body{background-color:#0b0b0b;}" +
                "</style>";
    }
}
