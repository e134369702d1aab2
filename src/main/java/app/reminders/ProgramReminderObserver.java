/*
 * Watches the program reminders table for one reminder id and reports whether that row exists.
 * Each change notice on the reminders URI reruns a one-column query filtered by id and sends the
 * boolean to subscribers; executeChecked runs the same query when called directly.
 */
package app.reminders;

import android.net.Uri;

import app.collections.SetFactory;
import app.observer.UriObservable;
import app.query.Query;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.ProgramReminders;

import java.util.List;

public final class ProgramReminderObserver extends UriObservable {
  public final Long reminderId;

  public ProgramReminderObserver(Long reminderId) {
    this.reminderId = reminderId;
  }

  @Override
  public List<Uri> getUris() {
    Uri it = ProgramReminders.URI;
    return SetFactory.listOf(new Uri[]{it});
  }

  @Override
  public void onUriChanged(boolean selfChange, Uri uri) {
    // Both arguments are ignored, so any change to the table leads to a fresh lookup.
    sendResultToSubscribers(queryReminderExists());
  }

  public final boolean queryReminderExists() {
    Query query = CursorUtils.newQuery();
    query.table = ProgramReminders.TABLE;
    String id = ProgramReminders.ID;
    query.columns = new String[]{id};
    query.selection = id + " = ?";
    query.selectionArgs(reminderId);
    // True when at least one row matches the id, false when the query returns none.
    return query.size() != 0;
  }

  @Override
  public Object executeChecked() {
    return queryReminderExists();
  }
}
