/*
 * Label sources for an action in three variants (primary, secondary and compact), given either as
 * string resource ids or as literal strings. ActionItemModel.getLabel checks which source
 * interface a label implements and picks the variant from the item's style and tone theme.
 */
package app.actions3;

/**
 * @see ActionItem
 */
public interface ActionLabel {

  /**
   * {@link ActionLabel} composed with <i>res</i> labels.
   *
   * @see StringActionLabel
   */
  final class ResourceActionLabel implements ResourceLabelSource {
    /**
     * String resource ids, resolved through Context.getString each time the label is read.
     */
    public final int primaryRes;
    public final int secondaryRes;
    public final int compactRes;

    /**
     * Arguments go in primary, secondary, compact order, matching the getters.
     */
    public ResourceActionLabel(final int primaryRes, final int secondaryRes, final int compactRes) {
      this.primaryRes = primaryRes;
      this.secondaryRes = secondaryRes;
      this.compactRes = compactRes;
    }

    @Override
    public int getPrimaryRes() {
      return this.primaryRes;
    }

    @Override
    public int getSecondaryRes() {
      return this.secondaryRes;
    }

    @Override
    public int getCompactRes() {
      return this.compactRes;
    }
  }

  /**
   * @see ActionLabel
   * @see ResourceActionLabel
   */
  interface ResourceLabelSource extends ActionLabel {

    int getPrimaryRes();

    int getSecondaryRes();

    int getCompactRes();
  }


  /**
   * {@link ActionLabel} composed with <i>String</i> labels.
   *
   * @see ResourceActionLabel
   */
  final class StringActionLabel implements StringLabelSource {

    /**
     * Literal texts are returned as stored, so a null variant comes back as null.
     */
    public final String primaryText;
    public final String secondaryText;
    public final String compactText;


    @Override
    public String getPrimaryText() {
      return this.primaryText;
    }

    @Override
    public String getSecondaryText() {
      return this.secondaryText;
    }

    @Override
    public String getCompactText() {
      return this.compactText;
    }

    /**
     * Arguments go in primary, secondary, compact order, the same as the resource label.
     */
    public StringActionLabel(final String primaryText, final String secondaryText, final String compactText) {
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
      this.compactText = compactText;
    }
  }

  /**
   * @see ActionLabel
   * @see StringActionLabel
   */
  interface StringLabelSource extends ActionLabel {

    String getPrimaryText();

    String getSecondaryText();

    String getCompactText();
  }
}
