/*
 * A shared singleton Function1 that returns its argument cast to String. Null passes through, and
 * any other type throws ClassCastException.
 */
package programme.tiles;

import app.functional2.Function1;
import app.kotlin.internal.KotlinLambda;

public final class StationIdCast extends KotlinLambda implements Function1 {
    public static final StationIdCast INSTANCE;

    public StationIdCast() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return (String) o;
    }

    static {
        INSTANCE = new StationIdCast();

    }


}
