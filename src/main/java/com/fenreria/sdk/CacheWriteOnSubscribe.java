package com.fenreria.sdk;

/**
 * 记录资源与其本地缓存路径的对应关系，然后发射原始的 {@code pair}。
 *
 * @see CacheWriteMapper
 */
public class CacheWriteOnSubscribe implements io.reactivex.ObservableOnSubscribe<String[]> {
    public final CacheWriteMapper owner;
    public final String[] pair;

    public CacheWriteOnSubscribe(CacheWriteMapper owner, String[] pair) {
        this.owner = owner;
        this.pair = pair;
    }

    /**
     * 当 {@code pair[1]} 不为 null 时，通过 {@link FenreRiaTracker#updateResource} 记录
     * {@code pair[0]} 与 {@code pair[1]} 的对应关系及当前时间，随后发射 {@code pair} 并结束。
     *
     * @param emitter 总会发射 {@code pair}
     */
    @Override
    public void subscribe(final io.reactivex.ObservableEmitter<String[]> emitter) {
        final String[] pairStr = pair;
        String localFile = pair[0];
        String fileUrl = pair[1];
        if (fileUrl != null) {
            // The stored time is when this subscription runs, not when the file was written.
            owner.owner.tracker.updateResource(localFile, fileUrl, System.currentTimeMillis());
        }
        // 无论是否记录，都发射原始 pair
        emitter.onNext(pairStr);
        // Completing after the one item lets an outer flatMap finish once every pair has gone
        // through.
        emitter.onComplete();
    }
}
