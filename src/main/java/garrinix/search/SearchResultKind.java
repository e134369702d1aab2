/*
 * Two result kinds whose toString returns the lowercase string given to each constant instead of
 * the constant's name; for example, SERIES prints as series.
 */
package garrinix.search;

public enum SearchResultKind {

    SERIES("series"),
    MULTISOURCE("multisource");

    private final String value;

    SearchResultKind(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

}
