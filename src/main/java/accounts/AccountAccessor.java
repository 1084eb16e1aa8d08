package accounts;

import android.os.IInterface;

/** Access to the signed-in account, local or through a binder. */
public interface AccountAccessor extends IInterface {
}
