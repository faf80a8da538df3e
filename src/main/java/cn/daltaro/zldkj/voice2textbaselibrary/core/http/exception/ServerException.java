package cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception;

/**
 * An answer of the server that is not a success (status other than 1), or a failed outside call.
 */
public class ServerException extends Exception {
    private int code;

    public ServerException(String message) {
        super(message);
    }

    public ServerException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
