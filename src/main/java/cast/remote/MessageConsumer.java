/*
 * Receives parsed messages from the cast receiver.
 */
package cast.remote;

import heartbeat2.ChromeCastMessage;

public interface MessageConsumer {
    void onMessage(ChromeCastMessage chromeCastMessage);
}
