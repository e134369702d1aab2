/*
 * Maps one string to another; how the mapping works is left to implementations.
 */
package app.boxes;

public interface BoxIdResolver {
    String resolve(String str);
}
