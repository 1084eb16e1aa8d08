package metering;

import java.util.List;

/** Metering region and mode, with optional metering points. */
public final class MeteringConfig {
    public final MeteringRegion region;
    public final MeteringMode mode;
    public final List<Object> points;

    public MeteringConfig(MeteringRegion region, MeteringMode mode, List<Object> points) {
        this.region = region;
        this.mode = mode;
        this.points = points;
    }
}
