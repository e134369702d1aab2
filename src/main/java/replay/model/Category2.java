package replay.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-bound category. The title stays null when the JSON has no "title" key.
 */
public class Category2 {

    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
