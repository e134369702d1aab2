package com.ixnotec.dragon.toolkit.recognition.dictation.internal;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.recognition.dictation.Sentence;
import com.ixnotec.dragon.toolkit.recognition.dictation.Token;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One hypothesis of a dictation: its tokens in time order and its confidence. The time span is
 * that of the tokens, computed by prepare.
 */
public class SentenceImpl implements Sentence, JSONCompliant, Cloneable {
    ArrayList<TokenImpl> tokens;
    private double confidenceScore;
    private long startTime;
    private long endTime;

    public SentenceImpl() {
        this(new ArrayList<TokenImpl>(), 0);
    }

    public SentenceImpl(ArrayList<TokenImpl> tokens, double confidenceScore) {
        this.tokens = tokens;
        this.confidenceScore = confidenceScore;
    }

    /** Sets the time span from the tokens: the first token's start to the latest token end. */
    void prepare() {
        this.startTime = this.tokens.isEmpty() ? 0 : this.tokens.get(0).getStartTime();
        this.endTime = 0;
        for (TokenImpl token : this.tokens) {
            if (token.getEndTime() > this.endTime) {
                this.endTime = token.getEndTime();
            }
        }
    }

    public int size() {
        return this.tokens.size();
    }

    @Override
    public long getStartTime() {
        return this.startTime;
    }

    @Override
    public long getEndTime() {
        return this.endTime;
    }

    @Override
    public double getConfidenceScore() {
        return this.confidenceScore;
    }

    /** The tokens whose time span overlaps [start, end]. */
    public ArrayList<Token> getTokens(long start, long end) {
        ArrayList<Token> found = new ArrayList<Token>();
        for (TokenImpl token : this.tokens) {
            if (token.getEndTime() > start && token.getStartTime() < end) {
                found.add(token);
            }
        }
        return found;
    }

    /**
     * Replaces the tokens inside [timingBegin, timingEnd] with the other sentence's tokens, moved
     * to start at timingBegin (none when other is null); the later tokens move by the new length
     * (otherLength) less the replaced one.
     */
    void merge(SentenceImpl other, long timingBegin, long timingEnd, long otherLength) {
        ArrayList<TokenImpl> merged = new ArrayList<TokenImpl>();
        long shift = otherLength - (timingEnd - timingBegin);
        boolean inserted = false;
        for (TokenImpl token : this.tokens) {
            if (token.getEndTime() <= timingBegin) {
                merged.add(token);
                continue;
            }
            if (!inserted) {
                addMoved(merged, other, timingBegin);
                inserted = true;
            }
            if (token.getStartTime() >= timingEnd) {
                token.setStartTime(token.getStartTime() + shift);
                token.setEndTime(token.getEndTime() + shift);
                merged.add(token);
            }
        }
        if (!inserted) {
            addMoved(merged, other, timingBegin);
        }
        this.tokens = merged;
        prepare();
    }

    private static void addMoved(ArrayList<TokenImpl> merged, SentenceImpl other, long offset) {
        if (other == null) {
            return;
        }
        for (TokenImpl token : other.tokens) {
            TokenImpl moved = token.clone();
            moved.setStartTime(moved.getStartTime() + offset);
            moved.setEndTime(moved.getEndTime() + offset);
            merged.add(moved);
        }
    }

    /** Moves the tokens that start at or after fromTime by offset. */
    void offsetTimes(long offset, long fromTime) {
        for (TokenImpl token : this.tokens) {
            if (token.getStartTime() >= fromTime) {
                token.setStartTime(token.getStartTime() + offset);
                token.setEndTime(token.getEndTime() + offset);
            }
        }
        prepare();
    }

    @Override
    public Object clone() {
        ArrayList<TokenImpl> copies = new ArrayList<TokenImpl>(this.tokens.size());
        for (TokenImpl token : this.tokens) {
            copies.add(token.clone());
        }
        SentenceImpl copy = new SentenceImpl(copies, this.confidenceScore);
        copy.prepare();
        return copy;
    }

    @Override
    public JSONObject toJSON() {
        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject toReturn = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        com.ixnotec.dragon.toolkit.oem.api.json.JSONArray tokensArray = new com.ixnotec.dragon.toolkit.oem.api.json.JSONArray();
        for (TokenImpl token : this.tokens) {
            tokensArray.tryPut(token.toJSON());
        }
        toReturn.tryPut("tokens", tokensArray);
        toReturn.tryPut("conf", Double.valueOf(this.confidenceScore));
        return toReturn;
    }

    static SentenceImpl fromJSON(JSONObject serializedSentence) throws JSONException {
        org.json.JSONArray array = serializedSentence.getJSONArray("tokens");
        ArrayList<TokenImpl> tokens = new ArrayList<TokenImpl>(array.length());
        for (int i = 0; i < array.length(); i++) {
            tokens.add(TokenImpl.fromJSON(array.getJSONObject(i)));
        }
        return new SentenceImpl(tokens, serializedSentence.getDouble("conf"));
    }

    /** The tokens' words joined by single spaces, except where a no-space directive says otherwise. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        boolean noSpaceAfter = true;
        for (TokenImpl token : this.tokens) {
            if (!noSpaceAfter && !token.hasNoSpaceBeforeDirective()) {
                text.append(' ');
            }
            text.append(token.toString());
            noSpaceAfter = token.hasNoSpaceAfterDirective();
        }
        return text.toString();
    }

    @Override
    public int hashCode() {
        return this.tokens.hashCode() + (int) (this.confidenceScore * 1000);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SentenceImpl)) {
            return false;
        }
        SentenceImpl other = (SentenceImpl) obj;
        return this.tokens.equals(other.tokens) && this.confidenceScore == other.confidenceScore;
    }
}
