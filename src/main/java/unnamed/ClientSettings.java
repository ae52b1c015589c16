package unnamed;

/**
 * Per-client settings held by AppSettings.settings. No setting is read yet.
 */
public final class ClientSettings {
}
