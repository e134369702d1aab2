/*
 * Result of ReviewProgramsLoader: the slots found for a window, plus that window's bounds taken
 * unrounded from the loader's pair.
 */
package epg.review;

import app.kotlin.internal.j;

import java.util.List;

public final class ReviewPrograms {
    public final List<ProgramSlot> programs;

    public final long startTime;
    public final long endTime;

    public ReviewPrograms(List<ProgramSlot> programsModel, long startTime, long endTime) {
        j.C(programsModel, "programsModel");
        this.programs = programsModel;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
