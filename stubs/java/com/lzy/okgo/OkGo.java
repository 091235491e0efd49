// Small stand-in replacing the OkGo HTTP library (com.lzy.okgo), which no registry serves;
// written from this app's callers only. HTTP goes through okhttp 3.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** Entry point: one OkHttpClient, the app (its cache folder holds the reply cache) and the calls not yet finished. */
public class OkGo {
    private static final OkGo instance = new OkGo();
    private Application context;
    private OkHttpClient client;
    private final List<Call> calls = new ArrayList<>();

    public static OkGo getInstance() {
        return instance;
    }

    public synchronized OkGo init(Application app) {
        context = app;
        if (client == null) client = new OkHttpClient();
        return this;
    }

    /** The app given to init, or null before init (then nothing is cached). */
    public synchronized Application getContext() {
        return context;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    /** Used by GetRequest: a call stays here, reachable by cancelTag, until its last callback is due. */
    public synchronized void addCall(Call call) {
        calls.add(call);
    }

    public synchronized void removeCall(Call call) {
        calls.remove(call);
    }

    /** Cancels every unfinished call tagged with tag; none of them reaches its callback afterwards. */
    public synchronized void cancelTag(Object tag) {
        for (Iterator<Call> it = calls.iterator(); it.hasNext(); ) {
            Call call = it.next();
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
                it.remove();
            }
        }
    }
}
