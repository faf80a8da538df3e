/*
 * Callbacks for HTTP/2 stream events (data, headers, push promises and resets), keyed by stream
 * id, with data payloads read from an okio BufferedSource. NO_OP is a ready-made implementation
 * that discards every event and returns true from each boolean callback.
 */
package app.http2;

import java.io.IOException;
import java.util.List;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;

import okio.BufferedSource;

public interface Http2Listener {
    boolean onData(int streamId, BufferedSource source, int byteCount, boolean inFinished)
            throws IOException;

    boolean onHeaders(int streamId, List<Header> headerBlock);

    boolean onPushPromise(int streamId, List<Header> requestHeaders, boolean inFinished);

    void onRstStream(int streamId, ErrorCode errorCode);

    Http2Listener NO_OP = new Http2Listener() {
        @Override
        public boolean onData(int streamId, BufferedSource source, int byteCount, boolean inFinished)
                throws IOException {
            // Consumes exactly byteCount bytes, so the source is left at the start of whatever
            // follows; okio's skip throws EOFException if the source ends first.
            source.skip(byteCount);
            return true;
        }

        @Override
        public boolean onHeaders(int streamId, List<Header> headerBlock) {
            return true;
        }

        @Override
        public boolean onPushPromise(int streamId, List<Header> requestHeaders, boolean inFinished) {
            return true;
        }

        @Override
        public void onRstStream(int streamId, ErrorCode errorCode) {
        }
    };
}
