package com.ixnotec.dragon.toolkit.speechkit;

import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.cloudservices.CloudConfig;

/**
 * Class used to configure the cloud services connection, using Speex wideband audio.
 * 
 * @see CloudConfig
 */
public final class SKCloudConfig extends CloudConfig {
    /**
     * Constructs an SKCloudConfig instance for the given host and application credentials.
     * 
     * @param host cloud services host
     * @param port cloud services port
     * @param appId application id
     * @param appKey application key
     * @param tone flag passed on to the vocalizer options
     */
    public SKCloudConfig(String host, int port, String appId, byte[] appKey, boolean tone) {
        // Both audio types are Speex wideband, matching the TtsSpec audio type that
        // SKCloudVocalizer builds for string input.
        super(null,
                host,
                port,
                appId,
                appKey,
                new VocalizerOptions(tone),
                null,
                AudioType.SPEEX_WB,
                AudioType.SPEEX_WB);
    }
}
