package com.ixnotec.dragon.toolkit.recognition.dictation.internal;

import com.ixnotec.dragon.toolkit.recognition.dictation.Alternative;
import com.ixnotec.dragon.toolkit.recognition.dictation.Token;

import java.util.ArrayList;

/**
 * One sentence's wording of a time span: its tokens there, read as text joined by spaces.
 */
public class AlternativeImpl implements Alternative {
    private final ArrayList<Token> tokens;

    public AlternativeImpl(ArrayList<Token> tokens) {
        this.tokens = tokens;
    }

    public int size() {
        return this.tokens.size();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        boolean noSpaceAfter = true;
        for (Token token : this.tokens) {
            if (!noSpaceAfter && !token.hasNoSpaceBeforeDirective()) {
                text.append(' ');
            }
            text.append(token.getWrittenForm());
            noSpaceAfter = token.hasNoSpaceAfterDirective();
        }
        return text.toString();
    }
}
