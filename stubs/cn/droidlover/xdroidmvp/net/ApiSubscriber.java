// Stand-in for XDroidMvp (not served by any registry), written from this app's calls.
package cn.droidlover.xdroidmvp.net;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.subscribers.ResourceSubscriber;
import retrofit2.HttpException;

/** Subscriber for API calls: every error reaches onFail(NetError) with a NetError type. */
public abstract class ApiSubscriber<T extends IModel> extends ResourceSubscriber<T> {

    protected abstract void onFail(NetError error);

    /**
     * Every error goes straight to onFail here; XDroidMvp first offers it to the common error
     * handler of a registered NetProvider.
     */
    @Override
    public void onError(Throwable e) {
        onFail(toNetError(e));
    }

    @Override
    public void onComplete() {
    }

    private static NetError toNetError(Throwable e) {
        if (e instanceof NetError) {
            return (NetError) e;
        }
        if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof JsonSyntaxException || e instanceof MalformedJsonException) {
            return new NetError(e, NetError.ParseError);
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof SocketTimeoutException || e instanceof IOException) {
            return new NetError(e, NetError.NoConnectError);
        }
        if (e instanceof HttpException) {
            return new NetError(e, NetError.OtherError);
        }
        return new NetError(e, NetError.OtherError);
    }
}
