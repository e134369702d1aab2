package com.ralrevex.horizon.ui.savedActionPanel;

/**
 * The edit-mode title of a saved-content panel for a number of selected items: the "select" text
 * for none, the "one selected" text for one, and the "few selected" text, formatted with the
 * number, for more.
 */
public class SelectedItemsFormatter {
    private final String selectText;
    private final String oneSelectedText;
    private final String fewSelectedText;

    public SelectedItemsFormatter(String selectText, String oneSelectedText, String fewSelectedText) {
        this.selectText = selectText;
        this.oneSelectedText = oneSelectedText;
        this.fewSelectedText = fewSelectedText;
    }

    public String format(int selectedCount) {
        if (selectedCount <= 0) {
            return selectText;
        }
        if (selectedCount == 1) {
            return oneSelectedText;
        }
        return String.format(fewSelectedText, selectedCount);
    }
}
