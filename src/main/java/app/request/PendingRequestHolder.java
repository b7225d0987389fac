package app.request;

import java.util.HashMap;

import app.dispatch.RequestEntry;

/** The open requests of one entry, by id (TaskDispatcher mode 1 closes one). */
public final class PendingRequestHolder {
    public RequestEntry entry;
    public final HashMap pending = new HashMap();
}
