package app.event;

/**
 * Upload-queue status for the file screen (-1 queued, 0 running, 1 done, 2 failed).
 */
public class StatusEvent {

    private final int status;

    public StatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
