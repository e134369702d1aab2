/*
 * Plugs TitleIdConverter into the annotation-driven mapping, as NdvrRecordingState's listing title
 * id column uses it; converter returns one static converter instance shared by all transformers.
 */
package com.ralrevex.orionandroid.dbentities.ndvr;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

public final class TitleIdTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    public static final Companion Companion = new Companion();

    private static final GsonConverter titleIdConverter = new TitleIdConverter();

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return titleIdConverter;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
