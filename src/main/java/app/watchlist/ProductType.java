/*
 * Holds product labels; the entry mapper tests each row against TVOD's.
 */
package app.watchlist;

public enum ProductType {
   TVOD("tvod"),
   SVOD("svod");

   private final String type;

   ProductType(String type) {
      this.type = type;
   }

   public final String getLabel() {
      return this.type;
   }
}
