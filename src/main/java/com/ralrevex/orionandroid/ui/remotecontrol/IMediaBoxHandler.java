/*
 * Declares a source of the box device list; the nested factory builds a new MediaBoxHandlerImpl on
 * each call.
 */
package com.ralrevex.orionandroid.ui.remotecontrol;

import com.ralrevex.orionandroid.boxes.BoxDevice;

import java.util.List;

public interface IMediaBoxHandler {
    List<BoxDevice> getListMediaBoxes();

    final static class Impl {
        public static IMediaBoxHandler newInstance() {
            return new MediaBoxHandlerImpl();
        }
    }

}
