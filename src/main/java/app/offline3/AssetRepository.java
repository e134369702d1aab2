package app.offline3;

import app.task.Subscribable;

/**
 * A Subscribable of one model type, fed by the download engine.
 */
public interface AssetRepository<Model> extends Subscribable<Model> {
    /** Registers the queue and engine observers that report changes. */
    void addQueueUpdateObserver();
}
