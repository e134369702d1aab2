package com.ixnotec.dragon.toolkit.vocon;

/**
 * The kind of a VOCON result, from its raw "_resultType": an n-best list of hypotheses, a table of
 * interpretations, or neither.
 */
public enum VoconResult$ResultType {
    UNKNOWN,
    NBEST,
    TABLE
}
