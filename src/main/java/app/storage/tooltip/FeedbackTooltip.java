/*
 * Tooltip variant that uses the feedback layout and dismisses itself on any touch. A second
 * constructor builds its TooltipBuilder from an id and a configuration block, running the block
 * and then build before handing the builder to the main constructor.
 */
package app.storage.tooltip;

import android.content.Context;

import com.ralrevex.orionandroid.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import tooltip.TooltipBuilder;

public final class FeedbackTooltip extends BaseTooltipView {
    public final int layoutId;

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    public FeedbackTooltip(Context context, TooltipBuilder builder) {
        super(context, builder);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(builder, "builder");
        this.setOnTouchListener(new TouchDismissListener(this));
        this.layoutId = R.layout.feedback_tooltip_layout;
    }

    public FeedbackTooltip(String id, Context context, Function1<? super TooltipBuilder, Unit> block) {
        this(context, createBuilder(context, id, block));
    }

    /**
     * Static so it can run inside the this(...) call; the block configures the builder before
     * build is called.
     */
    private static TooltipBuilder createBuilder(Context context, String id, Function1<? super TooltipBuilder, Unit> initBuildeFn) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(initBuildeFn, "initBuildeFn");
        TooltipBuilder builder = new TooltipBuilder(id);
        initBuildeFn.invoke(builder);
        builder.build();
        return builder;
    }
}
