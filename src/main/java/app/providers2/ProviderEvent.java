/*
 * One-shot events posted on ProviderViewModel.eventStream. Reset is a shared singleton, and
 * ResultListener answers it by hiding the fragment's content view.
 */
package app.providers2;

public abstract class ProviderEvent {
    public ProviderEvent() {
    }

    public ProviderEvent(rf0.DefaultConstructorMarker marker) {
        this();
    }

    public static final class Reset extends ProviderEvent {
        public static final Reset INSTANCE = new Reset();

        public Reset() {
            super(null);
        }
    }
}
