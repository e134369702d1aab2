package app.dvr2;

import app.dvr.boxes.DvrBoxFilter;
import app.dvr.boxes.DvrBoxesQueryTask;
import app.task.ThrowingTask;

import com.ralrevex.orionandroid.model.boxes.DvrBoxModel;
import com.ralrevex.orionandroid.model.boxes.MyMediaBoxesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's boxes as shown on the My Media Boxes screen: every stored box, its badges and
 * actions taken from its remote capabilities.
 */
public final class MyMediaBoxesModelExecutable extends ThrowingTask<List<MyMediaBoxesModel>> {
    @Override
    public List<MyMediaBoxesModel> executeChecked() throws Exception {
        List<DvrBoxModel> dvrBoxes = (List<DvrBoxModel>) new DvrBoxesQueryTask(new DvrBoxFilter[0]).execute();
        List<MyMediaBoxesModel> boxes = new ArrayList<>();
        for (DvrBoxModel box : dvrBoxes) {
            String physicalDeviceId = box.getPhysicalDeviceId() == null ? "" : box.getPhysicalDeviceId();
            boxes.add(new MyMediaBoxesModel(box.getSmartCardIdAsString(), box.getBoxType(), physicalDeviceId,
                    box.getCustomerDefinedName(), box.getDescription(),
                    box.isRemoteTuneCapable(), box.isRemotePushCapable(), box.isRemoteRecordingCapable(),
                    box.isRemoteTuneCapable(), box.isRemotePushCapable(), box.isRemoteRecordingCapable()));
        }
        return boxes;
    }
}
