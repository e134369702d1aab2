package com.ralrevex.orionandroid.ui.titlecard;

/**
 * Answers whether the title card holds a flag (the player's controls ask it, e.g. for start-over).
 */
public interface ICondition {

    boolean testFlag(TitleCardFactory.Flag flag);
}
