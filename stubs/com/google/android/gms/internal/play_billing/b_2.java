// Stand-in for Play Billing's internal billing service proxy: the Play Store is not rebuilt, so this
// answers every purchase query as unpaid (OK, no purchases). Only the member this project calls.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.RemoteException;

import app.util.QueryCallback;

import java.util.ArrayList;

public class b_2 implements d_2 {
    public void q(String packageName, Bundle extras, QueryCallback callback) throws RemoteException {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
        callback.onAnswer(answer);
    }
}
