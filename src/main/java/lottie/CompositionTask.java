package lottie;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A running composition load (lottie's LottieTask): the load's callable run once, its result kept.
 */
public class CompositionTask<T> extends FutureTask<CompositionResult<T>> {
    public CompositionTask(Callable<CompositionResult<T>> load) {
        super(load);
    }
}
