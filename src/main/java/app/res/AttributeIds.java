/*
 * A fixed, shared array of five int constants, read by index.
 */
package app.res;

public final class AttributeIds {

    public static final int[] attributeIds = {
            16843071,
            16843072,
            2130969046,
            2130969047,
            2130969424
    };
}
