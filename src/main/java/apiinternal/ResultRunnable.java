/*
 * Runnable that applies a connection outcome to a client's callbacks. It does nothing if no
 * connection is registered under the callbacks' key. On success it requests the remote service,
 * and it reports failures to the pending connection.
 */
package apiinternal;

import api.ApiDescriptor;
import connection.ConnectionOutcome;
import remote.AccountAccessor;

public final class ResultRunnable implements Runnable {
	public final ConnectionOutcome result;
	public final ApiManager.ConnectionCallbacks client;

	public ResultRunnable(ApiManager.ConnectionCallbacks client, ConnectionOutcome result) {
		this.client = client;
		this.result = result;
	}

	@Override
	public final void run() {
		ApiManager.ConnectionCallbacks client1 = client;
		ApiManager.ClientConnection pending = client1.outer.clients.get(client1.key);
		if(pending == null) {
			return;
		}
		if(result.isSuccess()) {
			client.connected = true;
			// Sign-in clients fetch the service only when an account accessor is set; other
			// clients use their scopes for connectionless non-sign-in access.
			if(client.apiClient.requiresSignIn()) {
				ApiManager.ConnectionCallbacks client2 = client;
				if(client2.connected) {
					AccountAccessor callback = client2.accountAccessor;
					if(callback != null) {
						client2.apiClient.getRemoteService(callback, client2.scopes);
					}
				}
			}
			else {
				try {
					ApiDescriptor.Client broker = client.apiClient;
					broker.getRemoteService(null, broker.getScopesForConnectionlessNonSignIn());
				} catch(SecurityException e) {
					client.apiClient.disconnect("Failed to get service from broker.");
					pending.onConnectionFailed(new ConnectionOutcome(10), null);
				}
			}
		}
		else {
			pending.onConnectionFailed(result, null);
		}
	}
}
