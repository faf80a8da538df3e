package app.event;

/**
 * An upload-queue action for the file screen.
 */
public class ActionEvent {

    private final int action;

    public ActionEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
