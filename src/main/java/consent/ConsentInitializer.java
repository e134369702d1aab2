/*
 * On construction, obtains the lazily created instance from ConsentManagerProvider and, while
 * holding that instance's lock, sets its enabled state to true. It gives up without changes when
 * ec.c_2.I() throws IllegalStateException. When the check on Z is true, it only touches the logger
 * and changes nothing. Otherwise it writes TRUE through Z, stores it in C, and then only touches
 * the logger.
 */
package consent;

import app.marker.Tag;
import kotlin.Lazy;

import java.util.LinkedHashMap;
import java.util.Objects;

public final class ConsentInitializer implements Tag {
    /**
     * The instance is created on the first getValue call, which the constructor below makes.
     */
    public final Lazy consentManager$delegate = nc0.a.k1(ConsentManagerProvider.INSTANCE);

    public ConsentInitializer() {
        new LinkedHashMap<>();
        td.c_2 consentManager = (td.c_2) this.consentManager$delegate.getValue();
        Boolean enabled = Boolean.TRUE;
        // the instance is locked while its enabled state is updated
        synchronized (consentManager) {
            // An IllegalStateException here returns from the constructor with nothing changed.
            try {
                ec.c_2.I();
            } catch (IllegalStateException e) {
                return;
            }
            if (consentManager.Z.S()) {
                yd.a logger = td.c_2.V;
                if (logger.Z) {
                    Objects.requireNonNull(logger.I);
                }
            } else {
                consentManager.Z.j(enabled);
                // enabled is the constant TRUE, so this branch is always taken and C becomes TRUE.
                if (enabled != null) {
                    consentManager.C = enabled;
                } else {
                    consentManager.C = consentManager.Z.F();
                }
                // C was set to TRUE just above, so this comparison holds and the FALSE branch is
                // not reached from this path.
                if (enabled.equals(consentManager.C)) {
                    yd.a logger = td.c_2.V;
                    if (logger.Z) {
                        Objects.requireNonNull(logger.I);
                    }
                } else if (Boolean.FALSE.equals(consentManager.C)) {
                    yd.a logger = td.c_2.V;
                    if (logger.Z) {
                        Objects.requireNonNull(logger.I);
                    }
                }
            }
        }
    }
}
