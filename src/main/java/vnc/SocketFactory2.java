package vnc;

/**
 * Has no members. VncClient only checks its instance for null.
 */
public class SocketFactory2 {
}
