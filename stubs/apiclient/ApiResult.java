// Stand-in for Google Play services' com.google.android.gms.common.api.Result under the name the app's
// credentials API copy uses (app.credentials.CredentialResult extends it): a result that carries a Status.
package apiclient;

public interface ApiResult extends com.google.android.gms.common.api.Result {
}
