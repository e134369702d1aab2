/*
 * Two yes-or-no checks, one for a class and one for a field's FieldAttributes.
 */
package json;

public interface ExclusionStrategy {
    boolean shouldSkipClass(Class<?> cls);

    boolean shouldSkipField(FieldAttributes fieldAttributes);
}
