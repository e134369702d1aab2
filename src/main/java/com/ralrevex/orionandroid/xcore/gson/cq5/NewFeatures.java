/*
 * Concrete Features subtype so Gson can instantiate newFeatures entries.
 */
package com.ralrevex.orionandroid.xcore.gson.cq5;

public class NewFeatures extends Features {
}
