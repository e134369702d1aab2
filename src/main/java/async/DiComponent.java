package async;

import android.content.Context;

import media.proxy.ProxyServer;
import provider3.DependencyProvider;

/**
 * The SDK's dependency component; DiComponentImpl is the one implementation.
 */
public abstract class DiComponent {
    public DependencyProvider<Context> contextProvider;

    /** A new local HTTP proxy over this component's context on each call. */
    public ProxyServer proxyServer() {
        return new ProxyServer(contextProvider.get());
    }
}
