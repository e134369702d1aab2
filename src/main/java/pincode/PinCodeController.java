package pincode;

/**
 * Controller of the PIN-code entry that the app module binds as a factory (a new one for each
 * lookup). Nothing in the app asks it for anything yet, so it has no members.
 */
public final class PinCodeController {
}
