package app.tvguide;

public final class ToggleStateListener implements n2.u_2 {
    public final TvGuideFilterFragment holder;

    @Override
    public final void q2(Object obj) {
        TvGuideFilterFragment tvGuideFilterFragment = holder;
        Integer num = (Integer) obj;
        // Only the value 1 checks the toggle; any other integer unchecks it.
        tvGuideFilterFragment.gridToggle.setChecked(num.intValue() == 1);
    }

    public ToggleStateListener(TvGuideFilterFragment tvGuideFilterFragment) {
        holder = tvGuideFilterFragment;
    }
}
