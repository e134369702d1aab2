package com.ralrevex.orionandroid.dbentities.channel.transformer;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import com.ralrevex.orionandroid.dbentities.util.SupportedStreamingProtocolConverter;

/**
 * True when the station's supported external streaming protocols for LINEAR include Google Cast.
 */
public final class LinearSupportedStreamingProtocolsTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    private static final SupportedStreamingProtocolConverter CONVERTER = new SupportedStreamingProtocolConverter("LINEAR");

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }
}
