/*
 * An immutable pair of a nullable Integer dateType and a nullable String airingDate, with equals,
 * hashCode and toString that compare, hash and print both fields.
 */
package app.model.actionmenu;

import app.kotlin.internal.Intrinsics;

public final class AiringDate
{
    public final Integer dateType;
    public final String airingDate;
    
    public AiringDate(Integer dateType, String airingDate) {
        this.dateType = dateType;
        this.airingDate = airingDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AiringDate)) {
            return false;
        }
        AiringDate other = (AiringDate) o;
        // Both fields may be null; the pair matches only when each field matches through
        // Intrinsics.areEqual.
        if (!Intrinsics.areEqual(this.dateType, other.dateType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.airingDate, other.airingDate)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For dateType 2 and a null airingDate this prints AiringDate(dateType=2,
        // airingDate=null).
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AiringDate(dateType=");
        stringBuilder.append(this.dateType);
        stringBuilder.append(", airingDate=");
        stringBuilder.append(this.airingDate);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        Integer dateType = this.dateType;
        int dateTypeHash = dateType == null ? 0 : dateType.hashCode();
        // Computes airingDateHash + 31 * dateTypeHash with 0 for null; dateType 2 with a null
        // airingDate gives 0 + 62 = 62.
        return (this.airingDate == null ? 0 : this.airingDate.hashCode()) + dateTypeHash * 0x1F;
    }
}
