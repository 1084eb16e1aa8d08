package playback;

import media.AttributeChange;

/** Relays player events; owner is the player whose attributes are reported. */
public class EventRelay {
    public final Owner owner;

    public EventRelay(Owner owner) {
        this.owner = owner;
    }

    public static class Owner {
        public AttributeChange attributes;
    }
}
