package app.conviva;

/**
 * Live listing analytics model whose equality and hash depend only on convivaModelParams, which must not
 * be null or equals and hashCode throw.
 */
public final class ListingConvivaModel extends ListingHolder {

    public final ConvivaModelParams convivaModelParams;

    public ListingConvivaModel(final ConvivaModelParams convivaModelParams) {
        super(convivaModelParams);

        this.convivaModelParams = convivaModelParams;
    }

    @Override
    public ConvivaModelParams getListing() {
        return convivaModelParams;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ListingConvivaModel)) {
            return false;
        }

        final ListingConvivaModel that = (ListingConvivaModel) o;

        if (!convivaModelParams.equals(that.convivaModelParams)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return convivaModelParams.hashCode();
    }

    @Override
    public String toString() {
        return "ListingConvivaModel(convivaModelParams=" + convivaModelParams + ')';
    }

}
