package com.ralrevex.orionandroid.ui.base.helper;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;

import com.ralrevex.orionandroid.R;

/** What the secondary display shows while the helper mirrors to it: the mirroring layout. */
final class MirrorPresentation extends Presentation {
    MirrorPresentation(MirroringHelper helper, Context context, Display display) {
        super(context, display);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_mirroring_presentation);
    }
}
