// Stand-in for an obfuscated Flutter platform-views class, named only in a ResourceHolder
// constructor signature: empty.
package io.flutter.plugin.platform;

public class m_2 {
}
