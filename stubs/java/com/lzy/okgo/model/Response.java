// Small stand-in replacing OkGo's Response model (com.lzy.okgo), which no registry serves; written from this app's callers.
package com.lzy.okgo.model;

/** What a callback receives: the converted body (null on an error) and whether it came from the cache. */
public class Response<T> {
    private final T body;
    private final boolean fromCache;

    public Response(T body, boolean fromCache) {
        this.body = body;
        this.fromCache = fromCache;
    }

    public T body() {
        return body;
    }

    public boolean isFromCache() {
        return fromCache;
    }
}
