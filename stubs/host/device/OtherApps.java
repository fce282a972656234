/*
 * Part of the phone stand-in (see Phone): the other apps this phone comes with, each a plain stand-in
 * that answers the intents it accepts.
 */
package device;

final class OtherApps {
    private OtherApps() {
    }

    static void install() {
        RdService.install();
    }
}
