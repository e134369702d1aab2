package app.content;

/**
 * Told by the saved-content lists when their content has changed (BaseRecordingsFragment calls it on
 * its host activity when the activity implements this).
 */
public interface ContentListener {
    void onContentChanged();
}
