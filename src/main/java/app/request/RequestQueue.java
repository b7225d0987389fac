package app.request;

/** Told when one of its requests is done. */
public interface RequestQueue {
    void complete(PendingRequest request);
}
