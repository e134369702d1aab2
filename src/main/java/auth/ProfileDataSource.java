/*
 * Session data source whose requests name the active profile. ProfileRequestBuilder lets the
 * session request factory build each request, then adds an X-Profile header taken from
 * ProfileManager.
 */
package auth;

import app.profiles2.ProfileManager;

import by.eltafen.android.xcore.source.DataSourceRequest;

import java.io.IOException;

import okhttp3.Request;

import app.kotlin.internal.j;

public final class ProfileDataSource extends SessionDataSource {
    public ProfileDataSource() {
        super(new ProfileRequestBuilder());
    }

    public static final class ProfileRequestBuilder extends SessionDataSource.RequestFactory {
        public final ff0.c_2 profileProvider;

        public ProfileRequestBuilder() {
            super();
            ih0.a koin = getKoin().I;
            // ProfileServiceProvider wraps the value read from getKoin() and supplies the
            // ProfileManager that profileProvider.getValue() returns in createRequestBuilder.
            profileProvider = nc0.a.k1(new ProfileServiceProvider(koin, null, null));
        }

        @Override
        public Request.Builder createRequestBuilder(DataSourceRequest dataSourceRequest) throws IOException {
            j.C(dataSourceRequest, "dataSourceRequest");
            Request.Builder builder = super.createRequestBuilder(dataSourceRequest);
            String activeProfileId = ((ProfileManager) profileProvider.getValue()).getActiveProfileId();
            if (activeProfileId != null) {
                // An empty id becomes null, so no header is sent: "" adds nothing, while "p1" adds
                // X-Profile: p1.
                if (!(activeProfileId.length() > 0)) {
                    activeProfileId = null;
                }
                if (activeProfileId != null) {
                    builder.addHeader("X-Profile", activeProfileId);
                }
            }
            return builder;
        }
    }
}
