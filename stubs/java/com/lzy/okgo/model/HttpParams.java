// Small stand-in replacing OkGo's HttpParams (com.lzy.okgo), which no registry serves; written from this app's callers.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/** Query parameters in the order they were put; a null value is left out. */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (value != null) urlParams.put(key, value);
    }
}
