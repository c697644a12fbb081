package com.velviro.retrofitrxjavalibrary.http.bean;

import io.reactivex.Observable;

/**
 * Logs in again after a reply with code -1 (see RxUtil).
 */
public interface RetryLoginI {

    Observable<?> retryLogin();
}
