/*
 * Read-only view of one program listing; ProgramItem returns null from any getter whose column was
 * absent.
 */
package com.ralrevex.orionandroid.viewmodel.programs;

public interface IProgramsModel$IProgramItem {
    String getTitle();

    Long getEndTime();

    Long getStartTime();

    Boolean isReplay();

    Boolean isAdult();

    Boolean isEmpty();

    String getRecordingStatus();

    String getId();
}
