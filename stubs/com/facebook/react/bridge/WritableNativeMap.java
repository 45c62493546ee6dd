// Stand-in for React Native's WritableNativeMap (stubs/): a plain map, read back as JavaScript reads it.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class WritableNativeMap implements ReadableMap {
  private final Map<String, Object> values = new HashMap<>();

  public void putString(String key, String value) {
    values.put(key, value);
  }

  @Override
  public boolean hasKey(String name) {
    return values.containsKey(name);
  }

  @Override
  public int getInt(String name) {
    return ((Number) values.get(name)).intValue();
  }

  @Override
  public String getString(String name) {
    return (String) values.get(name);
  }
}
