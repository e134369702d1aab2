/*
 * Immutable question and answer pair with value-style equality. Both constructors pass each field
 * to j.C with its name before storing it, and equals compares both fields through j.V. hashCode
 * mixes the two strings' hash codes, so items with the same text hash alike.
 */
package app.devicesupport;

import app.kotlin.internal.j;
import app.util.text.StringHelper;

public final class FaqItem {
    public final String question;
    public final String answer;

    // Default-arguments constructor: bit 2 of the mask selects the empty answer.
    public FaqItem(String question, String answer, int mask) {
        String resolvedAnswer;
        // Any mask with the 2-bit set, e.g. 2 or 3, gives ""; otherwise the given answer is kept.
        if ((mask & 2) != 0) {
            resolvedAnswer = "";
        } else {
            resolvedAnswer = answer;
        }
        // The check is made on the resolved answer, so when the 2-bit is set the passed answer is
        // ignored entirely, even if it is null.
        j.C(question, "question");
        j.C(resolvedAnswer, "answer");
        this.question = question;
        this.answer = resolvedAnswer;
    }

    public FaqItem(String question, String answer) {
        j.C(question, "question");
        j.C(answer, "answer");
        this.question = question;
        this.answer = answer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FaqItem)) {
            return false;
        }
        FaqItem other = (FaqItem) o;
        if (!j.V(question, other.question)) {
            return false;
        }
        if (!j.V(answer, other.answer)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Worked example: question "a" (hash 97) and answer "b" (hash 98) give 97 × 31 + 98 =
        // 3105.
        int result = question.hashCode() * 31;
        return answer.hashCode() + result;
    }

    @Override
    public String toString() {
        // Builds text in the order question, then answer, with a closing ')'.
        return StringHelper.appendStringChar(StringHelper.newBuilder("FaqItem(question=").append(question).append(", answer="), answer, ')');
    }
}
