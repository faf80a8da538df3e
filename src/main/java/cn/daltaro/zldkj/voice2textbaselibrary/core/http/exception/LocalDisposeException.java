package cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception;

/**
 * A failure of local work (files, conversion, export) inside an Rx chain, as opposed to a server
 * answer.
 */
public class LocalDisposeException extends Exception {
    private int code;

    public LocalDisposeException(String message) {
        super(message);
    }

    public LocalDisposeException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
