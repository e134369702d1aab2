// Stand-in for Play services' ApiExceptionMapper (com.google.android.gms.common.api.internal.ApiExceptionMapper) under the
// name the app's credentials client uses: the default way an API client turns a failed Status into an exception.
package apierrors;

public final class DefaultExceptionMapper {
}
