package app.event;

/**
 * Upload progress of a queued file (percent) and its queue key.
 */
public class ProgressEvent {

    private final int progress;
    private final long taskId;

    public ProgressEvent(int progress, long taskId) {
        this.progress = progress;
        this.taskId = taskId;
    }

    public int getProgress() {
        return progress;
    }

    public long getTaskId() {
        return taskId;
    }
}
