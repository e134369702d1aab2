/*
 * Returns one shared SupportedStreamingProtocolConverter, built with the "NDVR" argument, for
 * every field this transformer is attached to. The conversion itself lives in that class, and the
 * Companion carries no members.
 */
package com.ralrevex.orionandroid.dbentities.channel.transformer;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import com.ralrevex.orionandroid.dbentities.util.SupportedStreamingProtocolConverter;

public final class NdvrSupportedStreamingProtocolsTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {
    public static final Companion Companion = new Companion();
    private static final SupportedStreamingProtocolConverter CONVERTER = new SupportedStreamingProtocolConverter("NDVR");

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }
    public static final class Companion {
        private Companion() {
        }

    }
}
