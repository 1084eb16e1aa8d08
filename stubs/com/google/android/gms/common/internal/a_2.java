// Stand-in for the gms sign-in client (not rebuilt): records the accessor and scopes it is given
// and counts disconnects. Only the members this project calls.
package com.google.android.gms.common.internal;

import accounts.AccountAccessor;

import api.ApiClient;

import java.util.Set;

public class a_2 implements ApiClient {
    public int disconnects;
    public AccountAccessor accessor;
    public Set scopes;

    public void d() {
        disconnects++;
    }

    public void h(AccountAccessor accessor, Set scopes) {
        this.accessor = accessor;
        this.scopes = scopes;
    }
}
