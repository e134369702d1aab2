/*
 * Keeps dictated text as an ordered list of editor items (recognized tokens, plain words and
 * single-space white space) whose concatenation is the buffer text, together with the recognition
 * result the tokens came from. findPosition and findRange map character positions to an item index
 * plus an offset inside that item. The text edits insert, delete, replace, update and replaceItems
 * all work on that mapping and split or trim the items at the edges. New audio arrives as packets:
 * append adds recognized tokens at the end, while merge turns a text range into a time span
 * through findTimeRange, deletes that text and merges the new result over the span. buildChoices
 * collects, for a text range, the alternative token sequences of each sentence in the result, and
 * every mutating call bumps a stamp that callers can compare to detect changes.
 */
package com.ixnotec.dragon.toolkit.recognition.dictation.internal;

import com.ixnotec.dragon.toolkit.recognition.dictation.AlterChoice;
import com.ixnotec.dragon.toolkit.recognition.dictation.AlterChoices;
import com.ixnotec.dragon.toolkit.recognition.dictation.DictationEditBuffer;
import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;
import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResultManager;
import com.ixnotec.dragon.toolkit.recognition.dictation.EditorItem;
import com.ixnotec.dragon.toolkit.recognition.dictation.EditorItem.Type;
import com.ixnotec.dragon.toolkit.recognition.dictation.Token;

import java.util.ArrayList;
import java.util.List;

public class DictationEditBufferImpl implements DictationEditBuffer {
    /**
     * Recognition result that holds the sentences used for appending, merging and building
     * alternatives; sentence 0 supplies the tokens shown in the buffer.
     */
    private DictationResult result;
    /**
     * Items in text order; the buffer text is exactly their toString values joined, so any item
     * whose text changes is replaced by a new TextEditorItem.
     */
    private ArrayList<EditorItem> items;
    /**
     * Used only in insertTokens, where a single token longer than this stops the insertion of it
     * and of all tokens after it.
     */
    private final long maxLength;
    /**
     * Modification counter, bumped by markModified on every edit and compared through
     * compareStamp.
     */
    private long stamp = 0;

    /**
     * Seeds the items from the tokens of the first sentence of initRes, with no space before the
     * first token; an empty result leaves the buffer empty.
     */
    public DictationEditBufferImpl(long maxLength, DictationResultImpl initRes) {

        this.maxLength = maxLength;
        items = new ArrayList<EditorItem>();
        result = initRes;

        if (result.size() > 0)
            appendTokens(initRes.getSentence(0).tokens, false);
    }

    /**
     * Rebuilds the whole text through toString on every call, so the cost grows with the number of
     * items.
     */
    public long length() {
        return toString().length();
    }

    /**
     * Validates the half-open range [start, end) against the current text length and then
     * delegates to buildChoices.
     */
    public AlterChoices getChoices(long start, long end) {
        if (start >= end)
            throw new IllegalArgumentException("The indicated range is invalid. The range is treated as [start, end), therefore start cannot be greater or equal to end.");

        if (start < 0 || start > length() || end < 0 || end > length())
            throw new IndexOutOfBoundsException("Indicated position is out of bounds.");

        return buildChoices(start, end);
    }

    /**
     * The char is turned into a one-character string, so a space becomes a WHITE_SPACE item and
     * any other char becomes a WORD.
     */
    public void insert(long pos, char ch) {
        if (pos < 0 || pos > this.length())
            throw new IndexOutOfBoundsException("Indicated position is out of bounds.");

        insert(pos, Character.toString(ch));
    }

    /**
     * There is no bounds check here; findPosition throws for a negative position or one past the
     * text length, and a null or empty string returns before the stamp changes.
     */
    public void insert(long pos, String str) {
        if (str == null || str.length() == 0) return;

        markModified();

        int startID;
        int pos_i;
        RelativePosition relPos = findPosition(pos);

        pos_i = relPos.index;

        // When pos falls inside an item, that item is removed and its head and tail are glued
        // around str, so the whole string is re-split below; a TOKEN item cut this way comes back
        // as plain WORD items.
        if (relPos.offset != 0) {
            String begin = items.get(relPos.index).toString().substring(0, relPos.offset);
            String end = items.get(relPos.index).toString().substring(relPos.offset);
            str = begin + str + end;
            items.remove(relPos.index);
        }

        startID = 0;

        // Splits str at each space: every space becomes its own WHITE_SPACE item and each run of
        // non-space characters becomes a WORD, so "a  b" yields "a", " ", " ", "b".
        int c = str.indexOf(" ");

        while (c != -1) {

            if (c == startID)//the str starts with a space or more than a space
                items.add(pos_i++, new TextEditorItem(" ", EditorItem.Type.WHITE_SPACE));
            else if (c > startID) {//the str is a word ended with a space

                items.add(pos_i++, new TextEditorItem(str.substring(startID, c), EditorItem.Type.WORD));

                //insert the white space
                items.add(pos_i++, new TextEditorItem(" ", EditorItem.Type.WHITE_SPACE));
            }

            startID = c + 1;
            c = str.indexOf(" ", startID);
        }

        // Text after the last space, or all of str when it has no space, becomes a final WORD
        // item.
        if (startID < str.length())//the rest of the str has not been ended with a space
            items.add(pos_i, new TextEditorItem(str.substring(startID), EditorItem.Type.WORD));

    }

    /**
     * Removes one character; deleting at the text length fails in findRange because end would pass
     * the buffer end.
     */
    public void delete(long pos) {
        this.delete(pos, pos + 1);
    }

    public void delete(long start, long end) {
        if (start >= end)
            throw new IllegalArgumentException("The indicated range is invalid. The range is treated as [start, end), therefore start cannot be greater or equal to end.");

        // findRange gives the item holding start and the item holding end, with end.index equal to
        // items.size() when end is the text length.
        markModified();
        RelativeRange range = findRange(start, end);

        // start at the very end of the text has nothing to delete.
        if (range.start.index == items.size())
            throw new IndexOutOfBoundsException("Index out of bounds!");

        // Both ends inside one item: the item keeps its text before start.offset and after
        // end.offset and becomes a WORD, so deleting [1,3) from "hello" leaves "hlo".
        if (range.end.index == range.start.index) {
            String line = items.get(range.end.index).toString();
            items.set(range.end.index, new TextEditorItem(line.substring(0, range.start.offset) + line.substring(range.end.offset), EditorItem.Type.WORD));
            return;
        }

        // Items from itemStartID up to, but not including, itemEndID are removed at the end; the
        // partially kept edge items are excluded from that span.
        int itemStartID = range.start.index;
        int itemEndID = range.end.index;
        EditorItem item = items.get(range.start.index);

        // A start inside an item keeps that item's head and moves the removal span past it.
        if (range.start.offset != 0) {
            String line = item.toString();
            items.set(range.start.index, new TextEditorItem(line.substring(0, range.start.offset), EditorItem.Type.WORD));
            ++itemStartID;
        }

        // The end item keeps only its tail; with end.offset 0 it is untouched and is not removed,
        // because the removal span stops before it. For example, deleting [3,8) from "hello","
        // ","world" keeps "hel", removes " " and leaves "rld", which gives "helrld".
        if (range.end.index != items.size()) {//end.index equals items.size() when the range reaches the buffer end

            item = items.get(range.end.index);

            if (range.end.offset != 0) {
                String line = item.toString();
                items.set(range.end.index, new TextEditorItem(line.substring(range.end.offset), EditorItem.Type.WORD));
            }
        }

        if (itemStartID < itemEndID)
            items.subList(itemStartID, itemEndID).clear();
    }

    /**
     * start must be less than end, because delete rejects an empty range; the new text is then
     * inserted where the removed text began.
     */
    public void replace(long start, long end, String str) {
        long len = length();

        if (start < 0 || start > len || end < 0 || end > len)
            throw new IndexOutOfBoundsException("Indicated position is out of bounds.");

        markModified();
        delete(start, end);
        insert(start, str);
    }

    /**
     * Compares the current text with str, finds the common prefix and the common suffix, and
     * applies one delete, insert or replace covering only the differing middle.
     */
    public void update(String str) {
        if (str == null)
            throw new IllegalArgumentException("text cannot be null.");

        markModified();

        CharSequence cs0;
        CharSequence cs1;
        int sequence_begin = 0;
        int end_first_sequence = 0;
        int end_second_sequence = 0;

        // A null str is rejected above, so both sequences exist; either may be empty, and then min
        // is 0 and nothing matches.
        String text = this.toString();
        cs0 = text.subSequence(0, text.length());
        cs1 = str.subSequence(0, str.length());

        int len0 = cs0.length();
        int len1 = cs1.length();

        int min = 0;

        //find the smaller one between the two sequences
        if (len0 > len1)
            min = len1;
        else
            min = len0;

        // check the beginning of sequences
        for (int c = 0; c < min; c++) {

            if (cs0.charAt(c) == cs1.charAt(c))//the characters are identical
                ++sequence_begin;//count the same items since the beginning of both sequence
            else
                break;//stop at the first occurrence
        }

        // check the ending of sequences
        for (int c = 0; c < min; c++) {

            // Counts matching characters from the ends of both strings; this count may overlap the
            // prefix count, which the clamping below absorbs.
            if (cs0.charAt(len0 - c - 1) == cs1.charAt(len1 - c - 1))//the characters are identical
                ++end_second_sequence;//count the same items since the ending of both sequence
            else
                break;//stop at the first occurrence
        }

        // After this line and the next ones, end_first_sequence is the number of changed
        // characters in the old text and end_second_sequence the number in the new text. For "abc"
        // to "axc": prefix 1, suffix 1, so 1 and 1, and replace(1, 2, "x") runs.
        end_first_sequence = len0 - end_second_sequence - 1 - sequence_begin + 1;
        end_second_sequence = len1 - end_second_sequence - 1;

        if (end_first_sequence < 0)
            end_first_sequence = 0;

        end_second_sequence = end_second_sequence - sequence_begin + 1;

        if (end_second_sequence < 0)
            end_second_sequence = 0;

        //If the changed lengths do not account for the length difference, fall back to a pure removal or addition
        if (len1 != len0 - end_first_sequence + end_second_sequence) {
            if (len0 > len1)//Removing is necessary and has higher priority than adding
                end_first_sequence = len0 - len1;
            else //Adding is necessary and has higher priority than removing
                end_second_sequence = len1 - len0;
        }

        // Identical texts cause no edit, although the stamp has already been bumped.
        if (end_first_sequence == 0 && end_second_sequence == 0)
            return;

        if (end_second_sequence == 0)//delete
            delete(sequence_begin, sequence_begin + end_first_sequence);
        else if (end_first_sequence == 0) //insert
            insert(sequence_begin, str.substring(sequence_begin, sequence_begin + end_second_sequence));
        else//replace
            replace(sequence_begin, sequence_begin + end_first_sequence, str.substring(sequence_begin, sequence_begin + end_second_sequence));
    }

    public String toString() {
        String ret = "";

        if (items.size() == 0)
            return ret;

        ret = new String();

        for (int i = 0; i < items.size(); ++i)
            ret += items.get(i).toString();

        return ret;
    }

    public EditorItem[] getItems() {
        return items.toArray(new EditorItem[items.size()]);
    }

    /**
     * Returns the items that overlap [start, end], including one that begins exactly at end; the
     * list is new but holds the buffer's own item objects, and an empty buffer gives null.
     */
    public ArrayList<EditorItem> getItems(long start, long end) {

        if (items.size() == 0)
            return null;

        ArrayList<EditorItem> itemsCopy = new ArrayList<EditorItem>();
        long pos = 0;

        for (int i = 0; i < items.size(); ++i) {
            EditorItem item = items.get(i);

            // pos is the offset where the current item begins; once it passes end, no later item
            // can overlap.
            if (pos > end)
                break;

            if (pos + item.length() > start)
                itemsCopy.add(item);

            pos += item.length();
        }

        return itemsCopy;
    }

    /**
     * Replaces the text [start, end) with the recognition packet; the time span of the replaced
     * text is found before delete removes the tokens it is read from.
     */
    public void merge(byte packet[], long start, long end) {
        if (start < 0 || end > length() || start >= end)
            throw new IllegalArgumentException("Invalid start or end position");

        markModified();
        TimeRange time = findTimeRange(start, end);
        delete(start, end);

        DictationResult res = DictationResultManager.createDictationResult(packet);
       
        if (res.size() > 0) {
        	// The new tokens are read from sentence 0 between the old span start and that start
        	// plus the packet's own end time, that is, the part the merge placed at time.start.
        	long start_diff = time.start;
            long end_diff = time.start + res.sentenceAt(0).getEndTime();

            result.merge(res, time.start, time.end);
            SentenceImpl sen = (SentenceImpl) result.sentenceAt(0);

            if (sen.size() > 0) {
                ArrayList<Token> tokens = sen.getTokens(start_diff, end_diff);
                // After the delete, position start is where the removed text was, so the tokens go
                // in front of the item found there.
                RelativePosition pos = findPosition(start);

                int itemID = pos.index;

                // The item just before the insertion point decides the leading space: none after
                // white space, none after a token carrying the no-space-after directive, and one
                // after a word. At the start of the buffer no space is added.
                if (itemID > 0) {
                    EditorItem e = items.get(itemID - 1);

                    if (e.getType() == Type.WHITE_SPACE)
                        insertTokens(itemID, tokens, false);
                    else if (e.getType() == Type.TOKEN)
                        insertTokens(itemID, tokens, !((Token) e).hasNoSpaceAfterDirective());
                    else//word
                        insertTokens(itemID, tokens, true);
                } else  {
                	insertTokens(itemID, tokens, false);
                }
            }

            if (time.start == -1) time.start = result.sentenceAt(0).getStartTime();
            if (time.end == -1) time.end = result.sentenceAt(0).getEndTime();

        } else {
            //no tokens
            time.start = 0;
            time.end = 0;
        }
    }

    /**
     * Parses the packet into a result and, if it has any sentence, appends it to the stored result
     * and shows the newly covered tokens at the end of the buffer.
     */
    public void append(byte packet[]) {
        markModified();

        DictationResult res = DictationResultManager.createDictationResult(packet);

        if (res.size() > 0) {
            // The previous end time of sentence 0 marks where the appended audio begins, so only
            // tokens from there to the new end time are added; with an empty stored result it
            // starts at 0.
            long start = 0;
            if (result.size() > 0)
                start = result.sentenceAt(0).getEndTime();

            result.append(res);
            SentenceImpl sen = (SentenceImpl) result.sentenceAt(0);

            if (sen.size() > 0) {

                ArrayList<Token> tokens = sen.getTokens(start, sen.getEndTime());
                // The last buffer item picks the leading-space rule, the same way merge uses the
                // item before its insertion point.
                int itemID = items.size() - 1;

                if (itemID >= 0) {
                    EditorItem e = items.get(itemID);

                    if (e.getType() == Type.WHITE_SPACE)
                        appendTokens(tokens, false);
                    else if (e.getType() == Type.TOKEN)
                        appendTokens(tokens, !((Token) e).hasNoSpaceAfterDirective());
                    else//word
                        appendTokens(tokens, true);
                } else {
                    appendTokens(tokens, false);
                }
            }
        }
    }

    /**
     * Returns the item containing pos and the offset inside it; pos equal to the text length maps
     * to index items.size() and offset 0, including for an empty buffer. A larger pos throws.
     */
    private RelativePosition findPosition(long pos) {
        if (pos < 0)
            throw new IndexOutOfBoundsException("Position is less than 0!");

        RelativePosition relPos = new RelativePosition(this);
        long len = 0;

        for (int i = 0; i < items.size(); ++i) {
            EditorItem item = items.get(i);

            // Each item covers [len, len + length), so a position on an item boundary belongs to
            // the following item and its offset is always 0.
            if (pos >= len && pos < len + item.length()) {
                relPos.index = i;
                relPos.offset = (int) (pos - len);
                return relPos;
            }

            len += item.length();
        }

        if (pos == len){//items.size() may be 0
            relPos.index = items.size();
            relPos.offset = 0;
        }else
            throw new IndexOutOfBoundsException("Position is greater than buffer length!");

        return relPos;
    }

    /**
     * Like findPosition for both ends, but the loop returns as soon as end is located, so start
     * must already have been found in the same pass; start <= end guarantees that.
     */
    private RelativeRange findRange(long start, long end) {
        if (start < 0 || end < start)
            throw new IndexOutOfBoundsException("start is less than 0 or end is less than start!");

        RelativeRange r = new RelativeRange(this);
        long len = 0;
        EditorItem item;

        for (int i = 0; i < items.size(); ++i) {
            item = items.get(i);

            if (start >= len && start < len + item.length()) {
                r.start.index = i;
                r.start.offset = (int) (start - len);
            }

            if (end >= len && end < len + item.length()) {
                r.end.index = i;
                r.end.offset = (int) (end - len);
                return r;
            }

            len += item.length();
        }

        // A start or end equal to the text length maps to items.size(), and delete treats such a
        // start as nothing to delete.
        if (start == len) {
            r.start.index = items.size();//invalidate
            r.start.offset = 0;
        }

        if (end == len) {
            r.end.index = items.size();//invalidate
            r.end.offset = 0;
        }

        if (end > len)
            throw new IndexOutOfBoundsException("end is greater than buffer length!");

        return r;
    }

    /**
     * Turns the text range into a time span taken from TOKEN items only: the span starts at the
     * first token at or after start, or else at the end of the last token before start. It ends at
     * the end of the last token before end, or else at the start of the first token at or after
     * end. A bound with no token stays -1.
     */
    private TimeRange findTimeRange(long start, long end) {

        if (start < 0 || end < start)
            throw new IndexOutOfBoundsException("start is less than 0 or end is less than start!");
       
        long len = 0;
        int i = 0;
        TimeRange time = new TimeRange(this, -1, -1);

        Token pl0_right_tokens = null;//last token before start
        Token pl0_left_tokens = null;//last token before end
        Token pl1_right_tokens = null;//first token at or after end
        Token pl1_left_tokens = null;//first token at or after start

        for (i = 0; i < items.size(); ++i) {
            EditorItem item = items.get(i);

            // len is where the current item begins; white space and word items only advance len.
            if (item.getType() == EditorItem.Type.TOKEN) {

                //the len is on the left side of start
                if (len < start)
                    pl0_right_tokens = (Token) item;

                //only the first one from len
                if (len >= start && pl1_left_tokens == null)
                    pl1_left_tokens = (Token) item;

                //the len is on the left side of end
                if (len < end)
                    pl0_left_tokens = (Token) item;

                //the len is on the right side of end
                if (len >= end) {
                    // The first token beginning at or after end is the last one needed, so the
                    // scan stops; for items "hi", " ", "there" and range [3,8), both bounds come
                    // from "there".
                    pl1_right_tokens = (Token) item;
                    break;
                }
            }

            len += item.length();
        }

        if (end > len)
            throw new IndexOutOfBoundsException("end is greater than buffer length!");

        if (pl1_left_tokens != null) time.start = pl1_left_tokens.getStartTime();
        else if (pl0_right_tokens != null) time.start = pl0_right_tokens.getEndTime();

        if (pl0_left_tokens != null) time.end = pl0_left_tokens.getEndTime();
        else if (pl1_right_tokens != null) time.end = pl1_right_tokens.getStartTime();

        return time;
    }

    /**
     * Inserting at items.size() places the tokens after every existing item.
     */
    private void appendTokens(List<? extends Token> tokens, boolean spaceBefore) {
    	insertTokens(items.size(), tokens, spaceBefore);
    }

    /**
     * spaceBefore says whether the first token needs a space in front. lastSpaceAfter actually
     * holds whether the previous item forbids a following space, and a space item is added only
     * when neither that nor the token's no-space-before directive applies.
     */
    private void insertTokens(int itemID, List<? extends Token> tokens, boolean spaceBefore) {
    	boolean lastSpaceAfter = !spaceBefore;
    	int i = itemID ;
    	
        if (tokens != null) {
            TokenImpl t;
            for (int n = 0; n < tokens.size(); ++n) {

                t = (TokenImpl) tokens.get(n);

                boolean negSpace0 = t.hasNoSpaceBeforeDirective();

                long text_length = 0;

                text_length += t.length();

                // text_length is reset for each token, so this compares one token's length with
                // maxLength and drops that token and all later ones.
                if (text_length > maxLength)
                    break;

                if (negSpace0 || lastSpaceAfter)
                    items.add(i++, t);
                else {
                    items.add(i++, new TextEditorItem(" ", Type.WHITE_SPACE));
                    items.add(i++, t);
                }

                lastSpaceAfter = t.hasNoSpaceAfterDirective();
            }
        }
    }

    private void insertItems(int itemID, ArrayList<EditorItem> data) {
    	items.addAll(itemID, data);
    }

    /**
     * The position is resolved before delete changes the items, and the new items go where the
     * deleted text began.
     */
    public void replaceItems(long start, long end, ArrayList<EditorItem> data) {
        RelativePosition p = findPosition(start);
        delete(start, end);

        if (p.offset == 0)//the offset is 0, insert ahead of the item at p.index
            insertItems(p.index, data);
        else {//the offset is in the middle and greater than 0, append
            // A range inside one item leaves head and tail merged, so they are split again.
            String line = items.get(p.index).toString();
            // After a cross-item delete the start item holds just its head, of length p.offset, so
            // no split happens and the data goes straight after it.
            if (line.length() > p.offset) {
                items.set(p.index, new TextEditorItem(line.substring(0, p.offset), EditorItem.Type.WORD));
                items.add(p.index + 1, new TextEditorItem(line.substring(p.offset), EditorItem.Type.WORD));
            }
            insertItems(p.index + 1, data);
        }
    }

    private void markModified() {
        this.stamp++;
    }

    /**
     * True only if no edit has happened since s was read from the stamp, for example the stamp
     * handed to AlterChoicesImpl.
     */
    public boolean compareStamp(long s) {
        return s == this.stamp;
    }

    /**
     * Builds alternatives for [start, end): whole words and white space inside the range go to
     * choicesImpl.add. Each token is replaced per sentence s by that sentence's tokens in the same
     * time span, appended to choice number s. Cut items at either edge are added as WORD text.
     */
    private AlterChoices buildChoices(long start, long end) {

        RelativePosition p0 = findPosition(start);
        RelativePosition p1 = findPosition(end);
        AlterChoicesImpl choicesImpl = new AlterChoicesImpl(this, result.size(), start, end, stamp);
        // The loop covers whole items from index up to the item before the one holding end; an end
        // offset greater than 0 is handled after the loop.
        int p1_index = p1.index - 1;

        int index = p0.index;

        // When the start falls inside an item that does not also hold the end, only its tail from
        // p0.offset is added, as a WORD.
        if (p0.offset != 0 && p0.index != p1.index) {
            index = p0.index + 1;
            String leftItem = items.get(p0.index).toString();
            String item = leftItem.substring(p0.offset);
            choicesImpl.add(new TextEditorItem(item, Type.WORD));
        }

        // When start and end fall inside the same item this loop does nothing, and only the edge
        // handling after it adds text.
        for (int i = index; i <= p1_index; ++i) {
            Type tp = items.get(i).getType();

            switch (tp) {
                case WORD:
                    choicesImpl.add(items.get(i));
                    break;

                case TOKEN:
                    Token token = (Token) items.get(i);
                    // Choice s is read with choicesImpl.choices.get(s) for every sentence of the
                    // result, so the choices are indexed by sentence number.
                    for (int s = 0; s < result.size(); s++) {
                        SentenceImpl sen = (SentenceImpl) result.sentenceAt(s);
                        ArrayList<Token> tokens = sen.getTokens(token.getStartTime(), token.getEndTime());
                        AlterChoiceImpl c;

                        if (!tokens.isEmpty()) {
                            int offset = 0;
                            boolean aNoSpaceAfter = true;
                            int toutcome = 0;

                            choicesImpl.deduped = false;//add some tokens to a choice, the choices in choices may no longer be unique
                            c = (AlterChoiceImpl) choicesImpl.choices.get(s);
                            // Looks for the sentence's first token in choice s; if it and the
                            // tokens after it, skipping spaces, are already there, toutcome counts
                            // them so they are not added again when two buffer tokens share one
                            // alternative token.
                            int start_id = c.items.lastIndexOf((EditorItem)tokens.get(0));

                            if (start_id != -1) {
                                toutcome = 0;
                                offset = start_id;

                                while (offset < c.items.size()) {
                                    EditorItem item = c.items.get(offset);

                                    if (item.getType() == Type.WHITE_SPACE) {
                                        ++offset;
                                        continue;
                                    } else if (item.getType() == Type.WORD) {
                                        toutcome = 0;
                                        break;
                                    }

                                    if (toutcome >= tokens.size()) {
                                        toutcome = 0;
                                        break;
                                    }

                                    if (!item.equals(tokens.get(toutcome))) {
                                        toutcome = 0;
                                        break;
                                    }

                                    ++offset;
                                    ++toutcome;
                                }

                                // When all tokens were already present, a trailing space after the
                                // last token is dropped so the choice does not end in white space.
                                if (toutcome == tokens.size() && c.items.size() > 1) {
                                    EditorItem last = c.items.get(c.items.size() - 1);
                                    EditorItem last2 = c.items.get(c.items.size() - 2);

                                    if (last.getType() == Type.WHITE_SPACE &&
                                        last2.getType() == Type.TOKEN)
                                        c.items.remove(c.items.size() - 1);
                                }
                            }

                            // The spacing of the appended tokens follows the same rule as
                            // insertTokens, starting from the last item of the choice; an empty
                            // choice or one ending in a non-token adds no leading space.
                            if (c.items.size() > 0) {
                                EditorItem last = c.items.get(c.items.size() - 1);

                                if (last.getType() == Type.TOKEN)
                                    aNoSpaceAfter = ((Token)last).hasNoSpaceAfterDirective();
                            }

                            for (; toutcome < tokens.size(); ++toutcome) {
                                TokenImpl t0 = (TokenImpl) tokens.get(toutcome);
                                boolean noSpace0 = t0.hasNoSpaceBeforeDirective();

                                if (noSpace0 || aNoSpaceAfter) {
                                    c.items.add(t0);
                                } else {
                                    c.items.add(new TextEditorItem(" ", Type.WHITE_SPACE));
                                    c.items.add(t0);
                                }

                                aNoSpaceAfter = t0.hasNoSpaceAfterDirective();
                            }
                        }
                    }
                    break;//tokens

                case WHITE_SPACE:
                    choicesImpl.add(items.get(i));
                    break;
            }
        }

        // The item holding end adds its head up to p1.offset, starting at p0.offset when start
        // lies in the same item, so [1,3) inside "hello" adds "el".
        if (p1.offset != 0) {
            String midItem = items.get(p1.index).toString();
            midItem = midItem.substring(p1.index == p0.index ? p0.offset : 0, p1.offset);
            choicesImpl.add(new TextEditorItem(midItem, Type.WORD));
        }
        
        // Token appends may make two choices read the same, so choices are reduced to the first of
        // each distinct text, keeping their order.
        if (!choicesImpl.deduped && choicesImpl.choices.size() > 1) {
        	//keep only the first choice of each distinct text
        	ArrayList<AlterChoice> result = new ArrayList<AlterChoice>();
        	ArrayList<String> existTexts = new ArrayList<String>();
        	
        	result.add(choicesImpl.choices.get(0));
        	existTexts.add(choicesImpl.choices.get(0).toString());
        	for (int i = 1; i < choicesImpl.choices.size(); ++i) {
        		AlterChoice c = choicesImpl.choices.get(i);
        		if (!existTexts.contains(c.toString())) {
        			result.add(c);
        			existTexts.add(c.toString());
        		}
        	}
        	
        	choicesImpl.choices = result;
        	choicesImpl.deduped = true;
        }

        return choicesImpl;
    }

    /**
     * An item index plus a character offset inside that item; an index equal to items.size() means
     * the end of the text.
     */
    public static class RelativePosition {
        final DictationEditBufferImpl owner;

        public RelativePosition(DictationEditBufferImpl owner) {
            this.owner = owner;
            index = 0;
            offset = 0;
        }

        public int index;
        public int offset;
    }

    /**
     * Item positions of both ends of a character range, as filled by findRange.
     */
    public static class RelativeRange {
        final DictationEditBufferImpl owner;
        public RelativeRange(DictationEditBufferImpl owner) {
            this.owner = owner;
            start = new RelativePosition(owner);
            end = new RelativePosition(owner);
        }
        public RelativePosition start;
        public RelativePosition end;
    }

    /**
     * Start and end times of a text range from findTimeRange, where -1 means no token gave that
     * bound.
     */
    public static class TimeRange {
        final DictationEditBufferImpl owner;
        public TimeRange(DictationEditBufferImpl owner, long start, long end) {
            this.owner = owner;
            this.start = start;
            this.end = end;
        }
        public long start;
        public long end;
    }
}
