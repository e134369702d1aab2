// The app's name for the data transport's event priority (com.google.android.datatransport.Priority).
package x6;

public enum d_2 {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
