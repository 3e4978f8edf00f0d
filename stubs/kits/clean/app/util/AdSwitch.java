// Stand-in for the remote config's ad switch: it is on, so the "on" branch runs.
package kits.clean.app.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdSwitch {

    private AdSwitch() {
    }

    public static void ifEnabled(Function0<Unit> enabled, Function0<Unit> disabled) {
        enabled.invoke();
    }
}
