package res;

/** The app's styleables under the names its views use; each is the R.styleable array. */
public final class Styleables {
    public static final int[] FlexBoxView = com.ralrevex.horizon.ui.R.styleable.FlexBoxView;

    private Styleables() {
    }
}
