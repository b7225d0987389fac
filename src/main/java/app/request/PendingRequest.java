package app.request;

/** A request that is still open, known by its id. */
public final class PendingRequest {
    public int id;
}
