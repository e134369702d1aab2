/*
 * Storage cleanup options for recordings, each tied to the string resource used as its heading.
 */
package app.settings2;

import com.ralrevex.orionandroid.R;

public enum RecordingsCleanupSetting {
    RECORDINGS_FAST_CLEANUP(R.string.RECORDINGS_MANAGE_STORAGE_SETTINGS_FAST_CLEAN_HEADER);

    private final int titleResId;

    private RecordingsCleanupSetting(int titleID){
        this.titleResId =  titleID;
    }

    public final int getTitleResId(){
        return titleResId;
    }
}
