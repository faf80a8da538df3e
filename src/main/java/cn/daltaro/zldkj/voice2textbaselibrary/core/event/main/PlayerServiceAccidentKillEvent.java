package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

/** The player service was killed. */
public class PlayerServiceAccidentKillEvent {
    public PlayerServiceAccidentKillEvent() {
    }
}
