/*
 * Empty class whose name serves only as the log tag for manifest parse failures.
 */
package app.smooth.manifest;

public final class ParserLog
{
}
