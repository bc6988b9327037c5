// Stand-in for the DianLe offerwall SDK (com.dlnetwork): the answer to DevInit.getList.
package com.dlnetwork;

import java.util.List;

public interface GetAdListListener {
    void getAdListSucceeded(List adList);

    void getAdListFailed(String reason);
}
