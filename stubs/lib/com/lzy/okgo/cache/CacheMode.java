// Stand-in for OkGo 3's com.lzy.okgo.cache.CacheMode (library not served here): the app only turns
// caching off, so no cached mode exists here and every request goes to the network.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
