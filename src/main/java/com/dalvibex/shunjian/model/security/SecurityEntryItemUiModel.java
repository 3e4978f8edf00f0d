package com.dalvibex.shunjian.model.security;

/**
 * One row of the security page (a protection to repair or a feature to use: icon, title, description,
 * button text) or of the clean-more checklist (icon, title, status text, whether it needs doing).
 */
public class SecurityEntryItemUiModel {

    public enum SecurityEntryItemType {
        SUGGEST_FIREWALL, SUGGEST_LOCKER, SUGGEST_STORAGE, SUGGEST_APP_LIST, SUGGEST_OVRELAY, SUGGEST_NOTI,
        SUGGEST_OPS, USE_WX, USE_PIC, USE_APP_MANAGER, USE_GAME, USE_RUBBISH, USE_NOTI_CLEAN,
        VIRUS_SCANNER, PHONE_SPEED, NOTIFI_CLEAN, TIKTOK_CLEAN, PIC_CLEAN, CPU_COOL, WIFI_SPEED, WX_CLEAN,
        RUBBISH_CLEAN, XIGUA_CLEAN, QQ_CLEAN
    }

    private final int icon;
    private final String title;
    private final String description;
    private final String buttonText;
    private final SecurityEntryItemType securityEntryItemType;
    private final boolean needTodo;
    private final boolean recommended;

    public SecurityEntryItemUiModel(int icon, String title, String description, String buttonText,
                                    SecurityEntryItemType type) {
        this(icon, title, description, buttonText, type, false, false);
    }

    public SecurityEntryItemUiModel(int icon, String title, String status, SecurityEntryItemType type,
                                    boolean needTodo) {
        this(icon, title, status, null, type, needTodo, false);
    }

    /** {@code recommended}: listed first among the entries that need doing. */
    public SecurityEntryItemUiModel(int icon, String title, String status, SecurityEntryItemType type,
                                    boolean needTodo, boolean recommended) {
        this(icon, title, status, null, type, needTodo, recommended);
    }

    private SecurityEntryItemUiModel(int icon, String title, String description, String buttonText,
                                     SecurityEntryItemType type, boolean needTodo, boolean recommended) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.securityEntryItemType = type;
        this.needTodo = needTodo;
        this.recommended = recommended;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** The row's button text; null for a row without a button. */
    public String getButtonText() {
        return buttonText;
    }

    public SecurityEntryItemType getSecurityEntryItemType() {
        return securityEntryItemType;
    }

    public boolean getNeedTodo() {
        return needTodo;
    }

    /** Order of the checklist: recommended entries that need doing, other entries that need doing, the rest. */
    public int getSortIndex() {
        return needTodo ? (recommended ? 0 : 1) : 2;
    }
}
