package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

/** Bind the player service again. */
public class ReBindPlayerServiceEvent {
    public ReBindPlayerServiceEvent() {
    }
}
