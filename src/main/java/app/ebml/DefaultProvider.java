/*
 * A Provider that declares no members of its own, shared as INSTANCE.
 */
package app.ebml;

import extractor.Provider;

public final class DefaultProvider implements Provider {

    public static final DefaultProvider INSTANCE = new DefaultProvider();
}
