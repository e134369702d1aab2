package app.contentdescription;

/**
 * Receives the content description a button controller gives its button, each time it changes.
 */
public abstract class ContentDescriptionListener {

    public abstract void onContentDescriptionChanged(CharSequence contentDescription);
}
