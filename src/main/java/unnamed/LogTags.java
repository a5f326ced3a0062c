package unnamed;

/**
 * Log tag of the screens.
 */
final class LogTags {
    /**
     * One tag for every screen, so a single log filter shows them all.
     */
    static final String TAG = "AirtelASK";

    private LogTags() {
    }
}
