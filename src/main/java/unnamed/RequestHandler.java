package unnamed;

/**
 * Receives the body of a Request that RequestQueue fetched. It is called on the loader's worker
 * thread, and only when the fetch succeeded, so data is never null.
 */
public interface RequestHandler {

    public abstract void onResponse(Request request, byte[] data);
}
