/*
 * Gson-based transformer whose converter() returns one shared StreamingProtocolsConverter, created
 * when the class loads. AIR_PLAY and GOOGLE_CAST are public protocol name constants.
 */
package com.ralrevex.orionandroid.xcore.transformer;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import unnamed.StreamingProtocolsConverter;

public class ExternalStreamingProtocolsTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    public static final IConverter<GsonConverter.Meta> CONVERTER = new StreamingProtocolsConverter();

    public final static String AIR_PLAY = "AirPlay";
    public final static String GOOGLE_CAST = "Google Cast";

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }
}
