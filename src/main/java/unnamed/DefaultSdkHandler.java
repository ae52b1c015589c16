/*
 * Empty SdkHandler used as PlayerEnvironment's static default handler.
 */
package unnamed;

final class DefaultSdkHandler implements SdkHandler {

    DefaultSdkHandler() {
    }
}
