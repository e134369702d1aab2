/*
 * Callback contract for attaching animated values to references and reporting element-path
 * selection changes.
 */
package text.layout;

import anim.keyframe.AnimatedValue;

import java.util.List;

public interface Callbacks {
    <T> void attach(T ref, AnimatedValue<T> v);

    void onSelectionChanged(ElementPath i, int quality, List<ElementPath> prevKeyframe, ElementPath channel);
}
