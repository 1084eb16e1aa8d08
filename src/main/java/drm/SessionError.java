package drm;

/** A DRM session error. */
public final class SessionError {
}
