package app.callback;

/** Receives the response TaskDispatcher mode 2 hands over. */
public interface ResultCallback {
    void onResult(ResponseData response);
}
