/*
 * Empty marker interface at the root of the token hierarchy.
 */
package app.liveimage.tag;

public interface Token2 {

}
