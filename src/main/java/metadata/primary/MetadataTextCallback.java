/*
 * The error listener that the adapter hands to the image loader for a provider-logo row. It
 * captures the adapter, the holder, the bound position and the item title. When the logo fails,
 * the row falls back to showing the title text, with a trailing bullet added by withSeparator
 * unless the row is the last one.
 */
package metadata.primary;

import app.fragment.ViewFragmentKt;

import kotlin.jvm.functions.Function1;

public final class MetadataTextCallback implements Function1 {
    public final PrimaryMetadataAdapter adapter;
    public final PrimaryMetadataAdapter.ProviderLogoViewHolder holder;
    public final int position;
    public final CharSequence text;

    public MetadataTextCallback(PrimaryMetadataAdapter adapter,
                        PrimaryMetadataAdapter.ProviderLogoViewHolder holder, int position,
                        CharSequence text) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj) {
        // Logo could not be loaded: show the text instead
        ViewFragmentKt.setGone(holder.logoView);
        ViewFragmentKt.setVisible(holder.textView);
        holder.textView.setText(adapter.withSeparator(position, text));
        return null;
    }
}
