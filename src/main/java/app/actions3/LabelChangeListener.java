/*
 * Callback that receives a new label together with an integer id.
 */
package app.actions3;

public interface LabelChangeListener {
  void onLabelChanged(final int id, final CharSequence label);
}
