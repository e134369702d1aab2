/*
 * Parsed link data: a required prefix, plus an optional navigation path, title card arguments,
 * action and source. The constructor rejects a null prefix. bestOfWebArguments is the only mutable
 * field and can be set after construction. It is left out of equals, hashCode and toString, so two
 * models that differ only in it compare equal and hash alike.
 */
package link;

import app.kotlin.internal.Intrinsics;
import app.media.model.TitleCardArguments;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.deeplink.model.BestOfWebArguments;

public final class LinkModel {
    public final String prefix;
    public final String navigationPath;
    public final TitleCardArguments titleCardArguments;
    public final String action;
    public final String source;
    /**
     * No constructor sets this field, so it starts null until assigned directly.
     */
    public BestOfWebArguments bestOfWebArguments;

    public LinkModel(String prefix, String navigationPath, TitleCardArguments titleCardArguments, String action, String source) {
        // A null prefix throws here. That is what lets hashCode call prefix.hashCode() without a
        // null check.
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        this.prefix = prefix;
        this.navigationPath = navigationPath;
        this.titleCardArguments = titleCardArguments;
        this.action = action;
        this.source = source;
    }

    public String getNavigationPath() {
        return navigationPath;
    }

    public TitleCardArguments getTitleCardArguments() {
        return titleCardArguments;
    }

    public String getSource() {
        return source;
    }

    public BestOfWebArguments getBestOfWebArguments() {
        return bestOfWebArguments;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LinkModel)) {
            return false;
        }
        LinkModel other = (LinkModel) o;
        // All five constructor fields must match, and a null field equals only another null field.
        if (!Intrinsics.areEqual(prefix, other.prefix)) {
            return false;
        }
        if (!Intrinsics.areEqual(navigationPath, other.navigationPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(titleCardArguments, other.titleCardArguments)) {
            return false;
        }
        if (!Intrinsics.areEqual(action, other.action)) {
            return false;
        }
        if (!Intrinsics.areEqual(source, other.source)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is a base-31 polynomial over the five fields, with null counted as 0. For
        // example, prefix "a" (hash 97) with the rest null gives 97*31 = 3007, then 93217, 2889727
        // and 89581537, and adding 0 for the null source leaves 89581537.
        int result = prefix.hashCode() * 31;
        String path = navigationPath;
        int withPath = (result + (path == null ? 0 : path.hashCode())) * 31;
        TitleCardArguments arguments = titleCardArguments;
        int withArguments = (withPath + (arguments == null ? 0 : arguments.hashCode())) * 31;
        String actionValue = action;
        int withAction = (withArguments + (actionValue == null ? 0 : actionValue.hashCode())) * 31;
        String sourceValue = source;
        return withAction + (sourceValue != null ? sourceValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The output lists the same five fields in declaration order and omits bestOfWebArguments.
        return AppUtils.appendNullableAndFinish(AppUtils.newBuilder("LinkModel(prefix=").append(prefix).append(", navigationPath=").append(navigationPath)
                .append(", titleCardArguments=").append(titleCardArguments).append(", action=").append(action).append(", source="),
                source, ')');
    }
}
