package metering;

public enum MeteringMode {
    DEFAULT
}
