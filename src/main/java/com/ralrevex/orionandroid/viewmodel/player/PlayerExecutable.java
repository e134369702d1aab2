/*
 * Picks the player model builder by the params type: 0 builds a linear player model, and 1, 3 and
 * 4 build a VOD model. The chosen builder's execute is called directly, on the calling thread.
 */
package com.ralrevex.orionandroid.viewmodel.player;

import com.ralrevex.orionandroid.executors.BaseExecutable;

public class PlayerExecutable extends BaseExecutable<IPlayerModel> {
    private final PlayerParams params;

    public PlayerExecutable(PlayerParams params) {
        this.params = params;
    }

    @Override
    public IPlayerModel execute() throws Exception {
        final int type = params.getType();
        IPlayerModel model;
        switch (type) {
            case 0:
                model = new LinearPlayerExecutable(params).execute();
                break;
            case 1:
            case 3:
            case 4:
                model = new VodPlayerExecutable(params).execute();
                break;
            // Any other type, including 2, throws UnsupportedOperationException.
            default:
                throw new UnsupportedOperationException("unknown player type");
        }
        return model;
    }
}
