package viper;

/**
 * Contract for a client with a settable URL, origin and secret, an enabled flag, and start and
 * stop calls.
 */
public interface ViperClient {
    enum ErrorType {
        VIPER_ERROR, API_ERROR, NETWORK_ERROR
    }

    String getUrl();

    boolean isEnabled();

    void setOrigin(String str);

    void setSecret(String str);

    void setUrl(String str);

    void start();

    void stop();
}
