/*
 * Callback that is given a new int index through onIndexChanged.
 */
package editmode;

public interface IndexListener {
    void onIndexChanged(int index);
}
