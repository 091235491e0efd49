/*
 * Reads the app's channel name from its manifest meta-data and checks it against channel lists
 * taken from remote config. isTrue and isTrueifkongok turn a '#'-separated list into an on/off
 * answer, and zdy_qudaobannertype picks a per-channel value from 'channel_value' pairs. All three
 * call GetValue first, which lowercases the channel and returns "" instead of failing. An app with
 * no channel set is always let through: the two boolean checks return true and zdy_qudaobannertype
 * returns "2", whatever the list holds.
 */
package com.caldania.gard.cls.adv;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.caldania.gard.utils.Logger;

public class metadataqudao {

    /**
     * @param CHANNELStrs 判断渠道ok
     */
    public static boolean isTrue(Context context, String CHANNELStrs) {
        boolean isRight = false;
        // GetValue returns "" rather than null, so the equals calls below cannot throw on the
        // channel side.
        String CHANNELQUDAO = GetValue(context);
        Logger.i("CHANNEL==" + CHANNELQUDAO + ";CHANNELStrs==" + CHANNELStrs);

        // With no channel in the manifest, the answer is true even for a list of "0".
        if(CHANNELQUDAO.equals("")){ isRight =true; }else{
            if(CHANNELStrs!=null&&!CHANNELStrs.equals("")){
                // "0" and "1" are whole-list switches that turn the feature off or on for every
                // channel without looking at names.
                if(CHANNELStrs.equals("0")){
                isRight= false;
                }else{
                if(CHANNELStrs.equals("1")){
                isRight= true;
                }else{
                    // Lowercasing and trimming apply to the whole string before the split, so
                    // spaces inside a segment stay. Empty segments from "##" or a leading '#' are
                    // skipped. Example: "ABC#xyz" with channel "xyz" splits to ["abc","xyz"] and
                    // returns true.
                    String[] strs = CHANNELStrs.toLowerCase().trim().split("#");
                    for (String codes : strs) {
                        if(!codes.equals("")){
                            if(CHANNELQUDAO.equals(codes)){
                                isRight = true;
                                break;
                            }
                        }
                    }
                }
                }
            }else{
                // A null or empty list turns the feature off for any app that has a channel.
                isRight = false;
            }
        }
        return isRight;
    }

    /**
     * Same as isTrue except that an empty list means on rather than off and the list is not
     * trimmed; a null list still gives false.
     */
    public static boolean isTrueifkongok(Context context, String CHANNELStrs) {
        boolean isRight = false;
        String CHANNELQUDAO = GetValue(context);
        Logger.i("CHANNEL2==" + CHANNELQUDAO + ";CHANNELStrs2==" + CHANNELStrs);
        if(CHANNELQUDAO.equals("")){ isRight =true; }else{
            if(CHANNELStrs!=null){

                if(CHANNELStrs.equals("0")){
                    isRight = false;
                }else{
                    if(CHANNELStrs.equals("1")){
                        isRight = true;
                    }else{
                        if(CHANNELStrs.equals("")){
                            isRight = true;
                        }else{
                            String[] strs = CHANNELStrs.toLowerCase().split("#");
                            for (String codes : strs) {
                                if(!codes.equals("")){
                                    if(CHANNELQUDAO.equals(codes)){
                                        isRight = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }else{
                isRight = false;
            }
        }
        return isRight;
    }

    /**
     * Any failure while reading the package info or meta-data, including a missing meta-data
     * bundle, leaves the channel as "".
     */
    public static String GetValue(Context context) {
        String channel = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("Unity",e.toString());
        } catch (Exception ex) {
            Log.e("Unity",ex.toString());
        }
        // getString gives null when the manifest has the bundle but not this key.
        if(channel==null){
            channel = "";
        }
        // Lowercase, as the channel lists it is compared with are lowercased.
        return channel.toLowerCase();
    }

    /**
     * @param strsCHANNEL 分渠道设置值 ,如有的渠道要求关闭banner,有的渠道要求全部展示+items。
     */
    public static String zdy_qudaobannertype(Context context, String strsCHANNEL) {
//渠道为空或者没值，默认为换库换数据了， 返回2。
//如果为第1个字符是全关，返回0，如果是全开返回1
//如果是判断，先判断是不是全开或者全关，再判断每个#分割渠道

        String _qd = GetValue(context);
        //如果渠道为空或者没值，就认为是老的渠道。直接返回2
        if (_qd == null || _qd.equals("")) {
            // The other results come only from the list; this one comes only from the app having
            // no channel.
            return "2";
        }
        //为0就返回0关闭
        if (strsCHANNEL.equals("0")) {
            return "0";
        }

        //如果为空，或者全1，就打开数据就可以了
        if (strsCHANNEL.equals("") || strsCHANNEL.equals("1") || strsCHANNEL.length() == 1) {
            //1就打开，为空，按老的算吧。
            if (strsCHANNEL.equals("")) {
                return "2";
            } else {
                // Any one-character value, not just "1", is returned unchanged, so a list such as
                // "5" gives "5" for every channel.
                return strsCHANNEL;
            }
        }

        //部分数据启用
        String[] strs = strsCHANNEL.toLowerCase().trim().split("#");
        for (String tmps : strs) {
            if (tmps != null) {
                // Each '#' segment is read as channel_value. Segments without '_' are ignored, and
                // only the part after the first '_' is returned, so "abc_2_x" yields "2". Example:
                // "abc_1#xyz_0" with channel "xyz" returns "0". The first matching segment wins.
                String[] tmpstrs = tmps.toLowerCase().trim().split("_");
                if (tmpstrs.length > 1) {
                    if (tmpstrs[0].equals(_qd)) {
                        return tmpstrs[1];
                    }
                }
            }
        }
//没有匹配的渠道返回0
        return "0";

    }

}
