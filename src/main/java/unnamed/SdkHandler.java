package unnamed;

/**
 * Marker for the handler kept in PlayerEnvironment.sdkHandler. It declares no members.
 */
interface SdkHandler {
}
