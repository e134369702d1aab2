package async;

import android.content.Context;

import provider3.DependencyProvider;

/**
 * The SDK's dependency component; DiComponentImpl is the one implementation.
 */
public abstract class DiComponent {
    public DependencyProvider<Context> contextProvider;
}
