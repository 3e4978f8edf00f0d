package lib.ads.sdk;

/**
 * Global flag: a permission request (its dialog, the system prompt or a settings screen it opened) is
 * showing. The request helpers keep it true while they run; screens set it around their own requests.
 */
public final class PermissionFlags {

    public static volatile boolean requesting;

    private PermissionFlags() {
    }
}
