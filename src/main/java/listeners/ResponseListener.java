package listeners;

import client.ServiceResult;

import java.util.List;

public interface ResponseListener {
    void onResponse(ServiceResult result, List<String> purchases);
}
