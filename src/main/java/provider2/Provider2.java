/*
 * A single-method interface whose get hands out a JsonMapper.
 */
package provider2;

import json.JsonMapper;

public interface Provider2 {
    JsonMapper get();
}
