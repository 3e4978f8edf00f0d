package h.u.a.l;

/** The steps of a speed test, in the order they run. */
public enum SpeedTestPhase {
    PING(1),
    DOWNLOAD(2),
    UPLOAD(3);

    private final int code;

    SpeedTestPhase(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
