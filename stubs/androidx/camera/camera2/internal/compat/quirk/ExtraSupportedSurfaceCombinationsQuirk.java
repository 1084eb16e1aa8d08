// Stand-in for CameraX's ExtraSupportedSurfaceCombinationsQuirk (camera2 device quirk): only the
// type, which this project looks up in its quirk registry.
package androidx.camera.camera2.internal.compat.quirk;

public class ExtraSupportedSurfaceCombinationsQuirk {
}
