// Stand-in for the DianLe offerwall SDK (com.dlnetwork): the answer to DevInit.download.
package com.dlnetwork;

public interface OnAddPointsListener {
    void addPointsSucceeded(String orderId, String currencyName, int currencyValue);

    void addPointsFailed(String errMsg);
}
