// Stand-in for the live recognizer host of platform "yt" (the gRPC stream RealTimeAsrClient opens) on the local server; see LocalServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.grpc.InsecureServerCredentials;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.ServerServiceDefinition;
import io.grpc.Status;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The live recognizer the app streams the microphone to ({@code RealTimeAsrClient}): a gRPC server
 * (grpc-okhttp, plain text) with one bidirectional method, {@code speech.SpeechRecognition/RecognizeStream},
 * whose messages are JSON. The first request carries the configuration (the audio's sample rate), the
 * others chunks of 16-bit mono PCM; the call's headers carry the proof of {@code getYtLiveTranscribeProof}
 * ({@code dev_id}, {@code request_timestamp}, {@code signature}). Each second of new audio is recognized
 * together with all before it by pocketsphinx (English model, after conversion to 16 kHz mono) and
 * answered as a result still changing; the end of the stream is answered with the final result.
 * <p>
 * The app reaches every outside host on the port of the {@code app.server} setting, so the recognizer
 * shares the server's port: a connection there goes to the gRPC server when it opens with HTTP/2's
 * preface ({@code PRI ...}, how gRPC speaks in plain text) and to the HTTP server otherwise.
 */
final class LiveRecognizer {
    private static final MethodDescriptor.Marshaller<JsonObject> JSON = new MethodDescriptor.Marshaller<JsonObject>() {
        @Override
        public InputStream stream(JsonObject value) {
            return new ByteArrayInputStream(value.toString().getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public JsonObject parse(InputStream stream) {
            return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    };
    private static final MethodDescriptor<JsonObject, JsonObject> RECOGNIZE = MethodDescriptor.<JsonObject, JsonObject>newBuilder()
            .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
            .setFullMethodName("speech.SpeechRecognition/RecognizeStream")
            .setRequestMarshaller(JSON)
            .setResponseMarshaller(JSON)
            .build();

    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "live-recognizer");
        t.setDaemon(true);
        return t;
    });
    private Server grpc;
    private ServerSocket front;

    /** Starts the recognizer and, on {@code port} (0: a free one), the port it shares with the HTTP server; returns that port. */
    int start(int port, InetSocketAddress http) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        ServerServiceDefinition service = ServerServiceDefinition.builder("speech.SpeechRecognition")
                .addMethod(RECOGNIZE, ServerCalls.asyncBidiStreamingCall(Stream::new))
                .build();
        grpc = OkHttpServerBuilder.forPort(new InetSocketAddress(loopback, 0), InsecureServerCredentials.create())
                .addService(ServerInterceptors.intercept(service, new Proof()))
                .build().start();
        InetSocketAddress recognizer = new InetSocketAddress(loopback, grpc.getPort());
        front = new ServerSocket(port, 50, loopback);
        threads.execute(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    threads.execute(() -> route(client, recognizer, http));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        return front.getLocalPort();
    }

    void stop() {
        close(front);
        grpc.shutdownNow();
        threads.shutdownNow();
    }

    /** Joins a connection to the gRPC or the HTTP server by its first bytes. */
    private void route(Socket client, InetSocketAddress recognizer, InetSocketAddress http) {
        try (client; Socket backend = new Socket()) {
            byte[] head = client.getInputStream().readNBytes(4);
            backend.connect(new String(head, StandardCharsets.ISO_8859_1).equals("PRI ") ? recognizer : http);
            backend.getOutputStream().write(head);
            Future<?> back = threads.submit(() -> copy(backend, client));
            copy(client, backend);
            back.get();
        } catch (Exception e) {
            // the connection ends
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            close(from);
            close(to);
        }
    }

    private static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /** The call's headers must hold the proof the server issued: signature = md5(dev_id + "+" + request_timestamp). */
    private static final class Proof implements ServerInterceptor {
        private static Metadata.Key<String> key(String name) {
            return Metadata.Key.of(name, Metadata.ASCII_STRING_MARSHALLER);
        }

        @Override
        public <Q, R> ServerCall.Listener<Q> interceptCall(ServerCall<Q, R> call, Metadata headers, ServerCallHandler<Q, R> next) {
            try {
                if (Engines.md5(headers.get(key("dev_id")) + "+" + headers.get(key("request_timestamp"))).equals(headers.get(key("signature")))) {
                    return next.startCall(call, headers);
                }
            } catch (Exception ignored) {
            }
            call.close(Status.UNAUTHENTICATED.withDescription("1000: the proof does not match"), new Metadata());
            return new ServerCall.Listener<Q>() {
            };
        }
    }

    /** One recognition stream: the audio so far, recognized on one worker in arrival order. */
    private static final class Stream implements StreamObserver<JsonObject> {
        private final StreamObserver<JsonObject> answers;
        private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "live-recognition");
            t.setDaemon(true);
            return t;
        });
        private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        private final String id = UUID.randomUUID().toString();
        private int rate = 16000;
        /** Bytes of audio the last recognition was given. */
        private int heard;
        private boolean busy;

        Stream(StreamObserver<JsonObject> answers) {
            this.answers = answers;
        }

        @Override
        public synchronized void onNext(JsonObject request) {
            JsonObject config = request.getAsJsonObject("streamingSpeechConfig");
            if (config != null && config.has("audioConfig")) {
                rate = config.getAsJsonObject("audioConfig").get("sampleRate").getAsInt();
            }
            if (request.has("audioData")) {
                for (JsonElement b : request.getAsJsonArray("audioData")) {
                    pcm.write(b.getAsByte());
                }
            }
            if (!busy && pcm.size() - heard >= rate * 2) {
                busy = true;
                heard = pcm.size();
                byte[] audio = pcm.toByteArray();
                worker.execute(() -> answer(audio, false));
            }
        }

        @Override
        public void onError(Throwable t) {
            worker.shutdownNow();
        }

        @Override
        public synchronized void onCompleted() {
            byte[] audio = pcm.toByteArray();
            worker.execute(() -> {
                answer(audio, true);
                answers.onCompleted();
            });
            worker.shutdown();
        }

        private void answer(byte[] audio, boolean last) {
            try {
                JsonArray sentences = Engines.recognizePcm(audio, rate, 1);
                if (sentences.size() > 0) {
                    answers.onNext(result(sentences, last));
                }
            } catch (Exception e) {
                LocalServer.log("live recognition failed: " + e);
            }
            synchronized (this) {
                busy = false;
            }
        }

        /** The response shape: the whole text so far, one timed piece per sentence (ms). */
        private JsonObject result(JsonArray sentences, boolean last) {
            JsonArray pieces = new JsonArray();
            StringBuilder text = new StringBuilder();
            for (JsonElement e : sentences) {
                JsonObject s = e.getAsJsonObject();
                text.append(text.length() == 0 ? "" : " ").append(s.get("sentences").getAsString());
                pieces.add(Store.obj("transcribedText", s.get("sentences").getAsString(),
                        "beginTimestamp", s.get("startTime").getAsLong(), "endTimestamp", s.get("endTime").getAsLong()));
            }
            return Store.obj("globalStreamId", id, "result", Store.obj("isFinal", last,
                    "bestTranscription", Store.obj("transcribedText", text.toString(), "piece", pieces)));
        }
    }
}
