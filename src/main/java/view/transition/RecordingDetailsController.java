package view.transition;

/**
 * A window's identity, compared by the window it stands for.
 */
public interface RecordingDetailsController {
}
