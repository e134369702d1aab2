package widgetstate;

/**
 * The content states of a widget once its owner may see content: nothing to show (EMPTY) or
 * items shown (ACTIVE). BaseWidgetProvider.setWidgetState shows the matching views.
 */
public final class WidgetStateHolder {

    private WidgetStateHolder() {
    }

    public enum WidgetState {
        EMPTY,
        ACTIVE
    }
}
