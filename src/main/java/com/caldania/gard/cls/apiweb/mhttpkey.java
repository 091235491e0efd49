/*
 * Holds the fixed settings initApi uses: the config server address, the query parameter names and
 * values sent with each request, the response cache lifetime, and the JSON field names read from
 * the reply.
 */
package com.caldania.gard.cls.apiweb;

public class mhttpkey {
    public static String initurl = "http://config.example:8087/api/init/";
    public static int cachetime = 1200000;//缓存20分钟 毫秒单位

    public static String itemcode = "itemcode";
    public static String itemcodekey = "cydpcode";
    public static String versioncode = "versioncode";
    public static String versioncodekey = "cydpcode_2021_10_19_10_22_4";

    public static int timeout = 10000;

    public static String mresultcode = "resultcode";
    public static String mmessage = "message";
    public static String mcontent = "content";

}
