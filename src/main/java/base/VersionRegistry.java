/*
 * Maps keys to library version strings in a shared concurrent map; getVersion answers "UNKNOWN"
 * for any key never registered.
 */
package base;

import java.util.concurrent.ConcurrentHashMap;

/** Library versions by key. */
public final class VersionRegistry {
  public static final VersionRegistry INSTANCE = new VersionRegistry();

  public final ConcurrentHashMap<String, String> versions = new ConcurrentHashMap<>();

  public String getVersion(String key) {
    return versions.getOrDefault(key, "UNKNOWN");
  }
}
