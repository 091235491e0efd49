/*
 * Turns named remote-config entries into values the app can use, reading them through
 * initApi.getConfigParams, which returns "" for a key never stored. Text settings fall back to a
 * built-in default when the stored value is empty or "0". Channel-gated flags pass the stored
 * string to metadataqudao.isTrue as a '#'-separated channel list. Results depend on what the last
 * config fetch saved, so they change after initApi stores new data.
 */
package com.caldania.gard.cls.adv;

import android.content.Context;

import com.caldania.gard.R;
import com.caldania.gard.cls.apiweb.initApi;
import com.caldania.gard.utils.Logger;
import com.caldania.gard.utils.czp_storeUrl;

public class onlineparameter {

    private  static String Xhotdata="hotdata";
    public static String  isXhotdata(Context ct){
        String strs = initApi.getInstance().getConfigParams(ct,Xhotdata);
        Logger.i("Xhotdata=="+strs);
        if(strs.equals("0")||strs.equals("")){
            // Fixed comma-separated default used until the server sends its own list.
            return "外套,性感,减龄,裙子,休闲,高跟鞋";
        }else{
            return strs;
        }
    }


    private  static String Xsearchhint="searchhint";
    public static String  isXsearchhint(Context ct){
        String strs = initApi.getInstance().getConfigParams(ct,Xsearchhint);
        Logger.i("Xsearchhint=="+strs);
        if(strs.equals("0")||strs.equals("")){
            return ct.getResources().getString(R.string.searchhint);
        }else{
            return strs;
        }
    }

    private  static String Xaboutas="aboutas";
    public static String  isXaboutas(Context ct){
        String strs = initApi.getInstance().getConfigParams(ct,Xaboutas);
        Logger.i("Xaboutas=="+strs);
        if(strs.equals("0")||strs.equals("")){
            return "更多精彩内容敬请关注";
        }else{
            return strs;
        }
    }

    private  static String XQiNiu="qiniuimagepath";
    public static String  isQiNiuImage(Context ct){
        String strs = initApi.getInstance().getConfigParams(ct,XQiNiu);
        Logger.i("isQiNiuImage=="+strs);
        // Falls back to the preset image path from czp_storeUrl.
        if(strs==null||strs.equals("")||strs.equals("0")){
            return czp_storeUrl.qiniu_gard_image_path;
        }else{
            return strs;
        }
    }


    private  static String X_MianKeyword="miankeyword";
    public static String  is_MianKeyword(Context ct){
        String strs = initApi.getInstance().getConfigParams(ct,X_MianKeyword);
        Logger.i("is_MianKeyword=="+strs);
        if(strs==null||strs.equals("")||strs.equals("0")){
            // Both an empty value and "0" mean no keyword, reported as "".
            return "";
        }else{
            return strs;
        }
    }


    /**
     * 是否展示开屏广告cd
     */
    private static String XkaipingCsjorGdt = "kaipingcsjgdt";
    public static boolean isXkaipingCsjGdt(Context ct){
        String strs = initApi.getInstance().getConfigParams(ct,XkaipingCsjorGdt);
        // A missing entry counts as "1", so the normal splash path is the default; any other
        // stored value returns false.
        if(strs.equals("")){
            strs = "1";
        }
        if(strs.equals("1")){
            //走正常的加载开屏广告流程
            return true;
        }else{
            //这里可能是交替轮换gdt_csj。也可能是单独的csp或者gdt
            return false;
        }
    }

    private  static String Xoutactivity = "op_out_new";
    public  static boolean isOUTActivity(Context ct) {
        String strs = initApi.getInstance().getConfigParams(ct,Xoutactivity);
        // A missing entry gives "", which isTrue treats as off for apps with a channel and on for
        // apps without one.
        return metadataqudao.isTrue(ct, strs);
    }


    private static String Xuseizficon ="useizf_icon";
    public static  boolean isUseIZhufu(Context ct) {
        String strs = initApi.getInstance().getConfigParams(ct,Xuseizficon);
        // Logs the same isTrue result that is returned, working it out twice.
        Logger.i("是否使用izhufu=="+metadataqudao.isTrue(ct, strs));
        return metadataqudao.isTrue(ct, strs);
    }

    /**
     * Fixed answer that no config value changes.
     */
    public static boolean isFankui(Context ct) {
        return true;
    }

    /**
     * Fixed answer that no config value changes.
     */
    public static boolean isOlPingjia(Context ct) {
        return false;
    }


}
