package com.ixnotec.dragon.toolkit.recognition.dictation.internal;

import com.ixnotec.dragon.toolkit.recognition.dictation.AlterChoice;
import com.ixnotec.dragon.toolkit.recognition.dictation.AlterChoices;
import com.ixnotec.dragon.toolkit.recognition.dictation.EditorItem;

import java.util.ArrayList;

/**
 * The choices for the range [start, end) of an edit buffer, one per sentence of its result, made
 * while the buffer had the given stamp.
 */
public class AlterChoicesImpl implements AlterChoices {
    final DictationEditBufferImpl owner;
    final long start;
    final long end;
    final long stamp;
    ArrayList<AlterChoice> choices;
    boolean deduped = true;

    public AlterChoicesImpl(DictationEditBufferImpl owner, int count, long start, long end, long stamp) {
        this.owner = owner;
        this.start = start;
        this.end = end;
        this.stamp = stamp;
        this.choices = new ArrayList<AlterChoice>(count);
        for (int i = 0; i < count; i++) {
            this.choices.add(new AlterChoiceImpl());
        }
    }

    /** Adds the item to every choice. */
    void add(EditorItem item) {
        for (AlterChoice choice : this.choices) {
            ((AlterChoiceImpl) choice).items.add(item);
        }
    }
}
