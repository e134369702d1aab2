package app.dvr3;

/** The recording events a DVR source can be told of; DvrStub takes none. */
public interface RecordingListener {
}
