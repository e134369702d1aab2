package vnc;

/**
 * Has no members. VncClient only checks its instance for null and builds a ProtocolHandshaker
 * itself.
 */
public class HandshakerFactory {
}
