package app.database.listener;

/** proceed.ProceedEntityListener under the name RecommendationsProcessor asks for. */
public interface EntityListener extends proceed.ProceedEntityListener {
}
