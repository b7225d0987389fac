package app.loading;

import app.dispatch.RequestEntry;

import java.util.HashMap;
import java.util.LinkedList;

/** Keeps the entries waiting for a key, each key's batch in a list (TaskDispatcher mode 0). */
public final class LoadingController {
    public final HashMap pendingByKey = new HashMap();

    /** Adds the entry to the batch waiting for its key. */
    public static void deliver(LinkedList batch, RequestEntry entry) {
        batch.add(entry);
    }
}
