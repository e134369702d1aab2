// Stands in for the xcore framework's marker (named from package stream), which no registry serves.
package stream;

/** Marks a processor that accepts a missing input stream and yields no result for it. */
public interface OptionalInput {
}
