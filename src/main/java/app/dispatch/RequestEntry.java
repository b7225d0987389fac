package app.dispatch;

/** One request waiting in a queue. */
public final class RequestEntry {
    public Object queue;
}
