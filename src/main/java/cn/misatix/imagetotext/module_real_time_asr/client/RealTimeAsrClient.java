package cn.misatix.imagetotext.module_real_time_asr.client;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

import cn.daltaro.zldkj.voice2textbaselibrary.core.http.ServerUrl;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechRequest;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechResponse;
import io.grpc.CallOptions;
import io.grpc.ClientInterceptors;
import io.grpc.ManagedChannel;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Status;
import io.grpc.okhttp.OkHttpChannelBuilder;
import io.grpc.stub.ClientCallStreamObserver;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ClientResponseObserver;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

/**
 * Client of the live recognizer of platform "yt": holds the credentials the server issued (dev id,
 * signature, timestamp) and the recognizer host, opens a recognition stream with a configuration
 * request, then streams audio chunks on it; results come back on the stream observer.
 *
 * The stream is a gRPC bidirectional call (grpc-okhttp, messages as JSON) to the host, which goes
 * through the {@code app.server} setting like every outside host (plain text there, TLS as written);
 * the credentials travel as call headers. A host that cannot be reached ends the stream with error
 * 5003 (network unavailable), which the screens handle by recording only.
 */
public class RealTimeAsrClient {

    private static final RealTimeAsrClient INSTANCE = new RealTimeAsrClient();

    private String asrHost = "";
    private long devId;
    private String signature = "";
    private long timestamp;
    private final LinkedBlockingQueue<byte[]> pending = new LinkedBlockingQueue<>();
    private volatile boolean open;
    private ManagedChannel channel;
    private ClientCallStreamObserver<StreamingSpeechRequest> requestStream;

    private static final Gson GSON = new Gson();
    private static final MethodDescriptor<StreamingSpeechRequest, StreamingSpeechResponse> RECOGNIZE =
            MethodDescriptor.<StreamingSpeechRequest, StreamingSpeechResponse>newBuilder()
                    .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                    .setFullMethodName("speech.SpeechRecognition/RecognizeStream")
                    .setRequestMarshaller(json(StreamingSpeechRequest.class))
                    .setResponseMarshaller(json(StreamingSpeechResponse.class))
                    .build();

    private static <T> MethodDescriptor.Marshaller<T> json(final Class<T> type) {
        return new MethodDescriptor.Marshaller<T>() {
            @Override
            public InputStream stream(T value) {
                return new ByteArrayInputStream(GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public T parse(InputStream stream) {
                return GSON.fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), type);
            }
        };
    }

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
    public synchronized void buildConnection(StreamingSpeechRequest.Builder request, StreamObserver observer) {
        close();
        if (devId <= 0 || TextUtils.isEmpty(asrHost) || TextUtils.isEmpty(signature) || timestamp <= 0) {
            observer.onError(new IllegalStateException("1000: missing recognizer credentials"));
            return;
        }
        URI target = URI.create(ServerUrl.apply("https://" + asrHost + "/"));
        OkHttpChannelBuilder builder = OkHttpChannelBuilder.forAddress(target.getHost(), target.getPort());
        if ("http".equals(target.getScheme())) {
            builder.usePlaintext();
        }
        channel = builder.build();
        Metadata headers = new Metadata();
        headers.put(Metadata.Key.of("dev_id", Metadata.ASCII_STRING_MARSHALLER), String.valueOf(devId));
        headers.put(Metadata.Key.of("signature", Metadata.ASCII_STRING_MARSHALLER), signature);
        headers.put(Metadata.Key.of("request_timestamp", Metadata.ASCII_STRING_MARSHALLER), String.valueOf(timestamp));
        final ManagedChannel connection = channel;
        final StreamObserver<StreamingSpeechResponse> results = observer;
        ClientCalls.asyncBidiStreamingCall(ClientInterceptors.intercept(connection, MetadataUtils.newAttachHeadersInterceptor(headers))
                .newCall(RECOGNIZE, CallOptions.DEFAULT), new ClientResponseObserver<StreamingSpeechRequest, StreamingSpeechResponse>() {
            private ClientCallStreamObserver<StreamingSpeechRequest> stream;

            @Override
            public void beforeStart(ClientCallStreamObserver<StreamingSpeechRequest> stream) {
                this.stream = stream;
                requestStream = stream;
                stream.setOnReadyHandler(RealTimeAsrClient.this::send);
            }

            /** A stream the host ended takes no more audio. */
            private void ended() {
                connection.shutdown();
                synchronized (RealTimeAsrClient.this) {
                    if (requestStream == stream) {
                        open = false;
                        pending.clear();
                    }
                }
            }

            @Override
            public void onNext(StreamingSpeechResponse value) {
                results.onNext(value);
            }

            @Override
            public void onError(Throwable t) {
                ended();
                boolean unreachable = Status.fromThrowable(t).getCode() == Status.Code.UNAVAILABLE;
                results.onError(unreachable ? new IllegalStateException("5003: " + t.getMessage(), t) : t);
            }

            @Override
            public void onCompleted() {
                ended();
                results.onCompleted();
            }
        });
        requestStream.onNext(request.build());
        open = true;
    }

    /** Sends the pending audio while the stream takes more. */
    private synchronized void send() {
        byte[] chunk;
        while (open && requestStream.isReady() && (chunk = pending.poll()) != null) {
            requestStream.onNext(StreamingSpeechRequest.newBuilder().setAudioData(chunk).build());
        }
    }

    /** Sends one chunk of audio on the open stream (dropped when no stream is open). */
    public void postAudio(byte[] data) {
        if (!open || data == null) {
            return;
        }
        pending.offer(data);
        send();
    }

    /** Forgets audio not yet sent. */
    public void clearResult() {
        pending.clear();
    }

    /** Ends the stream (after the audio still pending); the last results still reach the observer. */
    public synchronized void close() {
        if (open) {
            for (byte[] chunk; (chunk = pending.poll()) != null; ) {
                requestStream.onNext(StreamingSpeechRequest.newBuilder().setAudioData(chunk).build());
            }
            requestStream.onCompleted();
            channel.shutdown();
        }
        open = false;
        pending.clear();
        requestStream = null;
    }
}
