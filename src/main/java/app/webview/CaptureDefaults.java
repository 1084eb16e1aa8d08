/*
 * Builds one set of still-capture options in a static initializer and publishes it through a
 * single public static field.
 */
package app.webview;

import config.CaptureKeys;

/** Default options for still capture, built once. */
public final class CaptureDefaults {
    /**
     * Assigned once, when the class is first initialized, so every reader gets the same settings
     * object.
     */
    public static final config.CaptureSettings settings;

    static {
        config.CaptureIntent localCaptureIntent = config.CaptureIntent.STILL_CAPTURE;
        metering.MeteringRegion localMeteringRegion = metering.MeteringRegion.DEFAULT;
        metering.MeteringMode localMeteringMode = metering.MeteringMode.DEFAULT;
        // The metering config pairs the default region with the default mode and passes null as
        // its third argument.
        metering.MeteringConfig localMeteringConfig = new metering.MeteringConfig(localMeteringRegion, localMeteringMode, null);
        FocusMode localFocusMode = FocusMode.DEFAULT;
        // The factory's options map gathers all six entries before any settings object is made
        // from it.
        SettingsFactory localSettingsFactory = new SettingsFactory(1);
        localSettingsFactory.options.put(CaptureKeys.TEMPLATE, Integer.valueOf(4));
        localSettingsFactory.options.put(CaptureKeys.CAPTURE_INTENT, localCaptureIntent);
        localSettingsFactory.options.put(config.SettingsKeys.EXPOSURE_COMPENSATION, Integer.valueOf(0));
        localSettingsFactory.options.put(config.SettingsKeys.METERING, localMeteringConfig);
        localSettingsFactory.options.put(config.CaptureSettings.CAPTURE_MODE, Integer.valueOf(0));
        localSettingsFactory.options.put(config.RequestKeys.FOCUS_MODE, localFocusMode);
        // Built only after all six puts, so the published settings include every option set above.
        settings = new config.CaptureSettings(config.SettingsBuilder.copyOf(localSettingsFactory.options));
    }
}
