package app.signin;

/** The default sign-in options. */
public final class SignInDefaults {
    public static final SignInDefaults DEFAULT = new SignInDefaults();
}
