// Stand-in for Play services' TaskCompletionSource (not on the class path): the pending result a
// settings load completes; no member of it is called yet.
package tasks;

public class Callback<T> {
}
