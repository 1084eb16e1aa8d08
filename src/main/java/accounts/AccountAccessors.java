package accounts;

/** Code read when an account accessor binder arrives; nothing depends on its value. */
public final class AccountAccessors {
    public static int code;
}
