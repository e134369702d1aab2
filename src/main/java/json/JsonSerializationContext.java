/*
 * Empty context type passed to JsonSerializer.serialize; it declares no operations.
 */
package json;

public interface JsonSerializationContext {
}
