/*
 * Immutable holder for one genre as shown to the app, keeping the given list references as they
 * are; value equality and hashing cover all four fields.
 */
package app.teltarel;

import java.util.List;

public final class TeltaRelGenreModel {


    public final String image;

    public final String name;

    public final List<String> termIds;

    public final List<String> features;

    public TeltaRelGenreModel(
            final String image,
            final String name,
            final List<String> termIds,
            final List<String> features) {
        super();
        this.image = image;
        this.name = name;
        this.termIds = termIds;
        this.features = features;
    }

    @Override
    public boolean equals(final Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof TeltaRelGenreModel)) {
            return false;
        }
        final TeltaRelGenreModel other = (TeltaRelGenreModel) that;
        // Fields are compared in order with equals, so a null field in this object throws
        // NullPointerException, and the lists compare element by element.
        if (!this.image.equals(other.image)) {
            return false;
        }
        if (!this.name.equals(other.name)) {
            return false;
        }
        if (!this.termIds.equals(other.termIds)) {
            return false;
        }
        if (!this.features.equals(other.features)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-based fold: ((h(image)*31 + h(name))*31 + h(termIds))*31 + h(features), with
        // overflow wrapping silently in int arithmetic.
        int result = image.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + termIds.hashCode();
        result = 31 * result + features.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Example output: TeltaRelGenreModel(image=u, name=Jazz, termIds=[1, 2], features=[hd]).
        StringBuilder sb = new StringBuilder("TeltaRelGenreModel(image=");
        sb.append(image);
        sb.append(", name=");
        sb.append(name);
        sb.append(", termIds=");
        sb.append(termIds);
        sb.append(", features=");
        sb.append(features);
        sb.append(')');
        return sb.toString();
    }
}
