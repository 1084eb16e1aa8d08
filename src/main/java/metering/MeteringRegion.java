package metering;

public enum MeteringRegion {
    DEFAULT
}
