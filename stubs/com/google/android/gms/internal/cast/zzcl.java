// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
// Obfuscated animator helper: zzb repeats an animator (AnimatorSet has no repeat count of its own)
// the given number of times, -1 for ever, then runs the optional end action.
package com.google.android.gms.internal.cast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class zzcl {
    private zzcl() {
    }

    public static void zzb(final Animator animator, final int repeatCount, final Runnable onEnd) {
        animator.addListener(new AnimatorListenerAdapter() {
            private int done;
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                canceled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                if (repeatCount == -1 || done < repeatCount) {
                    done++;
                    animation.start();
                } else if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
    }
}
