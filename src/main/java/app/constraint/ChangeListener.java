package app.constraint;

/**
 * Implemented by containers that are notified with their parent container.
 */
public interface ChangeListener
{
  void onLayout(ConstraintWidgetContainer parent);
}
