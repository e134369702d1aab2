package dvraction;

import android.os.Parcel;

import app.modal.RecordingAction;

/**
 * One recording action, named by its action id (the ids RecordingMenuPresenter.handleAction runs).
 */
public final class SingleAction implements RecordingAction {
    public static final Creator<SingleAction> CREATOR = new Creator<SingleAction>() {
        @Override
        public SingleAction createFromParcel(Parcel parcel) {
            return new SingleAction(parcel.readInt());
        }

        @Override
        public SingleAction[] newArray(int size) {
            return new SingleAction[size];
        }
    };

    public final int actionId;

    public SingleAction(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(actionId);
    }
}
