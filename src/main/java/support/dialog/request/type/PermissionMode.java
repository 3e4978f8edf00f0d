package support.dialog.request.type;

/** What a dialog request asks for by itself once shown: NONE leaves it to the dialog's options. */
public enum PermissionMode {
    NONE
}
