/*
 * Declares the operations for working with an EOS box model: checking whether the box is busy, and
 * sending commands and updates from a host activity with a callback that receives an EosBoxModel.
 * It also covers reporting box changes, observing handler state and setting a PIN.
 */
package app.box;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.dvr.LukewarmHandlerState;

import app.fragment.ops.HostActivity;
import app.functional2.Function1;

import kotlin.Unit;

public interface EosBoxCallbacks {

	boolean isBoxBusy();

	void sendBoxCommand(HostActivity activity, EosBoxModel boxes, Function1<? super EosBoxModel, Unit> callback);

	void sendBoxUpdate(HostActivity activity, EosBoxModel boxes, Function1<? super EosBoxModel, Unit> callback);

	void notifyBoxChanged(HostActivity activity, EosBoxModel boxes);

	void onBoxChanged(EosBoxModel eosBoxModel);

	void observeHandlerState(Function1<? super LukewarmHandlerState, Unit> newState);

	void setBoxPin(String pin);
}
