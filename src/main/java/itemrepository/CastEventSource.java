/*
 * Supplies an ItemService through its single get method.
 */
package itemrepository;

public interface CastEventSource {
  ItemService get();
}
