package com.ixnotec.dragon.toolkit.vocon;

/**
 * The set of parameters that can be passed to the recognizer when loading grammars.<br>
 *
 * This object is immutable, please use {@link GrammarLoadParam$Builder} to generate new
 * instances.<p>
 *
 * For example:<br>
 * <pre>GrammarLoadParam param = new GrammarLoadParam$Builder().setOnlineCompile(false).setDelimiters("/").build();</pre>
 *
 */
public class GrammarLoadParam {
    /**
     * Set only from a builder; later changes to that builder do not affect instances already
     * built.
     */
    final boolean onlineCompile;
    final String delimiters;

    /**
     * Constructor called from the {@link GrammarLoadParam$Builder} class.
     * @param builder The builder object.
     */
    GrammarLoadParam(GrammarLoadParam$Builder builder) {
        onlineCompile = builder.onlineCompile;
        delimiters = builder.delimiters;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "RecognitionParam [_delimiters=" + delimiters + ", _isOnlineCompile=" + onlineCompile + "]";
    }
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        // 1231 and 1237 are Boolean's hash values. For example, false with null delimiters gives
        // 1237 + 31 = 1268.
        int result = onlineCompile ? 1231 : 1237;
        result += prime;
        // A null delimiters value skips the multiply step, and equals also treats null as a
        // distinct value, so the two stay consistent.
        return delimiters != null ? result * prime + delimiters.hashCode() : result;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        GrammarLoadParam other = (GrammarLoadParam) obj;
        if (onlineCompile != other.onlineCompile)
            return false;
        if (delimiters == null) {
            if (other.delimiters != null)
                return false;
        } else if (!delimiters.equals(other.delimiters))
            return false;
        return true;
    }
}
