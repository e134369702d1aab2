/*
 * LiveData observer that casts each emitted value to DvrErrorType and has the fragment show an
 * error dialog for it. A value of any other type fails the cast.
 */
package app.myvideos.recordings;

import androidx.lifecycle.Observer;

import app.dvr.delete2.DvrErrorType;

public final class ItemResultConsumer implements Observer {
    public final GroupedRecordingsFragment fragment;

    public ItemResultConsumer(GroupedRecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        DvrErrorType result = (DvrErrorType) obj;
        fragment.showErrorDialog(result);
    }
}
