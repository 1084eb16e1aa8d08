package supply;

public interface Scheduler {
}
