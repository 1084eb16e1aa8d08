// Stand-in for an obfuscated Flutter engine renderer class, named only in a ResourceHolder
// constructor signature: empty.
package io.flutter.embedding.engine.renderer;

public class k_2 {
}
