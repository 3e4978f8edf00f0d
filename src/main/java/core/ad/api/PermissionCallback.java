package core.ad.api;

/** Outcome of {@link PermissionRequester#request}. */
public interface PermissionCallback {
    /** {@code perm}: the permission still denied. */
    void onFail(String perm);

    void onSuccess();
}
