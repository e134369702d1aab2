/*
 * Pairs one media box model with a user-given name: the adapter shows customName instead of the
 * model's own name only while useCustomName is true.
 */
package app.mediabox;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.model.boxes.MyMediaBoxesModel;

@SuppressWarnings("NullableProblems")
public final class MediaBoxItem {
    public final MyMediaBoxesModel myMediaBoxesModel;
    /**
     * Both name fields are mutable, so the same item can switch between its custom and its model
     * name.
     */
    public boolean useCustomName;
    public String customName;

    public MediaBoxItem(@NonNull MyMediaBoxesModel myMediaBoxesModel, boolean useCustomName, String customName) {
        this.myMediaBoxesModel = myMediaBoxesModel;
        this.useCustomName = useCustomName;
        this.customName = customName;
    }
}
