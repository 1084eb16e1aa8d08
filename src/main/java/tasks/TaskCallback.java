package tasks;

public interface TaskCallback {
    void onStart();

    void onReady();
}
