package com.velviro.retrofitrxjavalibrary.http.rx;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.velviro.retrofitrxjavalibrary.RetroFactory;
import com.velviro.retrofitrxjavalibrary.http.bean.JsonResultModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {

    /**
     * Runs the call on io, delivers on the main thread and ends at the given lifecycle event
     * (FragmentEvent or ActivityEvent). A reply with code -1 logs in again through RetroFactory's
     * RetryLoginI and then repeats the call once.
     * <p>
     * The return type is raw because callers name T both as the result type and as the whole
     * JsonResultModel type.
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer applySchedulers(final LifecycleProvider provider, final Object event) {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(final Observable upstream) {
                return upstream
                        .flatMap(new Function<Object, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Object reply) throws Exception {
                                if (reply instanceof JsonResultModel && ((JsonResultModel) reply).getCode() == -1) {
                                    return RetroFactory.getInstance().getmRetryLoginI().retryLogin()
                                            .flatMap(new Function<Object, ObservableSource<?>>() {
                                                @Override
                                                public ObservableSource<?> apply(Object login) throws Exception {
                                                    return upstream;
                                                }
                                            });
                                }
                                return Observable.just(reply);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(provider.bindUntilEvent(event));
            }
        };
    }
}
