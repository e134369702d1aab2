/*
 * Models DRM initialization data as per-scheme entries looked up by UUID. Mapped keeps a map from
 * scheme UUID to SchemeInitData. Both classes define value equality, so instances built from the
 * same bytes compare equal.
 */
package com.briridor.virtuososdk.client.drm;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import util.CompareUtil;

public interface IDrmInitData {

    /**
     * A {@link SchemeInitData} keyed by scheme UUID.
     */
    final class Mapped implements IDrmInitData {

        /**
         * The scheme-specific init data.
         */
        public final Map<UUID, SchemeInitData> schemeInitDataMap;

        public Mapped() {
            schemeInitDataMap = new HashMap<>();
        }

        @Override
        public SchemeInitData getSchemeInitData(UUID uuid) {
            // Returns null when the map has no entry for the scheme, as HashMap.get does.
            return schemeInitDataMap.get(uuid);
        }

        @Override
        public boolean equals(Object obj) {
            // Only another Mapped can be equal; other IDrmInitData implementations return false.
            if (obj == null || obj.getClass() != Mapped.class) {
                return false;
            }
            Mapped other = (Mapped) obj;
            if(schemeInitDataMap.size() != other.schemeInitDataMap.size()) {
                return false;
            }
            for(UUID uuid : schemeInitDataMap.keySet()) {
                if(!CompareUtil.areEqual(schemeInitDataMap.get(uuid), other.schemeInitDataMap.get(uuid))) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            return schemeInitDataMap.hashCode();
        }
    }

    /**
     * Scheme initialization data.
     */
    final class SchemeInitData {

        /**
         * The mimeType of {@link #initData}.
         */
        public final String mimeType;
        /**
         * The initialization data.
         */
        public final byte[] initData;
        public SchemeInitData(String mimeType, byte[] data) {
            this.mimeType = mimeType;
            // Keeps the caller's array reference, so later changes to that array show through this
            // object.
            this.initData = data;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof SchemeInitData)) {
                return false;
            }
            if (obj == this) {
                return true;
            }
            SchemeInitData other = (SchemeInitData) obj;
            // Compares byte content, not array references, so two instances holding separate
            // arrays with the same bytes are equal.
            return mimeType.equals(other.mimeType) && Arrays.equals(initData, other.initData);
        }

        @Override
        public int hashCode() {
            int result = mimeType.hashCode();
            // Mixes both fields in a way consistent with equals; for example, a mimeType hash of 5
            // and an array hash of 2 give 31*2+5 = 67.
            result = 31 * Arrays.hashCode(initData) + result;
            return result;
        }
    }

    SchemeInitData getSchemeInitData(UUID uuid);
}
