package app.presenter;

/**
 * The view a Presenter is attached to. The presenters call no method on it through this type;
 * each view interface (TeltaRelEditView, RemoteKeyboardView, ...) extends it with its own methods.
 */
public interface PresenterView {
}
