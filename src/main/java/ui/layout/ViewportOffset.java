/*
 * Defines the viewport offset kinds. StartOffset and EndOffset are stateless singletons, and
 * CustomOffset can only be built through its protected constructor. None of them overrides equals,
 * so comparisons are by identity.
 */
package ui.layout;

import app.kotlin.internal.DefaultConstructorMarker;

public abstract class ViewportOffset {

    public static final class CustomOffset extends ViewportOffset {

        protected CustomOffset() {
            super(null);
        }
    }

    public static final class EndOffset extends ViewportOffset {
        public static final EndOffset INSTANCE = new EndOffset();

        public EndOffset() {
            super(null);
        }
    }

    public static final class StartOffset extends ViewportOffset {
        public static final StartOffset INSTANCE = new StartOffset();

        public StartOffset() {
            super(null);
        }
    }

    public ViewportOffset(DefaultConstructorMarker defaultConstructorMarker) {
    }
}
