package parser;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.xcore.gson.response.DeviceAuthenticationResponse;

/**
 * Parses the device authorization answer into a DeviceAuthenticationResponse; nothing is stored.
 */
public class DeviceAuthenticationParser extends AbstractGsonProcessor {
    public DeviceAuthenticationParser() {
        super(null, DeviceAuthenticationResponse.class, null);
    }

    @Override
    public void cache(Context context, DataSourceRequest dataSourceRequest, Object result) throws Exception {
    }
}
