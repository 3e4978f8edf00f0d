package lib.clean.core.manager;

/** QQ's files on the device's storage by category (see CleanManager). */
public class QQCleanManager extends CleanManager {

    private static QQCleanManager instance;

    private QQCleanManager() {
        super("tencent/MobileQQ", "tencent/QQfile_recv", "Android/data/com.tencent.mobileqq");
    }

    public static synchronized QQCleanManager getInstance() {
        if (instance == null) {
            instance = new QQCleanManager();
        }
        return instance;
    }
}
