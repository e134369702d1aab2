package com.ixnotec.dragon.toolkit.recognition.dictation.internal;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.recognition.dictation.EditorItem;
import com.ixnotec.dragon.toolkit.recognition.dictation.Token;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The word is stored with its no-space directives stripped. The two flags record which directives
 * were found.
 */
public class TokenImpl implements JSONCompliant, Token {

    /** The word itself. */
    private String word;

    /** The spoken forms. */
    private Hashtable<String, String> spokenForms;

    /** The homophones. */
    private List<String> homophones;
    
    /** The start time. */
    private long startTime;
    
    /** The end time. */
    private long endTime;
    
    /** The confidence. */
    private double confidence;
    
    /** No space flags */
    private boolean noSpaceBefore = false;
    /**
     * The flags start false. extractDirectives only ever sets them, and nothing here clears them.
     */
    private boolean noSpaceAfter = false;
    
    @Override
    public String getWrittenForm() {
        return word;
    }


    @Override
    public Hashtable<String, String> getSpokenForms() {
        return spokenForms;
    }


    public void addHomophone(String homophone) {
        // Stripping a homophone also sets this token's no-space flags, because the flags are
        // fields of the token.
        this.homophones.add(extractDirectives(homophone));
    }
    
    public void addSpokenForm(String key, String val){
    	// spokenForms is created on the first addition, so getSpokenForms returns null until then.
    	if(spokenForms == null)
    		spokenForms = new Hashtable<String, String>();
    	spokenForms.put(key, extractDirectives(val));
    }

    /**
     * Create a token with this word.
     * 
     * @param word
     *            : The word
     * @param homophones
     *            : The list of homophones
     * @param startTime
     *            : the start time
     * @param endTime
     *            : the end time
     * @param confidence
     *            : the confidence score
     */
    public TokenImpl(String word, List<String> homophones, long startTime, long endTime, double confidence) {
        // The field initializers have already run at this point, so flags set by extractDirectives
        // are not reset afterwards.
        this.word = extractDirectives(word);
        this.homophones = new LinkedList<String>();
        if (homophones != null) {
            // Homophones passed in are copied into a new list as they are, without directive
            // stripping.
            this.homophones.addAll(homophones);
        }
        this.startTime = startTime;
        this.endTime = endTime;
        this.confidence = confidence;
    }

    /**
     * Constructor without homophones.
     * 
     * @param word
     *            : The word
     * @param startTime
     *            : the start time
     * @param endTime
     *            : the end time
     * @param confidence
     *            : the confidence score
     */
    public TokenImpl(String word, long startTime, long endTime, double confidence) {
        this(word, null, startTime, endTime, confidence);
    }


    public String getWord() {
        return this.word;
    }


    public void setWord(String word) {
        // The new word is stored unchanged. Directives are not stripped and the flags are not
        // updated.
        this.word = word;
    }


    @Override
    public long getStartTime() {
        return this.startTime;
    }


    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }


    @Override
    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    @Override
    public double getConfidenceScore() {
        return this.confidence;
    }


    @Override
    public String toString() {
        // A new String copy of the word is returned.
        return new String(this.word);
    }

    @Override
    public TokenImpl clone() {
        // The word is already stripped and the constructor copies the homophone list, so the flags
        // must be copied explicitly.
        TokenImpl clone = new TokenImpl(this.word, this.homophones, this.startTime, this.endTime, this.confidence);
        clone.noSpaceAfter = this.noSpaceAfter;
        clone.noSpaceBefore = this.noSpaceBefore;
        return clone;
    }


    // ----------------------------------------------//
    // Edition //
    // ----------------------------------------------//

    /**
     * Append the given string to the token.
     * 
     * @param stringToAppend
     *            : The string to append to the given token.
     */
    public void append(String stringToAppend) {
        // Appended text is not checked for directives.
        this.word += stringToAppend;
    }


    // ----------------------------------------------//
    // Directives //
    // ----------------------------------------------//

    @Override
    public boolean hasNoSpaceBeforeDirective() {
        return noSpaceBefore;
    }

    @Override
    public boolean hasNoSpaceAfterDirective() {
        return noSpaceAfter;
    }


    // ----------------------------------------------//
    // Implementation of EditorItem //
    // ----------------------------------------------//

    @Override
    public EditorItem.Type getType() {
        return EditorItem.Type.TOKEN;
    }

    @Override
    public int length() {
        return this.word.length();
    }


    // ----------------------------------------------//
    // JSON serialization //
    // ----------------------------------------------//

    /**
     * Serialize the token in a Json format.
     * 
     * @return the json object of the serialization
     */
    @Override
    public JSONObject toJSON() {
        // Only word, times and confidence are written. A round trip through fromJSON loses
        // homophones, spoken forms and the no-space flags.
        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject toReturn = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        // put the word
        toReturn.tryPut("word", this.word);
        // put the start time
        toReturn.tryPut("start", Long.valueOf(this.startTime));
        // put the end time
        toReturn.tryPut("end", Long.valueOf(this.endTime));
        // put confidence
        toReturn.tryPut("conf", Double.valueOf(this.confidence));
        return toReturn;
    }

    /**
     * Create a token from a json object.
     * 
     * @param serializedToken
     *            : the json object
     * @return the unserialized object
     * @throws JSONException
     *             : if expected elements are missing
     */
    static TokenImpl fromJSON(JSONObject serializedToken) throws JSONException {
        // get the word
        String w = serializedToken.getString("word");
        // get the start time
        long st = serializedToken.getLong("start");
        // get the end time
        long et = serializedToken.getLong("end");
        // get the confidence
        double c = serializedToken.getDouble("conf");
        // create object
        TokenImpl toReturn = new TokenImpl(w, null, st, et, c);
        return toReturn;
    }

    // ----------------------------------------------//
    // Others //
    // ----------------------------------------------//

    @Override
    public int hashCode() {
        int wordh = this.word.hashCode();
        // The long times are truncated to int, and confidence is scaled by 1000 before truncation,
        // so 0.8765 contributes 876. The same four fields are used by equals, so equal tokens
        // always hash alike.
        int sth = (int) this.startTime;
        int eth = (int) this.endTime;
        int confh = (int) (this.confidence * 1000);
        return wordh + sth + eth + confh;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (!(obj instanceof TokenImpl)) {
            return false;
        } else {
            // get in the right type
            TokenImpl other = (TokenImpl) obj;
            // compare fields
            boolean sameWord = this.word.equals(other.word);
            boolean sameStartTime = (this.startTime == other.startTime);
            boolean sameEndTime = (this.endTime == other.endTime);
            // Confidence is compared exactly as a double, with no tolerance.
            boolean sameConfidence = (this.confidence == other.confidence);
            return (sameWord && sameStartTime && sameEndTime && sameConfidence);
        }
    }


    /**
     * Check the token for the \*no-space-before and/or \*no-space-after directives
     * and strip them from the token if they exist
     * @param token string to evaluate
     * @return a string with the directives removed
     */
    private String extractDirectives(String token) {
        // Each directive is the literal text backslash, asterisk, name, and only its first
        // occurrence is removed. "no-space-before" is handled before "no-space-after". For
        // example, "Hello\*no-space-after" becomes "Hello" and sets noSpaceAfter.
        // "a\*no-space-beforeb" becomes "ab". A null token throws NullPointerException.
        int directiveIndex;

        // Check for "\*no-space-before" 
        if ((directiveIndex = token.indexOf("\\*no-space-before")) 
                != -1) {
            // found the directive
            noSpaceBefore = true;
            // see if it's part of the token
            if ((directiveIndex + "\\*no-space-before".length()) 
                    == token.length()) {
                // directive not part of regular token
                token = token.substring(0, directiveIndex);
            } else {
                // directive is inside the token: cut it out
                token = token.substring(0, directiveIndex) + 
                    token.substring(directiveIndex + "\\*no-space-before".length());

            }
        }

        // Check for "\*no-space-after" 
        if ((directiveIndex = token.indexOf("\\*no-space-after")) 
                != -1) {
            // found the directive
            noSpaceAfter = true;
            // see if it's part of the token
            if ((directiveIndex + "\\*no-space-after".length()) 
                    == token.length()) {
                // directive not part of regular token
                token = token.substring(0, directiveIndex);
            } else {
                // directive is inside the token: cut it out
                token = token.substring(0, directiveIndex) + 
                    token.substring(directiveIndex + "\\*no-space-after".length());
            }
        }

        return(token);
    }

}
