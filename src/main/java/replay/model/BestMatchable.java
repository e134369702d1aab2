/*
 * Shared by content, program and catalog items to expose their best-match flag.
 */
package replay.model;

public interface BestMatchable {

    boolean isBestMatch();
}
