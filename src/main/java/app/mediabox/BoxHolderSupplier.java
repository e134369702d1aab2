/*
 * Wraps a media box view holder as a no-argument function, so BoxNameTextWatcher can fetch the
 * holder when needed; its constructor casts to this class.
 */
package app.mediabox;

import kotlin.jvm.functions.Function0;

public final class BoxHolderSupplier
        implements Function0 {

    public final MyMediaBoxesAdapter.MediaBoxViewHolder holder;

    public BoxHolderSupplier(MyMediaBoxesAdapter.MediaBoxViewHolder mediaBoxViewHolder) {
        this.holder = mediaBoxViewHolder;
    }

    @Override
    public final Object invoke() {
        return this.holder;
    }
}
