// Stand-in for Play services' GmsClient (com.google.android.gms.common.internal.GmsClient) under the name the app's
// credentials operations use: an API client that reaches its service.
package clients;

import android.content.Context;
import android.os.IInterface;

import com.google.android.gms.common.api.Api;

public abstract class ServiceClient implements Api.Client {
    public abstract Context getContext();

    public abstract IInterface getService();
}
