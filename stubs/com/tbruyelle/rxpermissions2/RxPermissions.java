// Stand-in for RxPermissions (not served by any registry), written from this app's calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.AsyncSubject;

/**
 * request(...) emits true at once when every permission is already granted; otherwise it asks
 * through a headless fragment added to the activity and emits whether all were granted.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";

    private final FragmentActivity activity;
    private Requester requester;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                for (String p : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                        return requester().ask(permissions);
                    }
                }
                return Observable.just(true);
            }
        });
    }

    private Requester requester() {
        if (requester != null) {
            return requester;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment existing = fm.findFragmentByTag(TAG);
        if (existing instanceof Requester) {
            requester = (Requester) existing;
            return requester;
        }
        requester = new Requester();
        try {
            fm.beginTransaction().add(requester, TAG).commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            // e.g. called while the FragmentManager runs a transaction: add asynchronously,
            // the request is sent once the fragment is created
            requester = new Requester();
            fm.beginTransaction().add(requester, TAG).commitAllowingStateLoss();
        }
        return requester;
    }

    /** Headless fragment that owns the permission requests. */
    public static class Requester extends Fragment {
        private final SparseArray<AsyncSubject<Boolean>> results = new SparseArray<>();
        private final List<Object[]> waiting = new ArrayList<>();
        private int nextCode = 1;

        /** The answer is kept for the subscriber, as it may come within requestPermissions, before the subscription. */
        Observable<Boolean> ask(String[] permissions) {
            AsyncSubject<Boolean> subject = AsyncSubject.create();
            int code = nextCode;
            nextCode = nextCode % 200 + 1;
            results.put(code, subject);
            if (isAdded()) {
                requestPermissions(permissions, code);
            } else {
                waiting.add(new Object[]{permissions, code});
            }
            return subject;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            for (Object[] w : waiting) {
                requestPermissions((String[]) w[0], (Integer) w[1]);
            }
            waiting.clear();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            AsyncSubject<Boolean> subject = results.get(requestCode);
            if (subject == null) {
                return;
            }
            results.remove(requestCode);
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
