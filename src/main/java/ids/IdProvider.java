package ids;

/** proceed.ProceedEntityListener under the name MediaItem implements. */
public interface IdProvider extends proceed.ProceedEntityListener {
}
