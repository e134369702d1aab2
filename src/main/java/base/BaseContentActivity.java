package base;

import android.os.Bundle;

import app.fragment.ops.HostActivity;

/**
 * Activity that shows one content layout: the one given to the constructor, unless a subclass
 * returns another from getLayoutId (WelcomeActivity over DetailActivity).
 */
public abstract class BaseContentActivity extends HostActivity {
    private final int layoutId;

    public BaseContentActivity(int layoutId) {
        super();
        this.layoutId = layoutId;
    }

    protected int getLayoutId() {
        return layoutId;
    }

    /** The layout is set before subclasses look up their views after super.onCreate. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
