/*
 * Deprecated callback with a single method that receives the new visibility as a boolean.
 */
package app.ui2;

@Deprecated
public interface VisibilityListener {
  void onVisibilityChanged(boolean z);
}
