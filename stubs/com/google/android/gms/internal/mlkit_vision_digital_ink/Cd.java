// Stand-in for an obfuscated ML Kit internal options class that the WebView instance host is
// configured with: empty, the project reads none of its members.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public class Cd {
}
