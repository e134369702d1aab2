/*
 * Configures the library's Gson batch processor with the Channel model class and ContentValues as
 * its element type, passing the database support through; parsing and storage live in the base
 * class.
 */
package com.ralrevex.orionandroid.xcore.impl.processor.channel;

import android.content.ContentValues;

import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;

import com.ralrevex.orionandroid.xcore.impl.model.Channel;

public class ChannelProcessor extends AbstractGsonBatchProcessor<ContentValues> {

    public static final String KEY = "processor:ChannelProcessor";

    /**
     * Channel.class names the model the base deserializes into; ContentValues.class is the batch
     * element type.
     */
    public ChannelProcessor(IDBContentProviderSupport support) {
        super(Channel.class, ContentValues.class, support);
    }

    @Override
    public String getAppServiceKey() {
        return KEY;
    }

}
