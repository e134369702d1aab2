/*
 * When the main thread's message queue goes idle, asks the SelectionAdapter to notify every row
 * with the REFRESH payload.
 */
package app.recording.grouped;

import android.os.MessageQueue;

import java.util.Objects;

import payload.Payloads;

public final class QueueIdleHandler implements MessageQueue.IdleHandler {
    public final SelectionAdapter adapter;

    public QueueIdleHandler(SelectionAdapter self) {
        adapter = self;
    }

    @Override
    public final boolean queueIdle() {
        SelectionAdapter selectionAdapter = adapter;
        Objects.requireNonNull(selectionAdapter);
        selectionAdapter.notifyAllChanged(Payloads.REFRESH);
        // Returning false removes the handler after one run, so each addIdleHandler call yields
        // exactly one refresh.
        return false;
    }
}
