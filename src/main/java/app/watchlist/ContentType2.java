/*
 * Maps each content kind to the label compared against a watchlist row's type column.
 */
package app.watchlist;

public enum ContentType2 {
   ASSET("Asset"),
   SERIES("Series"),
   LINEAR("Linear"),
   REPLAY("Replay");

   private final String type;

   ContentType2(String type) {
      this.type = type;
   }

   public final String getLabel() {
      return this.type;
   }
}
