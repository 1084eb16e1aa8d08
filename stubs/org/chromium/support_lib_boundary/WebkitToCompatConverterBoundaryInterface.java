// Stand-in for the WebView provider's support-library converter boundary interface: the project
// calls none of its members.
package org.chromium.support_lib_boundary;

public interface WebkitToCompatConverterBoundaryInterface {
}
