/*
 * Declares asynchronous box operations, each returning a cancellable task: syncing all boxes or
 * one box, refreshing a list of DVR box models, loading my-media boxes and registering a new box.
 */
package app.box;

import com.ralrevex.orionandroid.model.boxes.DvrBoxModel;
import com.ralrevex.orionandroid.model.boxes.MyMediaBoxesModel;

import app.task.CancellableTask;

import kotlin.Unit;

import java.util.List;

public interface BoxListRepository {

    CancellableTask<Unit> syncAllBoxes();

    CancellableTask<Unit> syncBox(String boxId);

    CancellableTask<List<DvrBoxModel>> getUpdatedDvrBoxesModel(List<DvrBoxModel> list, boolean b);

    CancellableTask<List<MyMediaBoxesModel>> getMyMediaBoxes();

    CancellableTask<Unit> registerBox(String smartCardId, String macAddress, String boxName, String boxType);
}
