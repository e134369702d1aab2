/*
 * The smallest contract for an item shown in a list: a type, a view type, whether it can be
 * selected, and an id.
 */
package app.offline2;

public interface ListItem {

  int getType();

  int getViewType();

  boolean isSelectable();

  String getId();
}
