// Stand-in for Play services' BaseImplementation.ResultHolder under the name the app's credentials callbacks use:
// where a call's reply is set.
package operations;

public interface ResultCallback<R> {
    void setResult(R result);
}
