package app.callback;

/** A response, by its code. */
public final class ResponseData {
    public final int code;

    public ResponseData(int code) {
        this.code = code;
    }
}
