package com.ixnotec.dragon.toolkit.recognition.dictation.internal;

import com.ixnotec.dragon.toolkit.recognition.dictation.EditorItem;

/**
 * A piece of edit buffer text that is no recognized token: a typed word or white space.
 */
public class TextEditorItem implements EditorItem {
    private final String text;
    private final Type type;

    public TextEditorItem(String text, Type type) {
        this.text = text;
        this.type = type;
    }

    @Override
    public Type getType() {
        return this.type;
    }

    @Override
    public int length() {
        return this.text.length();
    }

    @Override
    public String toString() {
        return this.text;
    }

    @Override
    public int hashCode() {
        return this.text.hashCode() + this.type.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TextEditorItem)) {
            return false;
        }
        TextEditorItem other = (TextEditorItem) obj;
        return this.type == other.type && this.text.equals(other.text);
    }
}
