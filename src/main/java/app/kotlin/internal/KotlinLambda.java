package app.kotlin.internal;

/**
 * Base of the app's lambda classes; the arity is the number of arguments invoke takes. Hands on
 * to the Kotlin runtime's Lambda.
 */
public abstract class KotlinLambda<R> extends kotlin.jvm.internal.Lambda<R> {
    public KotlinLambda(int arity) {
        super(arity);
    }
}
