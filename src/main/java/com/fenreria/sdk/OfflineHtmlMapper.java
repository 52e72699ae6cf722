package com.fenreria.sdk;

import java.io.InputStream;

/**
 * 根据 HTTP 响应构建离线 HTML 文件的写入管道。
 */
public class OfflineHtmlMapper implements io.reactivex.functions.Function<HttpClient.HttpResponse, io.reactivex.O0OOou168O0OOoua9au168> {
    public final String cacheDir;
    public final AssetCache fetcher;
    public final String key;

    public OfflineHtmlMapper(String cacheDir, AssetCache fetcher, String key) {
        this.cacheDir = cacheDir;
        this.fetcher = fetcher;
        this.key = key;
    }

    /**
     * 根据 HTTP 响应构建管道：
     * 状态码为 200 → 将响应流写入缓存目录并交给回调处理；否则返回携带空消息 {@link Throwable} 的错误 Single。
     *
     * @param response 主 HTML 的 HTTP 响应
     * @return 写入管道的 Single；失败时携带 {@link Throwable}
     */
    @Override
    public io.reactivex.O0OOou168O0OOoua9au168 apply(HttpClient.HttpResponse response) {
        // Only status 200 is written to disk. Any other status, redirects included, becomes an
        // error Single rather than a file.
        if (response.statusCode == 200) {
            // The body is cast to InputStream, so the request feeding this mapper must return a
            // stream body, not a String.
            return new io.reactivex.internal.operators.single.oOOoou15foOOooucb5u15f(new io.reactivex.internal.operators.single.oOooOu119oOooOu1051u119<>(new FileWriteSource(cacheDir, (InputStream) response.body)), new DispatchingCallback(fetcher, key, 0))
                    .O000oŠO000o͗Š(io.reactivex.schedulers.Schedulers.oOoOŞoOoO๓Ş);
        } else {
            return new io.reactivex.internal.operators.single.oOooou11aoOooou44eu11a<>(new io.reactivex.internal.functions.Functions.O000ou160O000ou357u160<>(new Throwable("")));
        }
    }
}
