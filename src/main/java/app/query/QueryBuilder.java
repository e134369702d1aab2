package app.query;

/**
 * Parameter type of Query's constructor; queries are made by the factories in
 * app.theme2.CursorUtils, which pass none.
 */
public final class QueryBuilder {
    private QueryBuilder() {
    }
}
