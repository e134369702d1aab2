/*
 * Contract for getting a ChromeCastDetailsModel task from an ItemDescription;
 * ChromeCastDetailsRepository implements it.
 */
package app.data.repository;

import com.ralrevex.orionandroid.model.base.ItemDescription;

import app.companion.model.ChromeCastDetailsModel;
import app.task.CancellableTask;

public interface ChromeCastDetailsSource {
    abstract CancellableTask<ChromeCastDetailsModel> getChromeCastDetails(ItemDescription itemDescription);
}
