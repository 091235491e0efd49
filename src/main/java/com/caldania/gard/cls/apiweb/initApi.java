/*
 * Fetches remote config from the server address in mhttpkey and saves each field of the response's
 * "content" object into apiwebSharedPrefer. getConfigParams reads those values back, with "" for
 * any key not saved. startInit uses OkGo with response caching and startInit_tenxun uses a plain
 * HttpURLConnection on a new thread. Both parse the response in eidtdata, which replaces the
 * stored entries only when the server reports success with a non-empty content object.
 */
package com.caldania.gard.cls.apiweb;

import android.content.Context;

import com.caldania.gard.utils.Logger;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class initApi {
    /**
     * Set by the constructor as well, so getInstance returns whichever instance was built last.
     */
    protected static initApi mInstance = null;

    public initApi() {
        mInstance = this;
    }

    public static initApi getInstance() {
        if (mInstance != null && (mInstance instanceof initApi)) {
            return mInstance;
        }

        mInstance = new initApi();
        return mInstance;
    }

    public String getConfigParams(Context context, String key) {
        String value = "";
        // "" is the default, so callers cannot tell a missing key from an empty value.
        value = apiwebSharedPrefer.getString(context, key, value);
        return value;
    }

    public void startInit(Context mcontext) {

        HttpParams params = new HttpParams();
        params.put(mhttpkey.itemcode, mhttpkey.itemcodekey);//配置好的项目编码
        params.put(mhttpkey.versioncode, mhttpkey.versioncodekey);//配置好的版本号规则
        // IF_NONE_CACHE_REQUEST makes OkGo answer from a cached response while it is younger than
        // cachetime and go to the network otherwise. Only network responses pass through
        // convertResponse, so the preferences are rewritten at most once per cache period.
        OkGo.<String>get(mhttpkey.initurl)
                .tag(mcontext)

                .params(params)
                .cacheTime(mhttpkey.cachetime)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .execute(new AbsCallback<String>() {

                    @Override
                    public void onSuccess(Response<String> re) {
                        Logger.i("--onsuccess处理返回：--" + re.body()+";iscache=="+re.isFromCache());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> re) {
                        super.onCacheSuccess(re);
                        //这里的onCacheSuccess接收到的数据是经过convertResponse(Response response)返回的
                        Logger.i("--onCacheSuccess--" + "这里的作用是不用再做本地键值对存储了,防止过多访问服务器占资源---" + "处理保存在convertResponse中已经做好了");
                    }

                    @Override
                    public String convertResponse(okhttp3.Response response) throws Throwable {
                        Logger.i("--convertResponse--");
                        // Runs on OkGo's worker thread. The value returned here, the server
                        // message rather than the raw JSON, is what onSuccess and the cache
                        // receive. A JSONException from eidtdata fails the request.
                        String re = response.body().string().trim();
                        return eidtdata(mcontext, re);
                    }
                });
    }


    public void startInit_tenxun(Context mcontext) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {

                    // The query string is built by hand without URL encoding, using the fixed
                    // values in mhttpkey.
                    String GETURL = mhttpkey.initurl + "?" + mhttpkey.itemcode + "=" + mhttpkey.itemcodekey + "&" + mhttpkey.versioncode + "=" + mhttpkey.versioncodekey;

                    URL url = new URL(GETURL);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // These 5-second limits are set here directly rather than taken from
                    // mhttpkey.timeout.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);

                    InputStream in = connection.getInputStream();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // readLine drops line breaks, which does not affect JSON parsing.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    eidtdata(mcontext, response.toString());

                } catch (Exception e) {
                    // Network and JSON errors are only printed, and the stored config is left as
                    // it was.
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private String eidtdata(Context mcontext, String str) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        String O_resultcode = jsonObject.optString(mhttpkey.mresultcode);
        String O_message = jsonObject.optString(mhttpkey.mmessage);
        String O_result_content = jsonObject.optString(mhttpkey.mcontent);


        // The content field must itself hold JSON object text. optString gives "" when it is
        // missing, and parsing "" throws here, before anything is cleared.
        JSONObject contentObject = new JSONObject(O_result_content);
        Iterator<String> it = contentObject.keys();
        // The file is cleared only when resultcode is "200" and content has at least one key.
        // Otherwise the keys are written over the old entries without clearing. Example:
        // resultcode "500" with content {"a":"1"} saves "a" and keeps all older keys.
        if (O_resultcode != null && O_resultcode.equals("200")) {
            //先清空
            if(it.hasNext()){
                //has数据，说明有数据过来，就可以清空，不是正常格式就不清空
                apiwebSharedPrefer.clear(mcontext);
            }
        }
        while (it.hasNext()) {
            String ckey = it.next();
            // optString stores numbers and booleans as their text and nested objects as JSON text.
            String cvalue = contentObject.optString(ckey);
            apiwebSharedPrefer.saveString(mcontext, ckey, cvalue);
        }
        return O_message;
    }

}
