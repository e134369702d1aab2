package content;

import android.content.Context;

/**
 * The client side of the SDK's component: the application context and the authority (application
 * key) the client's provider paths are named by.
 */
public final class ClientComponent {
    public final Context context;
    public final String authority;

    public ClientComponent(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }
}
