/*
 * Immutable holder pairing a required ShowPageParams with two optional provider ids, whose equals,
 * hashCode and toString cover all three fields, so instances with equal contents compare equal and
 * hash alike.
 */
package app.details;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.model.titlecard.ShowPageParams;

import java.util.Objects;

public final class ProviderParams {
        @NonNull
        public final ShowPageParams showPageParams;
        @Nullable
        public final String providerId;
        @Nullable
        public final String titleCardProviderId;

        // The mask is not read; titleCardProviderId always starts as null here.
        public ProviderParams(@NonNull ShowPageParams showPageParams, @Nullable String providerId, @Nullable String titleCardProviderId, int defaultsMask) {
            this.showPageParams = showPageParams;
            this.providerId = providerId;
            this.titleCardProviderId = null;
        }

        /**
         * This is the only constructor that keeps the titleCardProviderId argument.
         */
        public ProviderParams(@NonNull ShowPageParams showPageParams, @Nullable String providerId, @Nullable String titleCardProviderId) {
            this.showPageParams = showPageParams;
            this.providerId = providerId;
            this.titleCardProviderId = titleCardProviderId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // The class is final, so instanceof admits only ProviderParams itself and equality
            // stays symmetric.
            if (!(o instanceof ProviderParams)) {
                return false;
            }
            ProviderParams other = (ProviderParams) o;
            return Objects.equals(showPageParams, other.showPageParams)
                    && Objects.equals(providerId, other.providerId)
                    && Objects.equals(titleCardProviderId, other.titleCardProviderId);
        }

        @Override
        public int hashCode() {
            // showPageParams is hashed without a null check, so it must never be null, while null
            // ids fold in as 0. Each step multiplies by 31 with int wraparound, over the same
            // fields equals compares.
            int result = showPageParams.hashCode();
            result = result * 31 + (providerId == null ? 0 : providerId.hashCode());
            result = result * 31 + (titleCardProviderId == null ? 0 : titleCardProviderId.hashCode());
            return result;
        }

        @Override
        public String toString() {
            // Null ids print as the word null.
            return "ProviderParams(showPageParams=" + showPageParams
                    + ", providerId=" + providerId
                    + ", titleCardProviderId=" + titleCardProviderId
                    + ')';
        }
    }
