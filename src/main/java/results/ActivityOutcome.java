package results;

/** The result code an activity finished with. */
public final class ActivityOutcome {
    public final int resultCode;

    public ActivityOutcome(int resultCode) {
        this.resultCode = resultCode;
    }
}
