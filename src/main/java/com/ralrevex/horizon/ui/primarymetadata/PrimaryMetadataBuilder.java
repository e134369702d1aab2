/*
 * Collects the metadata entries for one item in a TreeSet sorted by kind. Each fluent setter
 * builds an entry and passes it to updateMetadata, which adds, replaces or removes the entry for
 * that kind depending on visibility. Nothing reaches the view until build() passes a list copy of
 * the set to the listener, so callers chain setters and then call build(). The icons are loaded
 * once in the constructor and shared by all entries. expandedForm is read when the recording
 * setters run, so it must be set before those calls to affect them.
 */
package com.ralrevex.horizon.ui.primarymetadata;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.base.NowLabelDrawable;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class PrimaryMetadataBuilder {

    private final Context context;
    private final PrimaryMetadataListener listener;
    /**
     * The set is ordered by IPrimaryMetadataImpl.compareTo, so it iterates in ascending kind. The
     * provider logo (-1) comes first, then adult (0), and the age rating (11) comes last.
     */
    private final Set<IPrimaryMetadata> metadataSet = new TreeSet<>();
    /**
     * Starts as true, so recording entries carry text until setExpandedForm(false) is called.
     */
    private       boolean               expandedForm = true;

    private Drawable lockIcon;
    private Drawable replayIcon;
    private Drawable reminderIcon;
    private Drawable partialRecordIcon;
    private Drawable plannedIcon;
    private Drawable failedIcon;
    private Drawable recordedIcon;
    private Drawable recordingIcon;
    private Drawable imdbIcon;

    /**
     * Package-private. DefaultMetadataView creates one per view, with itself as the listener.
     */
    PrimaryMetadataBuilder(Context context, PrimaryMetadataListener listener) {
        this.context = context;
        this.listener = listener;

        final Resources resources = this.context.getResources();
        final Resources.Theme theme = this.context.getTheme();
        lockIcon = VectorDrawableCompat.create(resources, R.drawable.ic_inline_icons_lock_primary_metadata, theme);
        replayIcon = VectorDrawableCompat.create(resources, R.drawable.ic_player_replay_primary_metadata_gloom, theme);
        reminderIcon = VectorDrawableCompat.create(resources, R.drawable.ic_general_clock_active_primary_metadata, theme);
        partialRecordIcon = VectorDrawableCompat.create(resources, R.drawable.ic_general_record_partially_primary_metadata, theme);
        plannedIcon = VectorDrawableCompat.create(resources, R.drawable.ic_general_record_planned_primary_metadata, theme);
        failedIcon = VectorDrawableCompat.create(resources, R.drawable.ic_general_record_failed_primary_metadata, theme);
        recordedIcon = VectorDrawableCompat.create(resources, R.drawable.ic_general_record_default_primary_metadata, theme);
        recordingIcon = VectorDrawableCompat.create(resources, R.drawable.ic_general_record_primary_metadata_status_recording, theme);
        imdbIcon = ContextCompat.getDrawable(this.context, R.drawable.ic_imdb_logo);
    }

    /**
     * Presence is checked by kind, not by equals. If the kind is absent and the entry is not GONE,
     * it is added. If it is present and the entry is GONE, it is removed. If it is present and not
     * GONE, it is replaced. If it is absent and GONE, nothing happens. For example,
     * setGenre("Drama", VISIBLE) followed by setGenre("Comedy", VISIBLE) leaves only "Comedy".
     */
    private void updateMetadata(IPrimaryMetadata metadata) {
        boolean isContains = false;
        for (IPrimaryMetadata item : metadataSet) {
            if (item.getPrimaryMetadata() == metadata.getPrimaryMetadata()) {
                isContains = true;
                break;
            }
        }

        if (!isContains && metadata.getVisibility() != View.GONE) {
            addMetadata(metadata);
        } else if (isContains && metadata.getVisibility() == View.GONE) {
            removeMetadata(metadata);
        } else if (isContains) {
            removeMetadata(metadata);
            // Removing by kind first keeps one entry per kind. A new entry with a different label
            // compares as 1 and would sit next to the old one. An equal entry would be rejected by
            // add, and the old object would be kept.
            addMetadata(metadata);
        }
    }

    private void addMetadata(IPrimaryMetadata metadata) {
        metadataSet.add(metadata);
    }

    /**
     * Removes the first entry with the same kind. Because updateMetadata keeps kinds unique, there
     * is at most one such entry.
     */
    private void removeMetadata(IPrimaryMetadata metadata) {
        for (Iterator<IPrimaryMetadata> itr = metadataSet.iterator(); itr.hasNext(); ) {
            IPrimaryMetadata item = itr.next();
            if (metadata.getPrimaryMetadata() == item.getPrimaryMetadata()) {
                itr.remove();
                break;
            }
        }
    }

    @NonNull
    private IPrimaryMetadata createMetadata(@PrimaryMetadata int primaryMetadata, int visibility) {
        // Gives an entry with an empty label, no icon and empty descriptions.
        return createDrawableMetadata(primaryMetadata, "", null, visibility);
    }

    @NonNull
    private IPrimaryMetadata createTextMetadata(@PrimaryMetadata int primaryMetadata, String text, int visibility) {
        return createDrawableMetadata(primaryMetadata, text, null, visibility);
    }

    /**
     * Sets an empty content description and the given icon description.
     */
    private static IPrimaryMetadata createIconMetadata(@PrimaryMetadata int primaryMetadata, String text, Drawable icon, int visibility, String iconDescription) {
        return createFullMetadata(primaryMetadata, text, icon, "", visibility, iconDescription);
    }

    @NonNull
    private IPrimaryMetadata createDrawableMetadata(@PrimaryMetadata int primaryMetadata, String text, Drawable icon, int visibility) {
        return createFullMetadata(primaryMetadata, text, icon, "", visibility);
    }

    @NonNull
    private static IPrimaryMetadata createFullMetadata(@PrimaryMetadata int primaryMetadata, CharSequence text, Drawable icon, CharSequence contentDescription, int visibility) {
        return createFullMetadata(primaryMetadata, text, icon, contentDescription, visibility, "");
    }

    @NonNull
    private static IPrimaryMetadata createFullMetadata(@PrimaryMetadata int primaryMetadata, CharSequence text, Drawable icon, CharSequence contentDescription, int visibility,
                                                       String iconCDescription) {


        IPrimaryMetadata metadataItem = new IPrimaryMetadataImpl(primaryMetadata, visibility);
        metadataItem.setIcon(icon);
        metadataItem.setTextLabel(text);
        metadataItem.setContentDescription(contentDescription);
        metadataItem.setIconContentDescription(iconCDescription);

        return metadataItem;
    }

    public PrimaryMetadataBuilder setDownloading(int visibility) {
        // Built directly, so the label, icon and descriptions stay null.
        updateMetadata(new IPrimaryMetadataImpl(PrimaryMetadata.METADATA_DOWNLOADING, visibility));
        return this;
    }

    public PrimaryMetadataBuilder setReplay(int visibility) {
        // The label is null, so the entry is shown by the replay icon plus its accessibility text.
        updateMetadata(createIconMetadata(PrimaryMetadata.METADATA_REPLAY,null, replayIcon,
                visibility, context.getString(R.string.ACCESSIBILITY_REPLAY_AVAILABLE)));
        return this;
    }

    /**
     * For any status other than 4, a GONE entry is built, so the recording entry is removed
     * whatever visibility was passed.
     */
    public PrimaryMetadataBuilder setLocalRecordingStatus(int status, int visibility) {
        final String recordingText = expandedForm ? context.getString(R.string.METADATA_RECORD_PLANNED_RECORDING) : "";
        // status 4 means a planned local recording
        updateMetadata(status == 4
                ? createDrawableMetadata(PrimaryMetadata.METADATA_RECORDING, recordingText, plannedIcon, visibility)
                : createMetadata(PrimaryMetadata.METADATA_RECORDING, View.GONE));
        return this;
    }

    /**
     * Only affects entries built after this call. Existing entries keep their text.
     */
    public void setExpandedForm(boolean expandedForm) {
        this.expandedForm = expandedForm;
    }

    /**
     * Maps -1 to FAILED, 1 to PLANNED, 2 to ONGOING, 3 to PARTIALLY_RECORDED, 4 to RECORDED, and
     * any other value to UNDEFINED. Here 4 means recorded, while setLocalRecordingStatus treats 4
     * as planned.
     */
    public PrimaryMetadataBuilder setNdvrRecordingStatus(int status, int visibility) {
        switch (status) {
            case -1:
                return applyRecordingState(RecordingState.FAILED, visibility, expandedForm);

            case 1:
                return applyRecordingState(RecordingState.PLANNED, visibility, expandedForm);

            case 2:
                return applyRecordingState(RecordingState.ONGOING, visibility, expandedForm);

            case 4:
                return applyRecordingState(RecordingState.RECORDED, visibility, expandedForm);

            case 3:
                return applyRecordingState(RecordingState.PARTIALLY_RECORDED, visibility, expandedForm);

            default:
                return applyRecordingState(RecordingState.UNDEFINED, visibility, expandedForm);
        }
    }

    public PrimaryMetadataBuilder setNdvrRecordingStatus(@NonNull RecordingState state, int visibility) {
        return applyRecordingState(state, visibility, expandedForm);
    }

    /**
     * Every state uses the METADATA_RECORDING kind, so each call replaces the previous recording
     * entry. UNDEFINED gives an entry with an empty label and no icon. A state not listed leaves
     * status null and the set unchanged.
     */
    private PrimaryMetadataBuilder applyRecordingState(@NonNull RecordingState state, int visibility, boolean isExpandedForm) {
        IPrimaryMetadata status = null;

        switch (state) {
            case BOOKING_PENDING:
            case PLANNED:
                status = createDrawableMetadata(PrimaryMetadata.METADATA_RECORDING, isExpandedForm ? context.getString(R.string.METADATA_RECORD_PLANNED_RECORDING) : "", plannedIcon, visibility);
                break;

            case QUOTA_EXCEEDED:
            case REPLACED:
            case FAILED:
                status = createDrawableMetadata(PrimaryMetadata.METADATA_RECORDING, isExpandedForm ? context.getString(R.string.METADATA_RECORD_FAILED_RECORDING) : "", failedIcon, visibility);
                break;

            case ONGOING:
                status = createDrawableMetadata(PrimaryMetadata.METADATA_RECORDING, isExpandedForm ? context.getString(R.string.METADATA_RECORD_RECORDING) : "", recordingIcon, visibility);
                break;

            case RECORDED:
                status = createDrawableMetadata(PrimaryMetadata.METADATA_RECORDING, isExpandedForm ? context.getString(R.string.METADATA_RECORD_RECORDED) : "", recordedIcon, visibility);
                break;

            case PARTIALLY_RECORDED:
                status = createDrawableMetadata(PrimaryMetadata.METADATA_RECORDING, isExpandedForm ? context.getString(R.string.METADATA_RECORD_PARTIALLY_RECORDED) : "", partialRecordIcon, visibility);
                break;

            case UNDEFINED:
                status = createDrawableMetadata(PrimaryMetadata.METADATA_RECORDING, "", null, visibility);
                break;

            default:
                break;
        }

        if (status != null) {
            updateMetadata(status);
        }

        return this;
    }

    public PrimaryMetadataBuilder setReminder(int visibility) {
        updateMetadata(createDrawableMetadata(PrimaryMetadata.METADATA_REMINDER, null, reminderIcon, visibility));
        return this;
    }

    public PrimaryMetadataBuilder setAiringDate(String airingDate, Integer channelState, int visibility) {
        // channel state 4 means the program is airing now
        boolean live = channelState != null && channelState == 4;
        // A null channelState counts as not live. When live, the icon is a NowLabelDrawable with
        // the ACCESSIBILITY_NOW description. Otherwise there is no icon and the icon description
        // is empty.
        updateMetadata(createIconMetadata(PrimaryMetadata.METADATA_AIRING_DATE, airingDate, live ? new NowLabelDrawable(context) : null, visibility, live ? context.getString(R.string.ACCESSIBILITY_NOW) : ""));
        return this;
    }

    public PrimaryMetadataBuilder setDuration(String duration, int visibility) {
        updateMetadata(createTextMetadata(PrimaryMetadata.METADATA_DURATION, duration, visibility));
        return this;
    }

    public PrimaryMetadataBuilder setYearOfProduction(String year, int visibility) {
        updateMetadata(createTextMetadata(PrimaryMetadata.METADATA_YEAR_OF_PRODUCTION, year, visibility));
        return this;
    }

    public PrimaryMetadataBuilder setGenre(String genre, int visibility) {
        updateMetadata(createTextMetadata(PrimaryMetadata.METADATA_GENRE, genre, visibility));
        return this;
    }

    public PrimaryMetadataBuilder setSubgenre(String subgenre, int visibility) {
        updateMetadata(createTextMetadata(PrimaryMetadata.METADATA_SUBGENRE, subgenre, visibility));
        return this;
    }

    public PrimaryMetadataBuilder setAgeRating(String ageRating, int visibility) {
        // The content description comes from AgeRatingHelper. The adapter uses it instead of the
        // label when it is non-empty.
        updateMetadata(createFullMetadata(PrimaryMetadata.METADATA_AGE_RATING, ageRating, null, new AgeRatingHelper(context, ageRating).getAgeRatingText(), visibility));
        return this;
    }

    public PrimaryMetadataBuilder setImdbRating(String imdbRating, int visibility) {
        updateMetadata(createDrawableMetadata(PrimaryMetadata.METADATA_IMDB_RATING, imdbRating, imdbIcon, visibility));
        return this;
    }

    public PrimaryMetadataBuilder setProviderLogo(String logoUrl, String channelHeader, int visibility) {
        // The channel header becomes the label. The adapter shows it as text when the logo fails
        // to load.
        final IPrimaryMetadata iPlayMetadataBase = createMetadata(PrimaryMetadata.METADATA_PROVIDER_LOGO, visibility);
        iPlayMetadataBase.setProviderLogoUrl(logoUrl);
        iPlayMetadataBase.setTextLabel(channelHeader);
        updateMetadata(iPlayMetadataBase);
        return this;
    }

    public PrimaryMetadataBuilder setAdult(int visibility) {
        updateMetadata(createDrawableMetadata(PrimaryMetadata.METADATA_ADULT, null, lockIcon, visibility));
        return this;
    }

    /**
     * The listener gets a new ArrayList in ascending kind order, so later setters do not change a
     * list already delivered. Without a listener this does nothing.
     */
    public void build() {
        if (listener != null) {
            listener.onMetadataUpdate(new ArrayList<>(metadataSet));
        }
    }
    /**
     * Notifies the listener with an empty list.
     */
    public void clearAndBuild() {
        metadataSet.clear();
        build();
    }
    /**
     * Clears the copy, which also sends an empty list to the copy's listener, then adds this
     * builder's entries without building. copy.build() is needed to publish them. The same entry
     * objects end up in both sets.
     */
    public void fill(PrimaryMetadataBuilder copy) {
        copy.clearAndBuild();
        copy.metadataSet.addAll(this.metadataSet);
    }

    /**
     * Source retention, so the annotation only checks arguments at compile time. The values are
     * the kinds, and their ascending order is the display order, which puts the provider logo (-1)
     * first.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PrimaryMetadata {
        int METADATA_ADULT = 0;
        int METADATA_DOWNLOADING = 1;
        int METADATA_RECORDING = 2;
        int METADATA_REMINDER = 3;
        int METADATA_REPLAY = 4;
        int METADATA_AIRING_DATE = 5;
        int METADATA_DURATION = 6;
        int METADATA_YEAR_OF_PRODUCTION = 7;
        int METADATA_GENRE = 8;
        int METADATA_SUBGENRE = 9;
        int METADATA_IMDB_RATING = 10;
        int METADATA_AGE_RATING = 11;
        int METADATA_PROVIDER_LOGO = -1;
    }
}
