/*
 * Implements RecordingListener without declaring any members of its own.
 */
package app.dvr3;

public final class DvrStub implements RecordingListener
{
}
