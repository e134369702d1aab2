/*
 * Result listener whose callback does nothing; its constructor accepts a sign-in state but does
 * not keep it.
 */
package app.signin;

import app.signin.SignInErrorDialog.SignInErrorType;
import app.signin.SignInErrorDialog.SignInState;

import callbacks2.ResultListener;

public class IgnoreResultCallback implements ResultListener<SignInErrorType> {
    public IgnoreResultCallback(SignInState state) {
    }

    // Intentionally ignores the result.
    @Override
    public void onResult(SignInErrorType errorType) {
    }
}
