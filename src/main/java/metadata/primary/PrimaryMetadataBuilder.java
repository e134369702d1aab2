/*
 * Assembles the ordered list of metadata entries for a content item and pushes it to a listener.
 * Each with* call builds a PrimaryMetadata through buildItem and merges it into a TreeSet through
 * upsertItem. upsertItem adds, replaces or removes the single entry of that type according to its
 * visibility. The calls return the builder so they can be chained. Nothing reaches the listener
 * until submitItems or clearItems runs, which sends a list copy in MetadataType index order. Icons
 * are loaded once in the constructor, and the three Koin dependencies are reached through Lazy
 * wrappers.
 */
package metadata.primary;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import app.util.AppUtils;
import app.cq5.ConfigProvider;
import app.drawable2.AbbreviationDrawable;
import app.drawable2.LabelDrawable;
import app.recycler3.ItemsListener;
import app.drawable.ResourceDrawables;
import app.metrics.StringCatalog;
import app.util.CommonExtensionsKt;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

public final class PrimaryMetadataBuilder implements KoinComponent {
	public final Context context;
	public final ItemsListener<MetadataItem> callback;
	/**
	 * Resolved from Koin through Lazy wrappers: the parental config for the accessibility switch,
	 * the icon config for resource IDs, and the string catalog for labels.
	 */
	public final Lazy parentalSettings;
	public final Lazy iconSettings;

	public final Lazy metadataSettings;
	public final Drawable lockIcon;
	public final Drawable replayIcon;
	public final Drawable greyedReplayIcon;
	public final Drawable clockIcon;
	public final Drawable partialRecordIcon;
	public final Drawable plannedRecordIcon;
	public final Drawable failedRecordIcon;
	public final Drawable defaultRecordIcon;
	public final Drawable recordingIcon;
	public final Drawable imdbIcon;

	public Drawable audioDescriptionIcon;

	public Drawable signLanguageIcon;


	public Drawable subtitlesIcon;


	/**
	 * Sorted by PrimaryMetadata.compareTo, that is, by type index. Adding only through upsertItem
	 * keeps one entry per type.
	 */
	public final Set<MetadataItem> items;

	/**
	 * The icon config is resolved immediately here rather than lazily, because three drawables
	 * take their resource IDs from its counts; the remaining icons come from fixed resources.
	 */
	public PrimaryMetadataBuilder(Context context, ItemsListener<MetadataItem> callback) {
		this.context = context;
		this.callback = callback;
		this.parentalSettings = AppUtils.lazyValue(new ParentalSettingsLazy(getKoin().getRootScope(), null, null));
		this.iconSettings = AppUtils.lazyValue(new IconSettingsLazy(getKoin().getRootScope(), null, null));
		this.metadataSettings =
				AppUtils.lazyValue(new MetadataSettingsLazy(getKoin().getRootScope(), null, null));
		items = new TreeSet<>();

		app.metrics.ConfigProvider.ConfigCounts iconSettings =
				((app.metrics.ConfigProvider) this.iconSettings.getValue()).getCounts();

		Drawable lockDrawable = ResourceDrawables.loadDrawable(context, R.drawable.ic_inline_icons_lock_primary_metadata);
		this.lockIcon = lockDrawable;
		Drawable replayDrawable =
				ResourceDrawables.loadDrawable(context, iconSettings.getReplayNormal());
		this.replayIcon = replayDrawable;
		Drawable greyedReplayDrawable = ResourceDrawables.loadDrawable(context, iconSettings.getReplayGreyedOut());
		this.greyedReplayIcon = greyedReplayDrawable;
		Drawable clockDrawable = ResourceDrawables.loadDrawable(context, R.drawable.ic_general_clock_active_primary_metadata);
		this.clockIcon = clockDrawable;
		Drawable recordPartialDrawable = ResourceDrawables.loadDrawable(context, R.drawable.ic_general_record_partially_primary_metadata);
		this.partialRecordIcon = recordPartialDrawable;
		Drawable recordPlannedDrawable = ResourceDrawables.loadDrawable(context, R.drawable.ic_general_record_planned_primary_metadata);
		this.plannedRecordIcon = recordPlannedDrawable;
		Drawable recordFailedDrawable = ResourceDrawables.loadDrawable(context, R.drawable.ic_general_record_failed_primary_metadata);
		this.failedRecordIcon = recordFailedDrawable;
		Drawable recordDefaultDrawable = ResourceDrawables.loadDrawable(context, R.drawable.ic_general_record_default_primary_metadata);
		this.defaultRecordIcon = recordDefaultDrawable;
		Drawable recordingDrawable = ResourceDrawables.loadDrawable(context, R.drawable.ic_general_record_primary_metadata_status_recording);
		this.recordingIcon = recordingDrawable;
		Drawable imdbDrawable = ResourceDrawables.loadDrawable(context, R.drawable.ic_imdb_logo);
		this.imdbIcon = imdbDrawable;
		Drawable audioDescriptionIconDrawable = ResourceDrawables.loadDrawable(context, iconSettings.getAudioDescription());
		this.audioDescriptionIcon = audioDescriptionIconDrawable;
		Drawable signLanguageIconDrawable = ResourceDrawables.loadDrawable(context, iconSettings.getSignLanguage());
		this.signLanguageIcon = signLanguageIconDrawable;
		Drawable subtitlesIconDrawable = ResourceDrawables.loadDrawable(context, R.drawable.ic_accessibility_subtitles);
		this.subtitlesIcon = subtitlesIconDrawable;
	}

	/**
	 * Resolves the string catalog on first need and casts it. The reminder, replay,
	 * recording-state and accessibility entries take their labels from it.
	 */
	@NonNull
	public final StringCatalog getMetadataSettings() {
		return (StringCatalog) this.metadataSettings.getValue();
	}

	/**
	 * Builds the age-rating entry. A userRating of 0 makes it visible with ratingLabel as its
	 * title; any other value gives visibility 8, which drops an existing entry. Example: label
	 * "12", rating 0 and guidance on give the title "12", the guidance header as age-rating text,
	 * and a description made of the restriction pattern filled with "12" joined to that header.
	 */
	public final PrimaryMetadataBuilder withAgeRating(@Nullable String ratingLabel, int userRating, boolean isContainsAgeDescription) {
		PrimaryMetadataBuilder builder =
				this;
		Context context = this.context;
		String ageGuidance = isContainsAgeDescription ? context.getString(R.string.UK_PG_GUIDANCE_HEADER) : "";
		boolean isVisible = userRating == 0;
		String ratingDescription;
		if (ratingLabel == null) {
			ratingDescription = null;
		} else if ("off".equalsIgnoreCase(ratingLabel)) {
			ratingDescription = context.getString(R.string.PARENTAL_CONTROL_NO_RESTRICTION);
		} else {
			ratingDescription = String.format(context.getString(R.string.PARENTAL_CONTROL_RESTRICT_CONTENT_PATTERN), ratingLabel);
		}
		String description;
		// Falls back to an empty description when there is no label or when the join yields null.
		if (ratingDescription == null || (description = CommonExtensionsKt.joinWithSpace(ratingDescription, ageGuidance)) == null) {
			description = "";
		}
		// Flags 56 clear all three icons, while the text and age-rating text are kept as passed.
		builder.upsertItem(PrimaryMetadataBuilder.buildItem(this, MetadataType.METADATA_AGE_RATING, isVisible && ratingLabel != null ? ratingLabel : "", ageGuidance, null, null, null, description, isVisible ? 0 : 8, 56));
		return builder;
	}

	/**
	 * Builds the accessibility entry with up to three icons, one per available feature. Its
	 * description joins the matching catalog texts in the order subtitles, audio description, sign
	 * language.
	 */
	public final PrimaryMetadataBuilder withAccessibility(boolean hasSubtitles, boolean hasAudioDescription, boolean hasSignLanguage, @Nullable String audioDescriptionLanguage, @Nullable String signLanguageLanguage, int visibility) {
		
		// With no feature set, or with indication switched off in the parental config, any
		// existing entry is removed instead, and removeItem looks only at the type. The config is
		// not read here when no feature is set.
		if (!(hasSubtitles || hasAudioDescription || hasSignLanguage) || !((ConfigProvider) this.parentalSettings.getValue()).getAccessibilityIndicationEnabled()) {
			PrimaryMetadataBuilder builder = this;
			builder.removeItem(PrimaryMetadataBuilder.buildItem(this,
					MetadataType.METADATA_ACCESSIBILITY, null, null, null, null, null, "", 8, 62));
			return builder;
		}
		PrimaryMetadataBuilder builder =
				this;
		String description = "";
		StringCatalog.CatalogText stringCatalog = this.getMetadataSettings().getTexts();
		Drawable subtitlesDrawable = hasSubtitles ? builder.subtitlesIcon : null;
		if (hasSubtitles) {
			description = CommonExtensionsKt.joinWithSpace(description, stringCatalog.getSubtitlesText());
		}
		// A null or empty language keeps the stock icon; otherwise the language string is drawn as
		// an abbreviation.
		Drawable audioDescriptionDrawable = hasAudioDescription ? (audioDescriptionLanguage == null || audioDescriptionLanguage.length() == 0 ? builder.audioDescriptionIcon : new AbbreviationDrawable(context, audioDescriptionLanguage, 0, 4)) : null;
		if (hasAudioDescription) {
			description = CommonExtensionsKt.joinWithSpace(description, stringCatalog.getAdLabel());
		}

		Drawable signLanguageDrawable = hasSignLanguage ? (signLanguageLanguage == null || signLanguageLanguage.length() == 0 ? builder.signLanguageIcon : new AbbreviationDrawable(context, signLanguageLanguage, 0, 4)) : null;
		if (hasSignLanguage) {
			description = CommonExtensionsKt.joinWithSpace(description, stringCatalog.getSignLanguageText());
		}

		// The catalog wraps the joined description only when something was appended to it.
		String label = description.length() > 0 ? stringCatalog.getAccessibilityMetadataText(description) : description;
		// Flags 6 blank the text and age-rating text but keep all three icons.
		builder.upsertItem(PrimaryMetadataBuilder.buildItem(this,
				MetadataType.METADATA_ACCESSIBILITY,
				null,
				null,
				subtitlesDrawable,
				audioDescriptionDrawable,
				signLanguageDrawable,
				label,
				visibility,
				6));
		return builder;
	}

	/**
	 * Sends a list copy of the sorted set, so later edits do not reach the listener until the next
	 * call. A null callback skips the send.
	 */
	public final void submitItems() {
		ItemsListener<MetadataItem> cb = callback;
		if (cb != null) {
			cb.onListUpdated(CollectionsKt.toList(items));
		}
	}

	@Override
	public KoinScopeManager getKoin() {
		return app.util2.AppUtils.getKoinContext();
	}

	/**
	 * Items are found by type with a linear scan, because the set's comparison treats a changed
	 * item of the same type as a new one. If the type is absent and the item is visible, it is
	 * added. If the type is present and the item has visibility 8, the entry is removed. If the
	 * type is present and the item is visible, the old entry is removed and the new one added, so
	 * the old one does not stay beside it. If the type is absent and the item has visibility 8,
	 * nothing happens. The item must be a PrimaryMetadata, which buildItem always returns.
	 */
	public final void upsertItem(MetadataItem item) {
		Iterator<MetadataItem> iterator = items.iterator();
		MetadataItem existing = null;
		while (iterator.hasNext()) {
			MetadataItem curItem = iterator.next();
			if (curItem.getMetadataType() == ((PrimaryMetadata) item).type) {
				existing = curItem;
				break;
			}
		}
		boolean hasMetadataType = existing != null;

		if (!hasMetadataType && ((PrimaryMetadata) item).visibility != 8) {
			items.add(item);
		} else if (hasMetadataType && ((PrimaryMetadata) item).visibility == 8) {
			removeItem(item);
		} else if (hasMetadataType) {
			removeItem(item);
			items.add(item);
		}
	}


	/**
	 * Removes the first entry whose type matches; the other fields of the passed item are not
	 * compared.
	 */
	public final void removeItem(MetadataItem item) {
		Iterator<MetadataItem> iterator = items.iterator();
		while (iterator.hasNext()) {
			if (item.getMetadataType() == iterator.next().getMetadataType()) {
				iterator.remove();
				break;
			}
		}
	}

	/**
	 * Empties the set and immediately pushes the empty list.
	 */
	public final void clearItems() {
		items.clear();
		submitItems();
	}

	/**
	 * Null text becomes empty for both the title and the description, and flags 60 blank only the
	 * age-rating text and the icons. Genre, subgenre and year below follow the same pattern.
	 */
	public final PrimaryMetadataBuilder withDuration(String duration, int visibility) {
		upsertItem(PrimaryMetadataBuilder.buildItem(this,
				MetadataType.METADATA_DURATION,
				duration == null ? "" : duration,
				null,
				null,
				null,
				null,
				duration == null ? "" : duration,
				visibility,
				60));
		return this;
	}

	public final PrimaryMetadataBuilder withGenre(String genre, int visibility) {
		upsertItem(PrimaryMetadataBuilder.buildItem(this,
				MetadataType.METADATA_GENRE,
				genre == null ? "" : genre,
				null,
				null,
				null,
				null,
				genre == null ?"" : genre,
				visibility,
				60));
		return this;
	}

	public final PrimaryMetadataBuilder withSubgenre(String subgenre, int visibility) {
		upsertItem(PrimaryMetadataBuilder.buildItem(this,
				MetadataType.METADATA_SUBGENRE,
				subgenre == null ? "": subgenre,
				null,
				null,
				null,
				null,
				subgenre == null ? "": subgenre,
				visibility,
				60));
		return this;
	}

	public final PrimaryMetadataBuilder withYearOfProduction(String year, int visibility) {
		upsertItem(PrimaryMetadataBuilder.buildItem(this,
				MetadataType.METADATA_YEAR_OF_PRODUCTION,
				year == null ? "" : year,
				null,
				null,
				null,
				null,
				year == null ? "" : year,
				visibility,
				60));
		return this;
	}

	/**
	 * An eventState of 4 marks the airing as live: a "now" label drawable becomes the icon, and
	 * the description is prefixed with the accessibility "now" text. Flags 52 keep the text and
	 * that icon.
	 */
	public final PrimaryMetadataBuilder withAiringDate(String airingDate, @Nullable Integer eventState, int visibility) {
		boolean isLive = eventState != null && eventState == 4;
		LabelDrawable labelDrawable = isLive ? new LabelDrawable(context, R.string.EPG_NOW, 0, 0, 12) : null;
		String nowText = isLive ? context.getString(R.string.ACCESSIBILITY_NOW) : "";
		String accessibilityText = CommonExtensionsKt.joinWithSpace(nowText, airingDate);
		upsertItem(PrimaryMetadataBuilder.buildItem(this,
				MetadataType.METADATA_AIRING_DATE,
				airingDate == null ? "" : airingDate,
				null,
				labelDrawable,
				null,
				null,
				accessibilityText,
				visibility,
				52));
		return this;
	}

	/**
	 * An icon-only entry: flags 54 blank the text, so only the clock icon shows, with the reminder
	 * label as its description.
	 */
	public final PrimaryMetadataBuilder withReminder(int visibility) {
		upsertItem(PrimaryMetadataBuilder.buildItem(this,
				MetadataType.METADATA_REMINDER,
				null,
				null,
				clockIcon,
				null,
				null,
				getMetadataSettings().getTexts().getReminderLabel(),
				visibility,
				54));
		return this;
	}

	/**
	 * Only status 4 produces a visible planned-recording entry with text and icon. Any other
	 * status builds an entry with visibility 8, ignoring the argument, so an existing recording
	 * entry is removed.
	 */
	public final PrimaryMetadataBuilder withRecording(int status, int visibility) {
		MetadataItem upsertItem;
		if (status == 4) {
			MetadataType type = MetadataType.METADATA_RECORDING;
			String text = context.getString(R.string.METADATA_RECORD_PLANNED_RECORDING);
			upsertItem = PrimaryMetadataBuilder.buildItem(this, 
					type, 
					text, 
					null, 
					plannedRecordIcon, 
					null, 
					null, 
					getMetadataSettings().getTexts().getPlannedText(), 
					visibility, 
					52);
		} else {
			upsertItem = PrimaryMetadataBuilder.buildItem(this,
					MetadataType.METADATA_RECORDING,
					null,
					null,
					null,
					null,
					null,
					"",
					8,
					62);
		}
		upsertItem(upsertItem);
		return this;
	}

	public final PrimaryMetadataBuilder withReplay(@NonNull ReplayIcon replayIcon) {
		int visibility = replayIcon.isReplayAvailable() ? 0 : 8;
		// Visibility follows replay availability. GREYED_OUT picks the greyed icon, and any other
		// value picks the normal one.
		Drawable image = replayIcon == ReplayIcon.GREYED_OUT ? greyedReplayIcon : this.replayIcon;
		upsertItem(PrimaryMetadataBuilder.buildItem(this, 
				MetadataType.METADATA_REPLAY, 
				null, 
				null, 
				image, 
				null, 
				null, 
				getMetadataSettings().getTexts().getReplayAvailableLabel(), 
				visibility, 
				54));
		return this;
	}

	public final PrimaryMetadataBuilder withRecordingState(@NonNull RecordingState recordingState, int visibility) {
		MetadataItem upsertItem;
		StringCatalog.CatalogText settings = getMetadataSettings().getTexts();
		// Branches on the enum's ordinal, so reordering the RecordingState constants changes which
		// icon and text each state gets.
		switch (recordingState.ordinal()) {
			case 0:
				upsertItem = PrimaryMetadataBuilder.buildItem(this,
						MetadataType.METADATA_RECORDING,
						null,
						null,
						plannedRecordIcon,
						null,
						null,
						settings.getPlannedText(),
						visibility,
						54);
				break;
			case 1:
				upsertItem = PrimaryMetadataBuilder.buildItem(this,
						MetadataType.METADATA_RECORDING,
						null,
						null,
						recordingIcon,
						null,
						null,
						settings.getOngoingText(),
						visibility,
						54);
				break;
			case 2:
				upsertItem = PrimaryMetadataBuilder.buildItem(this,
						MetadataType.METADATA_RECORDING,
						null,
						null,
						defaultRecordIcon,
						null,
						null,
						settings.getRecordedText(),
						visibility,
						54);
				break;
			case 3:
				upsertItem = PrimaryMetadataBuilder.buildItem(this,
						MetadataType.METADATA_RECORDING,
						null,
						null,
						partialRecordIcon,
						null,
						null,
						settings.getPartiallyRecordedText(),
						visibility,
						54);
				break;
			// Ordinals 4, 5 and 7 share the failed icon and text.
			case 4:
			case 5:
			case 7:
				upsertItem = PrimaryMetadataBuilder.buildItem(this,
						MetadataType.METADATA_RECORDING,
						null,
						null,
						failedRecordIcon,
						null,
						null,
						settings.getFailedText(),
						visibility,
						54);
				break;
			// Ordinal 8 builds an entry with no text, icons or age-rating text, using the caller's
			// visibility.
			case 8:
				upsertItem = PrimaryMetadataBuilder.buildItem(this,
						MetadataType.METADATA_RECORDING,
						null,
						null,
						null,
						null,
						null,
						"",
						visibility,
						62);
				break;
			// Other ordinals, such as 6, build nothing and leave any current recording entry in
			// place.
			default:
				upsertItem = null;
				break;
		}
		if (upsertItem != null) {
			upsertItem(upsertItem);
		}
		return this;
	}

	/**
	 * Maps a numeric status to a RecordingState, then delegates to withRecordingState. Example: 2
	 * gives ONGOING and -1 gives FAILED, while 0, Integer.MIN_VALUE and any unlisted code give
	 * UNDEFINED.
	 */
	public final PrimaryMetadataBuilder withRecordingStatusCode(int statusCode, int visibility) {
		RecordingState recordingState;
		switch (statusCode) {
			case 0:
			case Integer.MIN_VALUE:
				recordingState = RecordingState.UNDEFINED;
				break;
			case 1:
				recordingState = RecordingState.PLANNED;
				break;
			case 2:
				recordingState = RecordingState.ONGOING;
				break;
			case 3:
				recordingState = RecordingState.PARTIALLY_RECORDED;
				break;
			case 4:
				recordingState = RecordingState.RECORDED;
				break;
			case -1:
				recordingState = RecordingState.FAILED;
				break;
			default:
				recordingState = RecordingState.UNDEFINED;
				break;
		}
		withRecordingState(recordingState, visibility);
		return this;
	}

	// Bits in flags select the default value for the matching argument
	public static MetadataItem buildItem(PrimaryMetadataBuilder builder,
	                                         MetadataType primaryMetadataType,
	                                         CharSequence text,
	                                         CharSequence ageRatingText,
	                                         Drawable drawableRes,
	                                         Drawable secondIcon,
	                                         Drawable thirdIcon,
	                                         CharSequence contentDescription,
	                                         int visibility,
	                                         int flags) {
		// Bit 2 blanks the text and bit 4 blanks the age-rating text; bits 8, 16 and 32 null the
		// first, second and third icon. The description and visibility are always used as passed.
		// Example: 60 is 4+8+16+32, which keeps only the text.
		CharSequence itemText = "";
		if ((flags & 2) != 0) {
			text = itemText;
		}
		if ((flags & 4) != 0) {
			ageRatingText = itemText;
		}
		if ((flags & 8) != 0) {
			drawableRes = null;
		}
		if ((flags & 16) != 0) {
			secondIcon = null;
		}
		if ((flags & 32) != 0) {
			thirdIcon = null;
		}
		PrimaryMetadata item = new PrimaryMetadata(primaryMetadataType, visibility);
		item.icon = drawableRes;
		item.secondIcon = secondIcon;
		item.thirdIcon = thirdIcon;
		item.text = text;
		item.ageRatingText = ageRatingText;
		item.contentDescription = contentDescription;
		return item;
	}
}
