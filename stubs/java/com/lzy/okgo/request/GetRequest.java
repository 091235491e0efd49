// Small stand-in replacing OkGo's GetRequest (com.lzy.okgo), which no registry serves; written from this app's
// callers. A GET through okhttp 3 on a worker thread, callbacks on the main thread, replies cached as files.
package com.lzy.okgo.request;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * Cache: the raw reply text of a successful call, in cacheDir/okgo/&lt;sha1 hex of the key&gt;, first line the
 * time it was stored (ms), then the text. The key is cacheKey, or the full URL with its query when unset.
 * A stored reply older than cacheTime ms is not used; a negative cacheTime (the default) never expires.
 */
public class GetRequest<T> {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "okgo");
        t.setDaemon(true);
        return t;
    });

    private final String url;
    private final HttpParams params = new HttpParams();
    private Object tag;
    private String cacheKey;
    private long cacheTime = -1;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetRequest<T> cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public GetRequest<T> cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public GetRequest<T> cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /** A null value is left out of the query. */
    public GetRequest<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public GetRequest<T> params(HttpParams more) {
        params.urlParams.putAll(more.urlParams);
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("bad url: " + url);
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        final HttpUrl httpUrl = builder.build();
        final Request request = new Request.Builder().url(httpUrl).tag(tag).build();
        // The call is also the cancel flag: cancelTag cancels it, and no callback runs once it is cancelled.
        final Call call = okGo.getOkHttpClient().newCall(request);
        okGo.addCall(call);
        final File cacheFile = cacheFile(okGo.getContext(), cacheKey != null ? cacheKey : httpUrl.toString());
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String cached = readCache(cacheFile);
                    if (cached != null) {
                        T body = null;
                        boolean converted = false;
                        try {
                            body = callback.convertResponse(synthetic(request, cached));
                            converted = true;
                        } catch (Throwable ignored) {
                            // an unreadable cached reply is treated as no cache
                        }
                        if (converted) {
                            final Response<T> response = new Response<>(body, true);
                            boolean last = cacheMode == CacheMode.IF_NONE_CACHE_REQUEST;
                            post(okGo, call, last, new Runnable() {
                                @Override
                                public void run() {
                                    callback.onCacheSuccess(response);
                                }
                            });
                            if (last) return;
                        }
                    }
                    okhttp3.Response raw = call.execute();
                    MediaType type = raw.body().contentType();
                    String text;
                    try {
                        if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code());
                        text = raw.body().string();
                    } finally {
                        raw.close();
                    }
                    T body = callback.convertResponse(raw.newBuilder().body(ResponseBody.create(type, text)).build());
                    writeCache(cacheFile, text);
                    final Response<T> response = new Response<>(body, false);
                    post(okGo, call, true, new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                } catch (Throwable e) {
                    post(okGo, call, true, new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(new Response<T>(null, false));
                        }
                    });
                }
            }
        });
    }

    private static void post(final OkGo okGo, final Call call, final boolean last, final Runnable r) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (last) okGo.removeCall(call);
                if (!call.isCanceled()) r.run();
            }
        });
    }

    private static okhttp3.Response synthetic(Request request, String text) {
        return new okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("text/plain; charset=utf-8"), text)).build();
    }

    /** Null when the mode stores nothing or init was not called. */
    private File cacheFile(Application app, String key) {
        if (cacheMode == CacheMode.NO_CACHE || app == null) return null;
        return new File(new File(app.getCacheDir(), "okgo"), ByteString.encodeUtf8(key).sha1().hex());
    }

    /** The stored text, or null if there is none or it is older than cacheTime. */
    private String readCache(File file) {
        if (file == null || !file.isFile()) return null;
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            String all = source.readUtf8();
            int nl = all.indexOf('\n');
            long saved = Long.parseLong(all.substring(0, nl));
            if (cacheTime >= 0 && System.currentTimeMillis() - saved > cacheTime) return null;
            return all.substring(nl + 1);
        } catch (Exception e) {
            return null;
        }
    }

    /** A failed write only leaves the cache as it was. */
    private static void writeCache(File file, String text) {
        if (file == null) return;
        file.getParentFile().mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeUtf8(System.currentTimeMillis() + "\n" + text);
        } catch (IOException ignored) {
        }
    }
}
