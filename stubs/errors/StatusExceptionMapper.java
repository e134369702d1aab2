// Stand-in for Play services' ApiExceptionMapper (the client settings' mapper from a failed Status to
// an exception); no caller uses a member.
package errors;

public class StatusExceptionMapper {
}
