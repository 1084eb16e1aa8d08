package app.camera;

import app.resource.ResourceHolder;

/** Camera state callback of a capture-session repository (a kind-8 ResourceHolder). */
public final class SessionStateCallback {
    public final ResourceHolder repository;

    public SessionStateCallback(ResourceHolder repository) {
        this.repository = repository;
    }
}
