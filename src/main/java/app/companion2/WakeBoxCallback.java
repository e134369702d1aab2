/*
 * Adapts a string callback into a one-argument function over EosBoxModel, used as the completion
 * of a box wake command; the model must be non-null but is otherwise ignored.
 */
package app.companion2;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;

import app.functional2.Function1;

import functional.Unit;

import runtime.Checks;
import app.kotlin.internal.KotlinLambda;

public final class WakeBoxCallback extends KotlinLambda<kotlin.Unit> implements Function1<EosBoxModel, kotlin.Unit> {
    public final Function1<String, Unit> callback;
    public final String boxId;

    public WakeBoxCallback(Function1<? super String, Unit> function1, String str) {
        super(1);
        this.callback = (Function1<String, Unit>) function1;
        this.boxId = str;
    }

    @Override
    public kotlin.Unit invoke(EosBoxModel eosBoxModel) {
        Checks.paramNotNull(eosBoxModel, "it");
        // The wrapped callback receives the box id captured at construction, not anything read
        // from the model.
        this.callback.invoke(this.boxId);
        return kotlin.Unit.INSTANCE;
    }
}
