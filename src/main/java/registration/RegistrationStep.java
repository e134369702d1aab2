package registration;

/**
 * A step of the registration flow, as TrackingReporter.registrationEvent reports it. Nothing
 * builds or reads one yet, so it carries no members.
 */
public final class RegistrationStep {
}
