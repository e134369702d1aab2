package app.layout2;

/**
 * PageChangeListener plus strip selection; pageListener holds this type.
 */
public interface PageCallback extends PageChangeListener {
    // Called when a channel is picked from the channels strip
    void onStripItemSelected(int position);
}
