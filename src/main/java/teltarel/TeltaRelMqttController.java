/*
 * Contract for registering RefreshListener callbacks, each notified through onRefresh.
 */
package teltarel;

public interface TeltaRelMqttController {

    interface RefreshListener {
        void onRefresh();
    }

    void addRefreshListener(RefreshListener listener);

}
