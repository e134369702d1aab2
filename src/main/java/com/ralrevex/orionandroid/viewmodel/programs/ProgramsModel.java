/*
 * Plain holder pairing a channel with its programs. The constructor copies the program list so the
 * caller's later changes are not seen, while getPrograms hands out the internal copy, which
 * callers can modify.
 */
package com.ralrevex.orionandroid.viewmodel.programs;

import com.ralrevex.orionandroid.viewmodel.channel.IChannelItem;

import java.util.ArrayList;
import java.util.List;

public class ProgramsModel implements IProgramsModel {
    private IChannelItem channel;
    private ArrayList<IProgramsModel$IProgramItem> programs;

    public ProgramsModel(IChannelItem channel, List<IProgramsModel$IProgramItem> programs) {
        this.channel = channel;
        this.programs = new ArrayList<>(programs);
    }

    @Override
    public IChannelItem getChannel() {
        return channel;
    }

    @Override
    public List<IProgramsModel$IProgramItem> getPrograms() {
        return programs;
    }
}
