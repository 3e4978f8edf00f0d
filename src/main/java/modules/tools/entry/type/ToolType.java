package modules.tools.entry.type;

/** The tools that a shortcut or notification can ask the home screen to open. */
public enum ToolType {
    GARBAGE_CLEAN,
    NOTIFICATION_CLEANING,
    MEMORY_ACCELERATION,
    CPU_COOLING,
    WECHAT_CLEAN,
    VIDEO_CLEAN,
    VIRUS_KILL,
    WIFI_ACCELERATION,
    POWER_SAVING,
    APPLICATION_ACCELERATION
}
