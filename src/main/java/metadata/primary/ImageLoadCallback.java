/*
 * A two-argument callback that PrimaryMetadataAdapter registers as the image loader's bitmap
 * listener. When the provider logo arrives, it shows the logo view and hides the fallback text
 * view, ignoring both arguments.
 */
package metadata.primary;

import app.fragment.ViewFragmentKt;

import kotlin.jvm.functions.Function2;

public final class ImageLoadCallback implements Function2 {
    public final PrimaryMetadataAdapter.ProviderLogoViewHolder holder;

    public ImageLoadCallback(PrimaryMetadataAdapter.ProviderLogoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ViewFragmentKt.setVisible(holder.logoView);
        ViewFragmentKt.setGone(holder.textView);
        return null;
    }
}
