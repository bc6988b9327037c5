// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.net;

/** Stand-in for the Yilan video SDK (not served): the callback of a player request, run on the main thread. */
public abstract class NSubscriber2<T> {
    public void onNext(T t) {
    }

    public void onError(Throwable e) {
    }
}
