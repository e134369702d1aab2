/*
 * Concrete Features subtype so Gson can instantiate mainFeatures entries.
 */
package com.ralrevex.orionandroid.xcore.gson.cq5;

public class MainFeatures extends Features {
}
