/*
 * Zero-argument function whose every invoke builds a new CoachmarkController; CoachmarkManager
 * builds its presenter from it.
 */
package app.coachmark;

import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import dalmedex.CoachmarkController;

public final class PresenterFactory extends KotlinLambda implements Function0 {
    public static final PresenterFactory INSTANCE = new PresenterFactory();

    public PresenterFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new CoachmarkController();
    }
}
