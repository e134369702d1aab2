/*
 * Serializable wrapper around a list of ProviderItem. equals compares the lists with j.V, hashCode
 * delegates to the list, and toString prints it.
 */
package provider;

import java.io.Serializable;
import java.util.List;

import app.kotlin.internal.j;

public final class ProviderModel implements Serializable {
    public final List<ProviderItem> providers;

    public ProviderModel(List<ProviderItem> providers) {
        this.providers = providers;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if(this != other) {
            compare: {
                if(other instanceof ProviderModel) {
                    ProviderModel model = (ProviderModel)other;
                    // Two models are equal only when their provider lists pass j.V.
                    if(j.V(this.providers, model.providers)) {
                        break compare;
                    }
                }

                result = false;
                return result;
            }
        }

        result = true;
        return result;
    }

    @Override
    public int hashCode() {
        // Delegates to List.hashCode, which combines each ProviderItem hash in order, so lists
        // holding equal items in the same order hash alike.
        return this.providers.hashCode();
    }

    @Override
    public String toString() {
        return "ProviderModel(providers=" + this.providers + ')';
    }
}
