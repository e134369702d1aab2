package app.offline3;

import app.task.Subscribable;

/**
 * Adds no members; it only fixes the model type for Subscribable.
 */
public interface AssetRepository<Model> extends Subscribable<Model> {
}
