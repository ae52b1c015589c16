package unnamed;

/**
 * Engine info callback. It carries no events; the engine only keeps the reference.
 */
public interface InfoCallback {
}
