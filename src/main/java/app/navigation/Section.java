/*
 * Mutable data holder for a section with a key, title, summary and two lists, one of Child items
 * and one of Marker entries. Both lists start empty, and toString returns the title, which is null
 * until set.
 */
package app.navigation;

import java.util.ArrayList;
import java.util.List;

import markers.Marker;

public class Section {
   public String key;
   public String title;
   public String summary;
   public List<Child> items = new ArrayList<Child>();
   public List<Marker> children = new ArrayList<Marker>();

   public String toString() {
      return title;
   }

   public static class Child {
   }
}
