package identity;

/** proceed.ProceedEntityListener under the name Listing implements. */
public interface EntityIdentity extends proceed.ProceedEntityListener {
}
