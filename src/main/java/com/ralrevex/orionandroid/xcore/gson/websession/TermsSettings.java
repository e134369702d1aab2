package com.ralrevex.orionandroid.xcore.gson.websession;

/**
 * The profile's accepted terms: the same version and opt-in pair as the opt-in settings'
 * "termsSettings" (TermsOptInParam).
 */
public class TermsSettings extends TermsOptInParam {
}
