package lib.permission.core.callback;

/** Tells whether what a permission request aims at is already there. */
public interface PermissionCondition {
    boolean check();
}
