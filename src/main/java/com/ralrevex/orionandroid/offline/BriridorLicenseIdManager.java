package com.ralrevex.orionandroid.offline;

import com.briridor.virtuososdk.client.drm.LicenseManager;

/**
 * The download SDK's licence manager as the app's LicenseStore uses it.
 */
public class BriridorLicenseIdManager extends LicenseManager {
}
