package com.ralrevex.horizon.ui.voice;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * VoiceView's volume rings: while visible, three rings between the mic and the view's edge, spread
 * out by the level (0..1) VoiceView.showRings sets, fainter outwards.
 */
final class RingsState {
    private static final int RING_COUNT = 3;

    final VoiceView view;
    float level;
    boolean visible;

    RingsState(VoiceView view) {
        this.view = view;
    }

    void draw(Canvas canvas, int ringInset, int width, int height, int ringRadius) {
        if (!visible) {
            return;
        }
        Paint paint = view.wavePaint;
        paint.setStrokeWidth(ringInset);
        float cx = width / 2f;
        float cy = height / 2f;
        float inner = ringRadius / 2f + ringInset;
        float room = Math.max(0f, Math.min(cx, cy) - inner - ringInset);
        float spread = room * Math.min(1f, level);
        for (int i = 1; i <= RING_COUNT; i++) {
            int alpha = 255 * (RING_COUNT - i + 1) / (RING_COUNT + 1);
            paint.setColor(Color.argb(alpha, Color.red(view.wavesColor), Color.green(view.wavesColor),
                    Color.blue(view.wavesColor)));
            canvas.drawCircle(cx, cy, inner + spread * i / RING_COUNT, paint);
        }
    }
}
