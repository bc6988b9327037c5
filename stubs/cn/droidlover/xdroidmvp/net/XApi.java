// Stand-in for XDroidMvp (not served by any registry), written from this app's calls.
package cn.droidlover.xdroidmvp.net;

import org.reactivestreams.Publisher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds and caches one Retrofit per base URL (OkHttp client, Gson converter, RxJava2 adapter). */
public class XApi {
    private static final XApi INSTANCE = new XApi();

    private final Map<String, Retrofit> retrofits = new HashMap<>();
    private OkHttpClient client;

    public static XApi getInstance() {
        return INSTANCE;
    }

    public synchronized Retrofit getRetrofit(String baseUrl, boolean useRx) {
        String key = baseUrl + (useRx ? "#rx" : "");
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client())
                    .addConverterFactory(GsonConverterFactory.create());
            if (useRx) {
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            }
            retrofit = builder.build();
            retrofits.put(key, retrofit);
        }
        return retrofit;
    }

    /**
     * Timeouts are fixed here; XDroidMvp's XApi takes them, and any interceptors, from a
     * registered NetProvider.
     */
    private OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /** Turns models flagged as empty / auth error / business error into a NetError. */
    public static <T extends IModel> FlowableTransformer<T, T> getApiTransformer() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.flatMap(new Function<T, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(T model) {
                        if (model.isNull()) {
                            return Flowable.error(new NetError(model.getErrorMsg(), NetError.NoDataError));
                        }
                        if (model.isAuthError()) {
                            return Flowable.error(new NetError(model.getErrorMsg(), NetError.AuthError));
                        }
                        if (model.isBizError()) {
                            return Flowable.error(new NetError(model.getErrorMsg(), NetError.BusinessError));
                        }
                        return Flowable.just(model);
                    }
                });
            }
        };
    }

    /** Subscribes on the io scheduler and delivers on the Android main thread. */
    public static <T extends IModel> FlowableTransformer<T, T> getScheduler() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
