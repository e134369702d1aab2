/*
 * Index-based view over a row of channels and their programme tiles, with indexOfChannel mapping a
 * channel id back to its index; extending Serializable means implementations must be serializable
 * as well.
 */
package app.watchtv;

import com.ralrevex.orionandroid.model.programmetile.LazyProgrammeTiles;

import java.io.Serializable;

public interface ProgrammeTileSource extends Serializable 
{

    WatchTvMode getPageInfo();

    int getFirstIndex();

    String getChannelId(int index);

    
    String getChannelName(int index);

    LazyProgrammeTiles getTiles(int index);

    int indexOfChannel(String channelId);

    int size();

    boolean isAvailable(int index);

    boolean isReplayAvailable(int index);

    String getStationId2(int index);

}
