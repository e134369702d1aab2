package app.offline3;

/**
 * The download service handler; VirtuosoServiceManager implements it.
 */
public interface RequestHandler {
    void addListener(ProgressListener listener);

    void doStatisticUpdate(callbacks2.ResultListener<Integer> callback);
}
