/*
 * Gson processor for AuthToken responses whose cache step does nothing, so this processor stores
 * nothing after parsing.
 */
package tokens;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import by.eltafen.android.xcore.source.DataSourceRequest;
import app.eos.model.AuthToken;

public final class TokenGsonProcessor extends AbstractGsonProcessor<AuthToken> {

    public TokenGsonProcessor() {
        super(null, AuthToken.class, null);
    }

    @Override
    public void cache(Context context, DataSourceRequest dataSourceRequest, AuthToken tokenResponse) {
        // The token response needs no further handling.
    }
}
