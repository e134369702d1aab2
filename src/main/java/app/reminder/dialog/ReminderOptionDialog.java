/*
 * Modal dialog offering three actions on the ReminderDetails parcelled under
 * EXTRA_REMINDER_DETAILS: add the airing to the device calendar, open reminder settings, or
 * cancel. onDialogViewCreated reads the details into a field and wires one listener per button.
 * Each listener calls a static action that takes the dialog and the clicked view. Both actions
 * dismiss first, then resolve a context, and act only when details were read. The collaborators, a
 * ReminderNotifier and a CalendarEventInserter, come from the Koin scope through Lazy wrappers.
 */
package app.reminder.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.cq5.ConfigProvider;
import app.deeplink.DeepLinkUris;
import app.fragment.AppUtilsKt;
import app.query.util.StringUtils;
import app.reminder.ReminderDetails;
import reminder2.ReminderNotifier;
import app.util.text.StringHelper;
import app.util2.AppUtils;
import calendar.CalendarEventDetails;
import calendar.CalendarEventInserter;

import com.ralrevex.orionandroid.R;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.scope.Scope;
import org.koin.java.KoinJavaComponent;

public final class ReminderOptionDialog extends ModalDialog {
    public static final int stable;
    /**
     * This stays null until onDialogViewCreated runs, and also when the arguments are missing or
     * lack the parcelable; in that case both actions only dismiss the dialog.
     */
    public ReminderDetails reminderDetails;
    /**
     * Built from ReminderSetterLazy and cast to ReminderNotifier in openReminderSettings.
     */
    public final Lazy reminderSetter;
    /**
     * Built from CalendarServiceLazy and cast to CalendarEventInserter when an event is inserted.
     */
    public final Lazy calendarService;
    public String tag;

    static {
        stable = 0;
    }

    public ReminderOptionDialog() {
        Scope scope = getKoin().I.scope;
        reminderSetter = AppUtils.lazyValue(new ReminderSetterLazy(scope, null, null));
        Scope calendarScope = getKoin().I.scope;
        calendarService = AppUtils.lazyValue(new CalendarServiceLazy(calendarScope, null, null));
        tag = "REMINDER_OPTION_CHOICE_DIALOG";
    }

    /**
     * Primary-button action. dismiss() is called first, so it runs even when there are no
     * reminder details.
     */
    public static final void addReminderToCalendar(ReminderOptionDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
        // The context falls back from the activity, to the fragment's context, to the clicked
        // view's context, so one is still found when the fragment is no longer attached.
        Context activity = this$0.getActivity();
        if (activity == null) {
            activity = this$0.getContext();
            if (activity == null) {
                activity = view.getContext();
            }
        }
        Intrinsics.checkNotNullExpressionValue(activity, "activity ?: context ?: it.context");
        ReminderDetails reminderDetails = this$0.reminderDetails;
        if (reminderDetails != null) {
            Intrinsics.checkNotNullParameter(activity, "context");
            Intrinsics.checkNotNullParameter(reminderDetails, "reminderDetails");
            String seasonLabel = activity.getString(R.string.EPISODES_PICKER_EPISODE_TITLE_SEASON_SHORT);
            Intrinsics.checkNotNullExpressionValue(seasonLabel, "context.getString(R.string.EPISODES_PICKER_EPISODE_TITLE_SEASON_SHORT)");
            String episodeLabel = activity.getString(R.string.EPISODES_PICKER_EPISODE_TITLE_EPISODE_SHORT);
            Intrinsics.checkNotNullExpressionValue(episodeLabel, "context.getString(R.string.EPISODES_PICKER_EPISODE_TITLE_EPISODE_SHORT)");
            // ConfigProvider comes from the global Koin component rather than from the dialog's
            // scope; its episode threshold caps which episode numbers are treated as valid.
            Lazy configProvider = KoinJavaComponent.inject(ConfigProvider.class);
            long seasonNumber = reminderDetails.getSeriesNumber();
            long episodeNumber = reminderDetails.getSeriesEpisodeNumber();
            Integer maxEpisodes = ((ConfigProvider) configProvider.getValue()).getEpisodeNumberThreshold();
            String listingId = "";
            // Episode part of the title is only shown for a valid episode number
            String episodeDescriptor;
            // A null threshold means there is no cap. With season label s, episode label e, season
            // 2 and episode 5, the descriptor is s2, e5. With season 0 and episode 5 it is
            // concatLong(e, 5), or "5. " when e is empty. An episode of 0, or one above the
            // threshold, gives an empty descriptor.
            if (episodeNumber > 0L && (maxEpisodes == null || episodeNumber <= maxEpisodes)) {
                if (seasonNumber == 0L) {
                    if (StringUtils.hasLength(episodeLabel)) {
                        episodeDescriptor = StringHelper.concatLong(episodeLabel, episodeNumber);
                    } else {
                        episodeDescriptor = episodeNumber + ". ";
                    }
                } else {
                    episodeDescriptor = seasonLabel + seasonNumber + ", " + episodeLabel + episodeNumber;
                }
            } else {
                episodeDescriptor = "";
            }

            // This joins the title, the station title and the episode descriptor with " - "; for
            // example, title T, station S and descriptor D give "T - S - D".
            String fullTitle = StringUtils.joinNonEmpty(" - ", true, reminderDetails.getTitle(), reminderDetails.getStationTitle(), episodeDescriptor);
            Intrinsics.checkNotNullExpressionValue(fullTitle,
                    "join(SPACE_MINUS_SPACE, true, reminderDetails.title, reminderDetails.stationTitle, episodeIdentifier)");
            String description = reminderDetails.getDescription();
            String stationId = reminderDetails.getStationId();
            // Null station, program and listing ids become empty strings, since all three are
            // checked as non-null before being passed to stationUri.
            if (stationId == null) {
                stationId = "";
            }
            String programId = reminderDetails.getProgramId();
            if (programId == null) {
                programId = "";
            }
            String detailsListingId = reminderDetails.getListingId();
            if (detailsListingId != null) {
                listingId = detailsListingId;
            }
            Intrinsics.checkNotNullParameter(stationId, "stationId");
            Intrinsics.checkNotNullParameter(programId, "programId");
            Intrinsics.checkNotNullParameter(listingId, "listingId");
            // The station deep link gets the fragment watch&source=calendar. The event body is
            // then the description, a newline and that URI, so the calendar entry links back into
            // the app.
            Uri.Builder builder = DeepLinkUris.INSTANCE.stationUri(stationId, programId, listingId).buildUpon();
            builder.fragment("watch&source=calendar");
            Uri uri = builder.build();
            Intrinsics.checkNotNullExpressionValue(uri,
                    "stationLink.buildUpon().run {\n            fragment(fragmentValue)\n            build()\n        }");
            String body = description + "\n" + uri;
            // The event's start and end come unchanged from the listing's time details.
            CalendarEventDetails eventDetails = new CalendarEventDetails(reminderDetails.getListingTimeDetails().getStartTime(),
                    reminderDetails.getListingTimeDetails().getEndTime(), fullTitle, body);
            ((CalendarEventInserter) this$0.calendarService.getValue()).insertEvent(eventDetails);
        }
    }

    /**
     * Neutral-button action. dismiss() runs first; reminder settings are shown only when
     * reminder details exist.
     */
    public static final void openReminderSettings(ReminderOptionDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
        Context activity = this$0.getActivity();
        if (activity == null) {
            activity = this$0.getContext();
            if (activity == null) {
                activity = view.getContext();
            }
        }
        Intrinsics.checkNotNullExpressionValue(activity, "activity ?: context ?: it.context");
        ReminderDetails reminderDetails = this$0.reminderDetails;
        // getActivityListener returns null when the host provides no controller, and that null is
        // passed on to showReminder.
        if (reminderDetails != null) {
            ((ReminderNotifier) this$0.reminderSetter.getValue()).showReminder(reminderDetails, activity,
                    this$0.getFragmentManager(), this$0.getActivityListener());
        }
    }

    @Override
    public String getAnalyticsName() {
        return this.tag;
    }

    @Override
    public void onDialogViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Bundle arguments = this.getArguments();
        // The arguments are read here rather than in the constructor because a fragment's
        // arguments are supplied after it is constructed.
        this.reminderDetails = arguments == null ? null : (ReminderDetails) arguments.getParcelable("EXTRA_REMINDER_DETAILS");
        TextView modalDialogText = (TextView) view.findViewById(R.id.modalDialogTitleTextView);
        TextView modalDialogContentText = (TextView) view.findViewById(R.id.modalDialogContentTextView);
        Button modalDialogPrimaryButton = (Button) view.findViewById(R.id.modalDialogPrimaryButton);
        Button modalDialogNeutralButton = (Button) view.findViewById(R.id.modalDialogNeutralButton);
        Button modalDialogSecondaryButton = (Button) view.findViewById(R.id.modalDialogSecondaryButton);
        Intrinsics.checkNotNullExpressionValue(modalDialogText, "modalDialogTextView");
        AppUtilsKt.setTextResourceAndShow(modalDialogText, R.string.REMINDER_SET_TITLE);
        Intrinsics.checkNotNullExpressionValue(modalDialogContentText, "modalDialogContentTextView");
        AppUtilsKt.setTextResourceAndShow(modalDialogContentText, R.string.REMINDER_DIALOG_BODY);
        Intrinsics.checkNotNullExpressionValue(modalDialogPrimaryButton, "modalDialogPrimaryButton");
        AppUtilsKt.setTextResourceAndShow(modalDialogPrimaryButton, R.string.REMINDER_MY_CALENDAR);
        // Each listener keeps a reference to this dialog and calls the matching action: the
        // primary button adds to the calendar, the neutral button opens reminder settings, and the
        // secondary button dismisses.
        modalDialogPrimaryButton.setOnClickListener(new ReminderCalendarClickListener(this));
        Intrinsics.checkNotNullExpressionValue(modalDialogNeutralButton, "modalDialogNeutralButton");
        AppUtilsKt.setTextResourceAndShow(modalDialogNeutralButton, R.string.ACTION_MENU_REMINDER);
        modalDialogNeutralButton.setOnClickListener(new ReminderSettingsClickListener(this));
        Intrinsics.checkNotNullExpressionValue(modalDialogSecondaryButton, "modalDialogSecondaryButton");
        AppUtilsKt.setTextResourceAndShow(modalDialogSecondaryButton, R.string.BUTTON_CANCEL);
        modalDialogSecondaryButton.setOnClickListener(new ReminderDismissClickListener(this));
    }
}
