/*
 * Click callback that asks the reminder button's shareProvider to load the title-card calendar
 * reminder coachmark for the clicked view's context. The coachmark is anchored at the top of the
 * button's action view, and the callback returns null.
 */
package app.actions;

import android.view.View;

import app.functional2.l;

import coachmark2.CoachmarkAnchorModel;
import coachmark2.CoachmarkType;
import tooltip.Tooltip;

public final class CalendarReminderAction implements l {

	public final ReminderButton owner;

	public CalendarReminderAction(ReminderButton reminderButton) {
		this.owner = reminderButton;
	}

	@Override
	public final Object invoke(Object view) {
		ReminderButton button = owner;
		View clickedView = (View) view;

		button.shareProvider.getValue().loadAd(clickedView.getContext(), CoachmarkType.TITLECARD_CALENDAR_REMINDER, "titlecard",
				CoachmarkAnchorModel.fromView(button.view == null ? null : button.view.getActionButtonView(), Tooltip.Position.TOP));
		return null;
	}
}
