package listeners;

import client.ServiceResult;

public interface ResultListener {
    void onResult(ServiceResult result, Object payload);
}
