package com.fenreria.sdk;

/**
 * 为每个 {@code {资源 URL, 本地路径}} 对创建记录资源对应关系的 Observable，
 * 并切换到主线程调度器。
 *
 * @see CacheWriteOnSubscribe
 */
public class CacheWriteMapper implements io.reactivex.functions.Function<String[], io.reactivex.Observable<String[]>> {
    public final HtmlResourceParser owner;

    public CacheWriteMapper(HtmlResourceParser owner){
        this.owner = owner;
    }

    /**
     * 创建记录资源对应关系的 Observable，调度到主线程。
     *
     * @param pairStr {@code {资源 URL, 本地路径}}
     * @return 发射 {@code pairStr} 的 Observable
     */
    @Override
    public io.reactivex.Observable<String[]> apply(String[] pairStr) {
        // A new CacheWriteOnSubscribe per pair keeps no shared state in this mapper, so concurrent
        // flatMap calls do not interfere.
        return io.reactivex.Observable.create(new CacheWriteOnSubscribe(this, pairStr)).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
