// ExoPlayer's DefaultHttpDataSource under its short name (v8.q): B is open (with the spec under its
// short name, v8.l), V is getUri; hands on to exoplayer's class. The last constructor argument (a
// content type predicate) is always null here.
package v8;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

public class q extends DefaultHttpDataSource {
    public q(String userAgent, int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects,
             HttpDataSource.RequestProperties defaultRequestProperties, Object contentTypePredicate) {
        super(userAgent, connectTimeoutMillis, readTimeoutMillis, allowCrossProtocolRedirects, defaultRequestProperties);
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSource.HttpDataSourceException {
        return B(new l(dataSpec));
    }

    public long B(l dataSpec) throws HttpDataSource.HttpDataSourceException {
        return super.open(dataSpec.spec);
    }

    public Uri V() {
        return getUri();
    }
}
