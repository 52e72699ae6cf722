package com.fenreria.sdk;

/**
 * 将给定 URL 登记到资源追踪器，然后发射该 URL 并结束。
 */
public class CssWriteOnSubscribe implements io.reactivex.ObservableOnSubscribe<String> {
    public final ResourceLoadFunction manager;
    public final String content;

    public CssWriteOnSubscribe(ResourceLoadFunction manager, String content) {
        this.manager = manager;
        this.content = content;
    }

    /**
     * 将 URL 注册到 tracker 后立即发射。
     *
     * @param emitter 发射 {@code content} 后结束
     */
    @Override
    public void subscribe(final io.reactivex.ObservableEmitter<String> emitter) {
        // A new AssetConfig holding only the URL is added on every subscription, so subscribing
        // twice registers the URL twice.
        OfflineConfig.AssetConfig config = new OfflineConfig.AssetConfig();
        config.setUrl(content);
        manager.parser.tracker.addResource(config);
        String url = content;
        emitter.onNext(url);
        emitter.onComplete();
    }
}
