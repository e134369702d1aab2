/*
 * Gson-mapped category that holds only a title, read from the JSON key title.
 */
package replay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category2 implements Serializable {

    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
