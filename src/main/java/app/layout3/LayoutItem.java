/*
 * Base for the layout tab items. Each item takes its id, title and type from its layout model. Two
 * items are equal only when they have the same concrete class and equal ids.
 */
package app.layout3;

import tabs.TabItem;
import com.ralrevex.orionandroid.model.layout.LayoutModel;

import java.util.Objects;

public abstract class LayoutItem implements TabItem {
    public final LayoutModel layoutModel;

    public LayoutItem(LayoutModel layoutModel) {
        this.layoutModel = layoutModel;
    }

    @Override
    public String getId() {
        return this.layoutModel.getId();
    }

    @Override
    public String getTitle() {
        return this.layoutModel.getTitle();
    }

    @Override
    public String getType() {
        return this.layoutModel.getType();
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (this != other) {
            // The labeled block is left by break only when the other object has exactly this
            // class. Any other path through it returns false. For example, a ChildLayoutItem and a
            // GenericLayoutItem with the same id are unequal.
            sameClass: {
                if (other != null) {
                    Class<?> ownClass = this.getClass();
                    if (ownClass.equals(other.getClass())) {
                        break sameClass;
                    }
                }

                result = false;
                return result;
            }

            result = Objects.equals(this.getId(), ((TabItem) other).getId());
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // This is built from the id alone, so it stays consistent with equals.
        return this.getId().hashCode();
    }
}
