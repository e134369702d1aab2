package com.ralrevex.horizon.ui.action;

import java.util.List;

/**
 * What TitleCardActionsBuilder.build reports: the major action (may be null) and the other actions
 * in the builder's order.
 */
public interface ITitleCardActionsData {
    ITitleCardActionButton getMajorAction();

    List<ITitleCardActionButton> getActionsList();

    ITitleCardActionButton[] getActionsArray();

    final class Impl implements ITitleCardActionsData {
        private final ITitleCardActionButton majorAction;
        private final List<ITitleCardActionButton> actions;

        public Impl(ITitleCardActionButton majorAction, List<ITitleCardActionButton> actions) {
            this.majorAction = majorAction;
            this.actions = actions;
        }

        @Override
        public ITitleCardActionButton getMajorAction() {
            return majorAction;
        }

        @Override
        public List<ITitleCardActionButton> getActionsList() {
            return actions;
        }

        @Override
        public ITitleCardActionButton[] getActionsArray() {
            return actions.toArray(new ITitleCardActionButton[0]);
        }
    }
}
