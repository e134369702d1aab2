package app.selection;

/**
 * The screen section a SelectionHost is made for; the saved section (recordings, continue
 * watching, rentals) and the downloads list bind swipe-to-delete rows.
 */
public enum SelectionSection {
    SAVED_SECTION,
    DOWNLOADS
}
