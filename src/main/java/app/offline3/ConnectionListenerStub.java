/*
 * Implements ProgressListener with empty bodies for both onTick and onProgress.
 */
package app.offline3;

public class ConnectionListenerStub implements ProgressListener {

    @Override
    public void onTick() {
    }

    @Override
    public void onProgress(int progress) {
    }
}
