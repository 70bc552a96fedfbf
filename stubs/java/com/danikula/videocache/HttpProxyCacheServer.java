// Replaces com.danikula.videocache.HttpProxyCacheServer of the AndroidVideoCache library. Stand-in: no local
// caching proxy is run; the player is handed the original address, which plays as it is.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    private final Context context;

    public HttpProxyCacheServer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public boolean isCached(String url) {
        return false;
    }

    /** Nothing is cached ahead, since there is no cache. */
    public void preLoad(String url, int percents) {
    }

    public void shutdown() {
    }
}
