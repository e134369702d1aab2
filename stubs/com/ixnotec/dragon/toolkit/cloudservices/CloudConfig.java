// Stand-in for the voice toolkit's cloud service configuration (com.ixnotec.dragon.toolkit.cloudservices): where the
// recognition and speech service is reached, the application's credentials, the speech options and the codecs audio
// is recorded and played in. The types of the two settings every caller leaves null (the platform context and extra
// application data) are a guess.
package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.core.data.Data$Dictionary;
import com.ixnotec.dragon.toolkit.oem.api.NMTContext;

public class CloudConfig {
    public final NMTContext context;
    public final String host;
    public final int port;
    public final String appId;
    public final byte[] appKey;
    public final VocalizerOptions vocalizerOptions;
    public final Data$Dictionary appData;
    public final AudioType recorderCodec;
    public final AudioType playerCodec;

    public CloudConfig(NMTContext context, String host, int port, String appId, byte[] appKey, VocalizerOptions vocalizerOptions,
            Data$Dictionary appData, AudioType recorderCodec, AudioType playerCodec) {
        this.context = context;
        this.host = host;
        this.port = port;
        this.appId = appId;
        this.appKey = appKey;
        this.vocalizerOptions = vocalizerOptions;
        this.appData = appData;
        this.recorderCodec = recorderCodec;
        this.playerCodec = playerCodec;
    }

    /** Speech options: whether a tone is played around spoken output. */
    public static class VocalizerOptions {
        public final boolean tone;

        public VocalizerOptions(boolean tone) {
            this.tone = tone;
        }
    }
}
