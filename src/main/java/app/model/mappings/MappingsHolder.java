package app.model.mappings;

import com.ralrevex.orionandroid.model.cq.Mappings;

public final class MappingsHolder {
    public Mappings mappings;
}
