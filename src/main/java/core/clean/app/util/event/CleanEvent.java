package core.clean.app.util.event;

import androidx.core.util.Pair;

/** The app's EventBus message: a type code and a pair of values. */
public class CleanEvent<A, B> {

    private final int type;
    private final Pair<A, B> data;

    public CleanEvent(int type, Pair<A, B> data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Pair<A, B> getData() {
        return data;
    }
}
