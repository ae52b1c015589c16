package unnamed;

/**
 * The data of a DRAWABLE_TYPE_WORKER_TASK request: the real drawable type and its data, and the
 * request kind that requestDrawables chose for it.
 */
public final class TypedRequest {
    public Object data;
    public int drawableType;
    public int requestKind;

    public TypedRequest() {
    }
}
