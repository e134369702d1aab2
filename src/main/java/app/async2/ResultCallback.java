/*
 * Eight untyped callbacks. Every method takes at least one Object, and some also take a second
 * Object or an int index.
 */
package app.async2;

public interface ResultCallback {
    void onFailure(Object obj);

    void onItemChanged(int i, Object obj);

    void onLoaded(Object obj);

    void onPair(Object obj, Object obj2);

    void onIndexed(int i, Object obj);

    void onTriple(Object obj, Object obj2, int i);

    void onStart(Object obj);

    void onSuccess(Object obj);
}
