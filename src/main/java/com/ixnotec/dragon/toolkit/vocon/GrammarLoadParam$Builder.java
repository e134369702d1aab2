package com.ixnotec.dragon.toolkit.vocon;

/**
 * Builder used to generate {@link GrammarLoadParam} objects.
 * <p>
 * For example:<br>
 * <pre>GrammarLoadParam param = new GrammarLoadParam$Builder().setOnlineCompile(false).setDelimiters("/").build();</pre>
 *
 */
public class GrammarLoadParam$Builder {
    /**
     * Defaults: onlineCompile is false and delimiters is null.
     */
    boolean onlineCompile = false;
    String delimiters = null;

    public GrammarLoadParam$Builder setOnlineCompile(boolean onlineCompile) {
        this.onlineCompile = onlineCompile;
        return this;
    }

    public GrammarLoadParam$Builder setDelimiters(String delimiters) {
        this.delimiters = delimiters;
        return this;
    }

    /**
     * The values are copied into the new object, so the builder can be changed and reused for
     * further instances.
     */
    public GrammarLoadParam build() {
        return new GrammarLoadParam(this);
    }

}
