package cn.misatix.imagetotext.module_real_time_asr.client;

import android.text.TextUtils;

import java.util.concurrent.LinkedBlockingQueue;

import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechRequest;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechResponse;
import io.grpc.stub.StreamObserver;

/**
 * Client of the live recognizer of platform "yt": holds the credentials the server issued (dev id,
 * signature, timestamp) and the recognizer host, opens a recognition stream with a configuration
 * request, then streams audio chunks on it; results come back on the stream observer.
 *
 * This build carries only grpc-stub (no gRPC channel transport), so a stream cannot be opened: the
 * observer is told at once with error 5003 (network unavailable), which the screen handles by
 * recording only.
 */
public class RealTimeAsrClient {

    private static final RealTimeAsrClient INSTANCE = new RealTimeAsrClient();

    private String asrHost = "";
    private long devId;
    private String signature = "";
    private long timestamp;
    private StreamObserver<StreamingSpeechResponse> responseObserver;
    private StreamingSpeechConfig streamingConfig;
    private final LinkedBlockingQueue<byte[]> pending = new LinkedBlockingQueue<>();
    private volatile boolean open;

    private RealTimeAsrClient() {
    }

    public static RealTimeAsrClient getInstance() {
        return INSTANCE;
    }

    public String getAsrHost() {
        return asrHost;
    }

    public void setAsrHost(String asrHost) {
        this.asrHost = asrHost == null ? "" : asrHost;
    }

    public long getDevId() {
        return devId;
    }

    public void setDevId(long devId) {
        this.devId = devId;
    }

    /** The dev id as the server sends it (digits); anything else clears it. */
    public void setDevId(String devId) {
        this.devId = parse(devId);
    }

    public void setSignature(String signature) {
        this.signature = signature == null ? "" : signature;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = parse(timestamp);
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Opens a recognition stream configured by the request; responses go to the observer. */
    @SuppressWarnings("unchecked")
    public void buildConnection(StreamingSpeechRequest.Builder request, StreamObserver observer) {
        close();
        responseObserver = observer;
        streamingConfig = request.build().getStreamingSpeechConfig();
        if (devId <= 0 || TextUtils.isEmpty(asrHost) || TextUtils.isEmpty(signature) || timestamp <= 0) {
            observer.onError(new IllegalStateException("1000: missing recognizer credentials"));
            return;
        }
        observer.onError(new IllegalStateException("5003: no stream transport to " + asrHost));
    }

    /** Sends one chunk of audio on the open stream (dropped when no stream is open). */
    public void postAudio(byte[] data) {
        if (!open || data == null) {
            return;
        }
        pending.offer(StreamingSpeechRequest.newBuilder().setAudioData(data).build().getAudioData());
    }

    /** Forgets audio not yet sent. */
    public void clearResult() {
        pending.clear();
    }

    /** Ends the stream. */
    public void close() {
        if (open && responseObserver != null) {
            responseObserver.onCompleted();
        }
        open = false;
        pending.clear();
        responseObserver = null;
    }
}
