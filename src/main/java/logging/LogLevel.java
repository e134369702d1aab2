/*
 * Severity levels; declaration order DEBUG, INFO, ERROR sets how levels compare.
 */
package logging;

public enum LogLevel {
    DEBUG(), INFO(), ERROR()
}
