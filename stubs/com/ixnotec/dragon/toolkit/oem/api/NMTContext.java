// Stand-in for the voice toolkit's platform context (com.ixnotec.dragon.toolkit.oem.api): the app's resources as the
// toolkit reads them.
package com.ixnotec.dragon.toolkit.oem.api;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

public class NMTContext {
    private final Context context;

    public NMTContext(Context context) {
        this.context = context;
    }

    /** The platform's own context (an Android Context). */
    public Object getNativeContext() {
        return this.context;
    }

    /** The raw resource's descriptor, or null when it is compressed. */
    public NMTAssetFileDescriptor openRawResourceFd(int resourceId) {
        AssetFileDescriptor descriptor = this.context.getResources().openRawResourceFd(resourceId);
        return descriptor == null ? null : new NMTAssetFileDescriptor(descriptor);
    }
}
