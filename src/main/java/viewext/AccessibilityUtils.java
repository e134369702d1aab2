package viewext;

import android.widget.TextView;

import app.fragment.AppUtilsKt;

/**
 * Accessibility helpers of the login screen.
 */
public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    /**
     * Reads the view's text out through the accessibility service (the error message of the login
     * form). A null view is ignored.
     */
    public static void announceForAccessibility(TextView view) {
        if (view != null) {
            view.announceForAccessibility(view.getText());
        }
    }

    /**
     * The impressum link and the German terms text are a German legal requirement, so this is the
     * German-region check (guess from the callers: LoginFragment shows login_impressum and
     * login_de_terms_text_view under it).
     */
    public static boolean isImpressumRequired() {
        return AppUtilsKt.isGermanRegion();
    }
}
