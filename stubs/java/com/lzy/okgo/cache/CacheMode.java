// Small stand-in replacing OkGo's CacheMode (com.lzy.okgo), which no registry serves; written from this app's callers.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Only the network; nothing is read or stored. */
    NO_CACHE,
    /** A valid cached reply first (onCacheSuccess), then the network reply (onSuccess), which is stored. */
    FIRST_CACHE_THEN_REQUEST,
    /** A valid cached reply alone if there is one; otherwise the network reply, which is stored. */
    IF_NONE_CACHE_REQUEST
}
