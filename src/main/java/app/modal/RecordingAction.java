/*
 * Parcelable type with no members, used for the recording action an InteractiveDialogAction
 * carries.
 */
package app.modal;

import android.os.Parcelable;

public interface RecordingAction extends Parcelable {
}
