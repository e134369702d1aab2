package analytics.flags;

/**
 * A measurement component bound to the host it was made for.
 */
public abstract class BaseComponent {
    public final ComponentHost host;

    public BaseComponent(ComponentHost host) {
        this.host = host;
    }
}
