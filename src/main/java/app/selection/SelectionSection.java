package app.selection;

/**
 * The screen section a SelectionHost is made for; the saved section (recordings, continue
 * watching, rentals), the grouped recordings of a show and the downloads list bind swipe-to-delete rows.
 */
public enum SelectionSection {
    SAVED_SECTION,
    GROUPED_RECORDINGS,
    DOWNLOADS
}
