/*
 * Gson-based processor that CreateTeltaRelTask sets as the result class of the create request. Its
 * constructor passes TeltaRelResponse.class as the type to parse the body into.
 */
package app.profile.vp;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * Gson processor that turns the create-profile response body into a TeltaRelResponse.
 */
public class ProfileCreateProcessor extends AbstractGsonProcessor {

    public ProfileCreateProcessor() {
        super(null, TeltaRelResponse.class, null);
    }

    @Override
    public void cache(Context context, DataSourceRequest dataSourceRequest, Object object) throws Exception {
        TeltaRelResponse response = (TeltaRelResponse) object;
    }
}
