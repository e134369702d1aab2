package licenses;

import java.util.List;

/**
 * Offline licence bytes stored by asset id.
 */
public interface CmService {
    byte[] get(String key);

    List<byte[]> getAll();

    void put(String key, byte[] value);

    void clear();
}
