/*
 * Labels each content section for display and resolves a label back to its section, or to null
 * when the label is null or unmatched.
 */
package app.details.viewmodel;

public enum ContentSection {

    LIVE("Live"),
    ON_TV("Live"),
    REPLAY("Replay"),
    ON_DEMAND("On Demand"),
    MY_PRIME("My Prime"),
    RECORDINGS("Recordings");

    private final String mValue;

    ContentSection(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    public static ContentSection fromLabel(String label) {
        if (label == null) {
            return null;
        } else {
            // values() runs in declaration order, so the shared "Live" label resolves to LIVE and
            // never to ON_TV.
            for (ContentSection section : values()) {
                if (label.equals(section.getValue())) {
                    return section;
                }
            }
            return null;
        }
    }

}
