// Small stand-in replacing OkGo's AbsCallback (com.lzy.okgo), which no registry serves; written from this app's callers.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * convertResponse runs on a worker thread (for a cached reply too, on a response rebuilt from the stored
 * text); the other methods run on the main thread.
 */
public abstract class AbsCallback<T> {
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    /** A cached reply; by default handled like a network one (isFromCache() tells them apart). */
    public void onCacheSuccess(Response<T> response) {
        onSuccess(response);
    }

    /** A failed call, a non-2xx status or a throwing convertResponse; the body is null. */
    public void onError(Response<T> response) {
    }
}
