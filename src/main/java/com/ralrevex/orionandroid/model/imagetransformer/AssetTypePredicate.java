package com.ralrevex.orionandroid.model.imagetransformer;

import com.ralrevex.orionandroid.extensions.common.Predicate;

import java.util.Set;

/**
 * Accepts a set of collected asset type strings when it holds one of the wanted types; the wanted
 * types are tried in the order given, and the accepted one is left in value.
 */
public class AssetTypePredicate implements Predicate<Set<String>> {

    private final AssetType[] types;
    public String value;

    public AssetTypePredicate(AssetType... types) {
        this.types = types;
    }

    public int getSize() {
        return types.length;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean apply(Set<String> input) {
        for (AssetType type : types) {
            if (input.contains(type.getType())) {
                setValue(type.getType());
                return true;
            }
        }
        return false;
    }
}
