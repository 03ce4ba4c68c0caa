// Stand-in for the NoHttp library: cache modes. The stand-in caches nothing, so every mode asks the network.
package com.yolanda.nohttp.rest;

public enum CacheMode {
    DEFAULT, ONLY_REQUEST_NETWORK
}
