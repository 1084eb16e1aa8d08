/*
 * Option key strings for the exposure compensation and metering settings.
 */
package config;

public final class SettingsKeys {
    public static final String EXPOSURE_COMPENSATION = "settings.exposureCompensation";
    public static final String METERING = "settings.metering";
}
