package app.behavior;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a page screen shows its content, toolbar and search. MainActivity2 passes it to PageFragment
 * under "behavior" (the "home" page gets 2, 1, 2; every other page 1, 3, 1).
 */
public final class PageBehavior implements Parcelable {
    public final int contentMode;
    public final int toolbarMode;
    public final int searchMode;

    public PageBehavior(int contentMode, int toolbarMode, int searchMode) {
        this.contentMode = contentMode;
        this.toolbarMode = toolbarMode;
        this.searchMode = searchMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(contentMode);
        out.writeInt(toolbarMode);
        out.writeInt(searchMode);
    }

    public static final Creator<PageBehavior> CREATOR = new Creator<PageBehavior>() {
        @Override
        public PageBehavior createFromParcel(Parcel in) {
            return new PageBehavior(in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public PageBehavior[] newArray(int size) {
            return new PageBehavior[size];
        }
    };
}
