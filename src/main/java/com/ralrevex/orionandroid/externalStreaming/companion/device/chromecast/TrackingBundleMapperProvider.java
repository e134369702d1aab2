/*
 * Zero-argument Kotlin function that builds a new CastMetadataMapper on every invoke, without any
 * Koin lookup. The shared INSTANCE backs the service's Lazy behind getTrackingBundleMapper.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import app.chromecast.CastMetadataMapper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrackingBundleMapperProvider extends Lambda implements Function0 {
    public static final TrackingBundleMapperProvider INSTANCE = new TrackingBundleMapperProvider();

    public TrackingBundleMapperProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return new CastMetadataMapper();
    }
}
