package com.ixnotec.dragon.toolkit.recognition.dictation.internal;

import com.ixnotec.dragon.toolkit.recognition.dictation.AlterChoice;
import com.ixnotec.dragon.toolkit.recognition.dictation.EditorItem;

import java.util.ArrayList;

/**
 * One choice for a buffer range: its items, read as their text run together.
 */
public class AlterChoiceImpl implements AlterChoice {
    final ArrayList<EditorItem> items = new ArrayList<EditorItem>();

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (EditorItem item : this.items) {
            text.append(item.toString());
        }
        return text.toString();
    }
}
