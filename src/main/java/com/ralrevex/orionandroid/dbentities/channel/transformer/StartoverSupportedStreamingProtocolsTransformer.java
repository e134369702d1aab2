package com.ralrevex.orionandroid.dbentities.channel.transformer;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import com.ralrevex.orionandroid.dbentities.util.SupportedStreamingProtocolConverter;

/**
 * True when the station's supported external streaming protocols for STARTOVER include Google Cast.
 */
public final class StartoverSupportedStreamingProtocolsTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    private static final SupportedStreamingProtocolConverter CONVERTER = new SupportedStreamingProtocolConverter("STARTOVER");

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }
}
