/*
 * Carries one int command code for the bottom play bar, fixed at construction.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

/** Bottom play bar command (type). */
public class BottomPlaybarEvent {
    private int type;

    public BottomPlaybarEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
