/*
 * A RecyclerView adapter that lays out the builder's sorted metadata items in a row, choosing one
 * of four layouts per item type. getItemViewType maps each MetadataType to a code,
 * createViewHolder inflates the matching layout, and onBindViewHolder fills it. Every entry except
 * the last gets a bullet separator, through withSeparator or the accessibility divider. Provider
 * logos load asynchronously, and ImageLoadCallback and MetadataTextCallback switch the row between
 * the logo and its text fallback. Each bind also rebuilds the shared AccessibilityHelper from all
 * items.
 */
package metadata.primary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import accessibility.AccessibilityHelper;
import app.image.DiskCacheStrategy;
import app.fragment.AppUtilsKt;
import app.image5.ImageLoader;
import app.playback.ViewUtils;
import app.recycler3.ListAdapter;
import app.query.util.StringUtils;
import app.util.CommonExtensionsKt;

import com.ralrevex.horizon.ui.metadata.primary.AgeRatingView;
import com.ralrevex.orionandroid.R;

import java.util.List;

public class PrimaryMetadataAdapter extends ListAdapter<MetadataItem> {
	/**
	 * Supplied by the caller; the adapter only resets it and appends to it.
	 */
	public final AccessibilityHelper accessibilityHelper;

	public PrimaryMetadataAdapter(List<MetadataItem> dataSet, AccessibilityHelper accessibilityHelper) {
		super(dataSet);
		this.accessibilityHelper = accessibilityHelper;
	}

	/**
	 * The int switched on here is a view-type code from getItemViewType (1 age rating, 2 provider
	 * logo, 3 accessibility), not a list position. Every other code, including 0, gets the plain
	 * text layout.
	 */
	@Override
	public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent, int position) {
		switch (position) {
			case 1:
				View ageRatingView = LayoutInflater.from(context)
						.inflate(R.layout.item_primary_metadata_age_rating, parent, false);
				return new AgeRatingViewHolder(ageRatingView);
			case 2:
				View logoProviderView = LayoutInflater.from(context)
						.inflate(R.layout.item_primary_metadata_provider_logo, parent, false);
				return new ProviderLogoViewHolder(logoProviderView);
			case 3:
				View accessibilityView = LayoutInflater.from(context)
						.inflate(R.layout.item_primary_metadata_multi_icon, parent, false);
				return new AccessibilityViewHolder(accessibilityView);
			default:
				View defaultView = LayoutInflater.from(context)
						.inflate(R.layout.item_primary_metadata_default, parent, false);
				return new ListAdapter.TextHolder(defaultView);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MetadataItem metadataItem = items.get(position);
		CharSequence itemTitle = metadataItem.getTitle();
		// Every bind rebuilds the helper from all items' content descriptions, in order.
		accessibilityHelper.reset();
		for (MetadataItem item : items) {
			accessibilityHelper.append(item.getContentDescription());
		}
		AppUtilsKt.markNoHideDescendants(holder.itemView);

		switch (getItemViewType(position)) {
			case 1:
				// The age rating view shows the title, which is the rating label, while the
				// secondary text carries the age-guidance text plus its separator.
				CharSequence result = withSeparator(position, metadataItem.getAgeRatingText());
				AgeRatingViewHolder viewHolder = (AgeRatingViewHolder) holder;
				viewHolder.ageRatingView.setAgeRating(itemTitle);
				ViewUtils.setTextOrHide(viewHolder.secondaryText, result, viewHolder.secondaryText);
				return;
			case 2:
				ProviderLogoViewHolder logoViewHolder = (ProviderLogoViewHolder) holder;
				Context context = logoViewHolder.logoView.getContext();
				ImageLoader imageLoad = ImageLoader.from(context);
				// The logo is fetched from the item's URL with HTTP disk caching and a cross-fade,
				// and the fallback drawable is shown while it loads.
				imageLoad.load2(metadataItem.getImageUrl());
				imageLoad.setCacheStrategy(DiskCacheStrategy.HTTP);
				imageLoad.crossFade2();
				Drawable placeholder = CommonExtensionsKt.getDrawableCompat(context, R.drawable.ic_fallback_linear);
				imageLoad.imageResource.placeholderDrawable = placeholder;
				// Success shows the logo and hides the text, and failure hides the logo and shows
				// the title instead, so a recycled holder is set correctly either way.
				imageLoad.setBitmapListener(new ImageLoadCallback(logoViewHolder));
				imageLoad.setErrorListener(new MetadataTextCallback(this, logoViewHolder, position, itemTitle));
				imageLoad.into(logoViewHolder.logoView);
				return;
			case 3: AccessibilityViewHolder accessibilityHolder = (AccessibilityViewHolder) holder;
				ViewUtils.setImageOrHide(accessibilityHolder.firstIcon, metadataItem.getIcon());
				ViewUtils.setImageOrHide(accessibilityHolder.secondIcon, metadataItem.getSecondIcon());
				ViewUtils.setImageOrHide(accessibilityHolder.thirdIcon, metadataItem.getThirdIcon());
				// The bullet is shown only when this is not the last item, which matches
				// withSeparator's rule for text entries.
				ViewUtils.setTextOrHide(accessibilityHolder.dividerView, position < items.size() - 1 ? "\u2022  " : null, accessibilityHolder.dividerView);
				return;
			default:
				ListAdapter.TextHolder textHolder = (ListAdapter.TextHolder) holder;
				textHolder.textView.setText(withSeparator(position, itemTitle));
				Drawable itemIcon = metadataItem.getIcon();
				// Padding is set only when there is an icon; passing a null icon below also clears
				// any drawable left on a recycled holder.
				if (itemIcon != null) {
					textHolder.textView.setCompoundDrawablePadding(horizontalSpacing);
				}
				textHolder.textView.setCompoundDrawablesWithIntrinsicBounds(itemIcon, null, null, null);
		}
	}

	/**
	 * These codes must agree with the cases in createViewHolder and onBindViewHolder. Any type
	 * other than the three special ones maps to 0, the text layout.
	 */
	@Override
	public int getItemViewType(int position) {
		MetadataType metadataType = items.get(position).getMetadataType();
		if (MetadataType.METADATA_AGE_RATING == metadataType) {
			return 1;
		} else if (MetadataType.METADATA_PROVIDER_LOGO == metadataType) {
			return 2;
		} else if (MetadataType.METADATA_ACCESSIBILITY == metadataType) {
			return 3;
		} else {
			return 0;
		}
	}

	/**
	 * Appends two spaces, a bullet and two spaces, unless the text is null or empty or the
	 * position is the last index. Example with three items: position 1 with "Drama" gives "Drama
	 * •  ", and position 2 gives "Drama".
	 */
	public final CharSequence withSeparator(int position, @Nullable CharSequence text) {
		return StringUtils.hasLength(text) && position < items.size() - 1 ?
				String.format("%s  \u2022  ", text) : text;
	}

	/**
	 * Holds both the logo image and the text fallback, because the load callbacks toggle between
	 * the two.
	 */
	public static final class ProviderLogoViewHolder extends RecyclerView.ViewHolder {
		public final TextView textView;
		public final ImageView logoView;

		public ProviderLogoViewHolder(View itemView) {
			super(itemView);
			this.textView = itemView.findViewById(R.id.metadata_default);
			this.logoView = itemView.findViewById(R.id.primary_metadata_provider_logo);
		}
	}

	public static final class AgeRatingViewHolder extends RecyclerView.ViewHolder {
		public final AgeRatingView ageRatingView;
		public final TextView secondaryText;

		public AgeRatingViewHolder(View itemView) {
			super(itemView);
			this.ageRatingView = itemView.findViewById(R.id.primary_metadata_age_text);
			this.secondaryText = itemView.findViewById(R.id.primary_metadata_secondary_text);
		}
	}

	public static final class AccessibilityViewHolder extends RecyclerView.ViewHolder {
		public final ImageView firstIcon;
		public final ImageView secondIcon;
		public final ImageView thirdIcon;
		public final TextView dividerView;

		public AccessibilityViewHolder(View itemView) {
			super(itemView);
			this.firstIcon = itemView.findViewById(R.id.primary_metadata_multi_icon_first_image_view);
			this.secondIcon = itemView.findViewById(R.id.primary_metadata_multi_icon_second_image_view);
			this.thirdIcon = itemView.findViewById(R.id.primary_metadata_multi_icon_third_image_view);
			this.dividerView = itemView.findViewById(R.id.primary_metadata_accessibility_divider_view);
		}
	}
}
