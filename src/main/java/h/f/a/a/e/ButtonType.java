package h.f.a.a.e;

/** Which buttons a prompt dialog shows; without one it shows the positive button only. */
public enum ButtonType {
    BOTH
}
