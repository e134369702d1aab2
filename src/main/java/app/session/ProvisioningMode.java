/*
 * The outcomes CustomerProfile.getProvisioningMode picks from OBO eligibility and the feature
 * flag.
 */
package app.session;

public enum ProvisioningMode {
    OBO_PROVISIONED, LEGACY_ON_OBO, LEGACY
}
