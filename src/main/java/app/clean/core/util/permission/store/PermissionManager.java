/*
 * Keeps one boolean flag per clean job (picture, QQ, WeChat) through SpUtils. Each shouldPrompt
 * method answers true until the matching mark method has stored true, and nothing here clears a
 * flag.
 */
package app.clean.core.util.permission.store;

import android.content.Context;

import app.clean.core.util.SpUtils;

/** Remembers, per clean job, that its prompt was shown once. */
public final class PermissionManager {

    private static final String KEY_PICTURE = "picture_clean_prompted";
    private static final String KEY_QQ = "qq_clean_prompted";
    private static final String KEY_WECHAT = "wechat_clean_prompted";

    private PermissionManager() {
    }

    public static boolean shouldPromptPictureClean(Context context) {
        return !prompted(context, KEY_PICTURE);
    }

    public static void markPictureCleanPrompted(Context context) {
        SpUtils.put(context, KEY_PICTURE, true);
    }

    public static boolean shouldPromptQQClean(Context context) {
        return !prompted(context, KEY_QQ);
    }

    public static void markQQCleanPrompted(Context context) {
        SpUtils.put(context, KEY_QQ, true);
    }

    public static boolean shouldPromptWeChatClean(Context context) {
        return !prompted(context, KEY_WECHAT);
    }

    public static void markWeChatCleanPrompted(Context context) {
        SpUtils.put(context, KEY_WECHAT, true);
    }

    private static boolean prompted(Context context, String key) {
        // With a Boolean default, SpUtils.get returns either a stored Boolean or false, so the
        // cast holds; a value of another class under the key reads as false.
        return (Boolean) SpUtils.get(context, key, false);
    }
}
