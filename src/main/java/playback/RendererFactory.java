package playback;

public interface RendererFactory {
}
