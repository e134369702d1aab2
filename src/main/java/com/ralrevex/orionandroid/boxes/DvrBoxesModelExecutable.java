package com.ralrevex.orionandroid.boxes;

import com.ralrevex.orionandroid.model.boxes.DvrBoxModel;
import com.ralrevex.orionandroid.viewmodel.boxes.IDvrBoxModel;

import java.util.ArrayList;
import java.util.List;

import app.dvr.boxes.DvrBoxFilter;
import app.dvr.boxes.DvrBoxesQueryTask;

/**
 * Reads the customer's set-top boxes from the local box table (DvrBoxesQueryTask, no filter), as
 * the box models BoxProvider keeps. Runs on the caller's thread.
 */
final class DvrBoxesModelExecutable {

    @SuppressWarnings("unchecked")
    List<IDvrBoxModel> execute() {
        List<DvrBoxModel> boxes = (List<DvrBoxModel>) new DvrBoxesQueryTask(new DvrBoxFilter[0]).execute();
        List<IDvrBoxModel> models = new ArrayList<>();
        for (DvrBoxModel box : boxes) {
            models.add(new BoxModel(box));
        }
        return models;
    }

    private static final class BoxModel implements IDvrBoxModel {
        private final DvrBoxModel box;

        BoxModel(DvrBoxModel box) {
            this.box = box;
        }

        /** A box is known by its smart card id (a guess: no caller reads this id). */
        @Override
        public String getId() {
            return box.getSmartCardIdAsString();
        }

        @Override
        public String getBoxType() {
            return box.getBoxType();
        }

        @Override
        public String getSmartCardIdAsString() {
            return box.getSmartCardIdAsString();
        }

        @Override
        public String getPhysicalDeviceId() {
            return box.getPhysicalDeviceId();
        }

        @Override
        public String getCustomerDefinedName() {
            return box.getCustomerDefinedName();
        }

        @Override
        public String getDescription() {
            return box.getDescription();
        }

        @Override
        public boolean isRemotePushCapable() {
            return box.isRemotePushCapable();
        }

        @Override
        public boolean isRemoteRecordingCapable() {
            return box.isRemoteRecordingCapable();
        }

        @Override
        public boolean isRemoteReminderCapable() {
            return box.isRemoteReminderCapable();
        }

        @Override
        public boolean isRemoteTuneCapable() {
            return box.isRemoteTuneCapable();
        }

        @Override
        public boolean isLocalDvrCompatible() {
            return box.isLocalDvrCompatible();
        }
    }
}
