package app.style;

/**
 * Brand style switches; disableAllCaps tells whether buttons show their text as written instead of
 * in capitals.
 */
public interface StyleConfig {
    boolean disableAllCaps();
}
