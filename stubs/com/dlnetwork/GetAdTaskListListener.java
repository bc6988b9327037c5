// Stand-in for the DianLe offerwall SDK (com.dlnetwork): the answer to DevInit.getTaskAdList.
package com.dlnetwork;

import java.util.List;

public interface GetAdTaskListListener {
    void getAdListSucceeded(List adList);

    void getAdListFailed(String reason);
}
