/*
 * A RecyclerView adapter over the metadataList inherited from MetadataAdapterBase. Age rating
 * entries map to view type 1, provider logo entries to view type 2, and all other entries to view
 * type 0. createHolder inflates the matching layout, and onBindViewHolder fills in the text, icon
 * or logo and the content description. Every bind also rebuilds a combined spoken description of
 * all entries in the shared SimpleContentDescriptionRefresh. The rows themselves are marked not
 * important for accessibility, so the combined text is read instead. getLabelText puts a bullet
 * separator after every non-empty label except the last one.
 */
package com.ralrevex.horizon.ui.primarymetadata;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.accessibility.SimpleContentDescriptionRefresh;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy;
import com.ralrevex.orionandroid.utils.UiUtil;

import java.util.List;

public class PrimaryMetadataAdapter extends MetadataAdapterBase {
    private final SimpleContentDescriptionRefresh accessibilityRefresh;

    public PrimaryMetadataAdapter(List<IPrimaryMetadata> list, SimpleContentDescriptionRefresh accessibilityRefresh) {
        super(list);
        this.accessibilityRefresh = accessibilityRefresh;
    }

    /**
     * The view type depends only on the entry's kind, so createHolder and onBindViewHolder always
     * agree on the holder class.
     */
    @Override
    public int getItemViewType(int position) {
        if (metadataList.get(position).getPrimaryMetadata() == PrimaryMetadataBuilder.PrimaryMetadata.METADATA_AGE_RATING) {
            return 1;
        }
        if (metadataList.get(position).getPrimaryMetadata() == PrimaryMetadataBuilder.PrimaryMetadata.METADATA_PROVIDER_LOGO) {
            return 2;
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IPrimaryMetadata metadata = metadataList.get(position);
        CharSequence text = metadata.getTextLabel();
        // Every bind rebuilds the accessibility text from all entries, in order.
        accessibilityRefresh.clear();
        for (int i = 0; i < metadataList.size(); i++) {
            appendDescription(i);
        }
        CharSequence description = metadata.getContentDescription();
        switch (getItemViewType(position)) {
            case 1:
                // The age rating gets the separator too. When the entry has no content
                // description, the separated text is used as the description.
                text = getLabelText(position, text);
                final AgeRatingHolder ageRatingHolder = (AgeRatingHolder) holder;
                if (StringUtil.isEmpty(description)) {
                    description = text;
                }
                // The row is hidden from accessibility services because its text is already part
                // of the combined description.
                ViewCompat.setImportantForAccessibility(ageRatingHolder.itemView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                ageRatingHolder.itemView.setContentDescription(description);
                ageRatingHolder.ageText.setText(text);
                break;
            case 2:
                final ProviderLogoHolder providerLogoHolder = (ProviderLogoHolder) holder;
                ViewCompat.setImportantForAccessibility(providerLogoHolder.itemView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                final Context context = providerLogoHolder.providerLogo.getContext();
                // On success the logo is shown and the fallback text is hidden. On error the logo
                // is hidden and the entry's label (the channel header) is shown with its
                // separator.
                ImageLoader.with(context)
                    .url(metadata.getProviderLogoUrl())
                    .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                    .crossFade()
                    .errorDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fallback_linear))
                    .successListener((drawable, aLong) -> {
                        UiUtil.setVisibility(providerLogoHolder.providerLogo, View.VISIBLE);
                        UiUtil.setVisibility(providerLogoHolder.defaultText, View.GONE);
                        return null;
                    })
                    .errorListener(e -> {
                        UiUtil.setVisibility(providerLogoHolder.providerLogo, View.GONE);
                        UiUtil.setVisibility(providerLogoHolder.defaultText, View.VISIBLE);
                        // The entry is read again at the bound position when the error arrives,
                        // not taken from the metadata captured above.
                        providerLogoHolder.defaultText.setText(getLabelText(position, metadataList.get(position).getTextLabel()));
                        return null;
                    })
                    .into(providerLogoHolder.providerLogo);
                break;
            default:
                MetadataAdapterBase.DefaultMetadataHolder defaultMetadataHolder = (MetadataAdapterBase.DefaultMetadataHolder) holder;
                text = getLabelText(position, text);

                CharSequence iconDescription = metadata.getIconContentDescription();
                // With an empty icon description this produces a leading space. For example, ""
                // and "2h  •  " give " 2h  •  ".
                description = iconDescription + " " + (StringUtil.isEmpty(description) ? text : description); // append icon description prior to text
                ViewCompat.setImportantForAccessibility(defaultMetadataHolder.textView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);//switch off talkback for these
                defaultMetadataHolder.textView.setText(text);
                defaultMetadataHolder.textView.setContentDescription(description);
                Drawable icon = metadata.getIcon();

                // Padding is set only when there is an icon. iconPadding comes from the base
                // adapter.
                if (icon != null) {
                    defaultMetadataHolder.textView.setCompoundDrawablePadding(iconPadding);
                }

                // This is called even when the icon is null, so a reused view drops the icon from
                // its previous entry.
                defaultMetadataHolder.textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                break;

        }
    }

    /**
     * Applies the same description rules as onBindViewHolder for the entry at this position. An
     * age rating adds its description, or its separated label if the description is empty. A
     * provider logo adds only a non-empty description. Any other entry adds its icon description,
     * a space, and then its description or separated label.
     */
    private void appendDescription(int position) {
        final IPrimaryMetadata metadata = metadataList.get(position);
        CharSequence description = metadata.getContentDescription();
        switch (getItemViewType(position)) {
            case 1:
                accessibilityRefresh.append(StringUtil.isEmpty(description) ? getLabelText(position, metadata.getTextLabel()) : description);
                break;
            case 2:
                if (StringUtil.isNotEmpty(description)) {
                    accessibilityRefresh.append(description);
                }
                break;
            default:
                accessibilityRefresh.append(metadata.getIconContentDescription() + " " + (StringUtil.isEmpty(description) ? getLabelText(position, metadata.getTextLabel()) : description));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(Context context, ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new AgeRatingHolder(LayoutInflater.from(context).inflate(R.layout.item_primary_metadata_age_rating, parent, false));
            case 2:
                return new ProviderLogoHolder(LayoutInflater.from(context).inflate(R.layout.item_primary_metadata_provider_logo, parent, false));
            default:
                return new MetadataAdapterBase.DefaultMetadataHolder(LayoutInflater.from(context).inflate(getDefaultMetadataHolderLayout(), parent, false));
        }
    }

    /**
     * Subclasses can override this to use a different layout for type 0 rows.
     */
    @LayoutRes
    protected int getDefaultMetadataHolderLayout() {
        return R.layout.item_primary_metadata_default;
    }

    /**
     * For example, with 3 entries, "2020" at position 0 becomes "2020  •  ", but at position 2 it
     * stays "2020". Null or empty text is returned unchanged.
     */
    private CharSequence getLabelText(int position, CharSequence text) {
        if (StringUtil.isNotEmpty(text) && position < metadataList.size() - 1) {
            text = String.format("%s  •  ", text);
        }
        return text;
    }

    final class AgeRatingHolder extends RecyclerView.ViewHolder {
        final TextView ageText;

        private AgeRatingHolder(View itemView) {
            super(itemView);
            ageText = itemView.findViewById(R.id.primary_metadata_age_text);
        }
    }

    static final class ProviderLogoHolder extends RecyclerView.ViewHolder {
        final ImageView providerLogo;
        final TextView defaultText;

        ProviderLogoHolder(View itemView) {
            super(itemView);
            defaultText = itemView.findViewById(R.id.primary_metadata_default);
            providerLogo = itemView.findViewById(R.id.primary_metadata_provider_logo);
        }
    }
}
