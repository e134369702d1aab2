package app.selection;

/**
 * The screen section a SelectionHost is made for; the saved section (recordings, continue
 * watching, rentals) and the grouped recordings of a show bind swipe-to-delete rows.
 */
public enum SelectionSection {
    SAVED_SECTION,
    GROUPED_RECORDINGS
}
