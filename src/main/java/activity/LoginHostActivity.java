package activity;

/**
 * An activity hosting the login screen; told when the login screen pauses.
 */
public interface LoginHostActivity {
    void setLoginPaused(boolean paused);
}
