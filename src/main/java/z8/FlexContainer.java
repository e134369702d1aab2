/*
 * Lists what a flex container exposes for layout: align-content, align-items, direction, wrap and
 * maximum-line settings, padding on every side, the flex item count, the largest main size, the
 * summed cross size, and a list of FlexLine objects that can be read and replaced.
 */
package z8;

import android.view.View;

import java.util.List;

public interface FlexContainer {
    View C(int index);

    void D(FlexLine flexLine);

    int F(View view);

    void I(View view, int index, int indexInLine, FlexLine flexLine);

    View L(int index);

    int S(int spec, int padding, int childDimension);

    int Z(int spec, int padding, int childDimension);

    void a(int index, View view);

    int b(View view, int index, int indexInLine);

    boolean c();

    int getAlignContent();

    int getAlignItems();

    int getFlexDirection();

    int getFlexItemCount();

    List<FlexLine> getFlexLinesInternal();

    int getFlexWrap();

    int getLargestMainSize();

    int getMaxLine();

    int getPaddingBottom();

    int getPaddingEnd();

    int getPaddingLeft();

    int getPaddingRight();

    int getPaddingStart();

    int getPaddingTop();

    int getSumOfCrossSize();

    void setFlexLines(List<FlexLine> flexLines);
}
