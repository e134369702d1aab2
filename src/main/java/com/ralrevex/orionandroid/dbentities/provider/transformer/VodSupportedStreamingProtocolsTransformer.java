package com.ralrevex.orionandroid.dbentities.provider.transformer;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import com.ralrevex.orionandroid.dbentities.util.SupportedStreamingProtocolConverter;

/**
 * True when the provider's supported external streaming protocols for VOD include Google Cast.
 */
public final class VodSupportedStreamingProtocolsTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    private static final SupportedStreamingProtocolConverter CONVERTER = new SupportedStreamingProtocolConverter("VOD");

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }
}
