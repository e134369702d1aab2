// Stand-in for the Cast SDK's ImageHints under the renamed package the app's G3 cast code uses:
// type 0 is the notification thumbnail, other types larger images.
package castmedia;

public class SelectionRequest {
    public final int type;

    public SelectionRequest(int type) {
        this.type = type;
    }
}
