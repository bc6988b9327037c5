// Stand-in for the DianLe offerwall SDK (com.dlnetwork): the kind of offer a download is for.
package com.dlnetwork;

public enum AdType {
    ADLIST, ADSIGNTASKLIST, ADTIMETASKLIST, ADINSTALLTASKLIST
}
