package com.fenreria.sdk;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CSS 文件的后处理：提取其中的背景图片引用 URL，并交给后续处理。
 * <p>
 * CSS 中可能包含 {@code background-image: url(...)} 或 {@code background: url(...)} 等引用。
 * 对于本地已缓存的 CSS 文件：
 * <ol>
 *   <li>正则匹配 CSS 文本中的 {@code url(...)} 引用</li>
 *   <li>解析相对 URL 得到绝对资源 URL 集合</li>
 *   <li>将每个 URL 交给 {@link CachedFileMapper} 处理</li>
 * </ol>
 */
public class CssImageUrlExtractor implements io.reactivex.functions.Function<String[], io.reactivex.Observable<String[]>> {
    public final HtmlResourceParser owner;
    public final String baseUrl;

    public CssImageUrlExtractor(HtmlResourceParser owner, String baseUrl) {
        this.owner = owner;
        this.baseUrl = baseUrl;
    }

    /**
     * 处理 CSS 缓存结果：提取图片 URL 并发起处理。
     *
     * @param path {@code {cssUrl, localCachedPath}}
     * @return 发射 {@code path} 的 Observable；若提取到图片 URL，则与图片处理结果合并
     */
    @Override
    public io.reactivex.Observable<String[]> apply(final String[] path) {
        // The input pair is always emitted. Non-CSS entries pass through unchanged.
        io.reactivex.Observable<String[]> data = io.reactivex.plugins.RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.observable.ObservableJust<String[]>(path));
        // Only the suffix is checked, so a URL such as "a.css?v=1" is not scanned.
        if (path[0].endsWith(".css")) {
            String cssUrl = baseUrl;
            // The set removes duplicates, so an image referenced several times is handled once.
            // Order is not kept.
            final Set<String> urls = new HashSet<>();
            FileInputStream fis = null;
            String content = null;
            try {
                // Read errors are only logged. content stays null and the pair is emitted with no
                // image lookups.
                fis =  new FileInputStream(path[1]);
                content = org.apache.commons.io.IOUtils.toString(fis, org.apache.commons.io.Charsets.toCharset("utf-8"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (content != null) {
                // Each url(...) value is captured up to its own closing parenthesis, so several
                // rules on one line give separate matches. Surrounding quotes are not captured.
                Matcher m = Pattern.compile("background(?:-image)?:\\s*url\\(\\s*['\"]?([^'\")]+?)\\s*['\"]?\\s*\\)").matcher(content);
                while (m.find()) {
                    String match = m.group(1);
                    if (match != null && match.length() > 0) {
                        // Matches resolve against the constructor's baseUrl, and null results are
                        // skipped.
                        String url = HtmlResourceParser.resolveUrl(cssUrl, match);
                        if (url != null) {
                            urls.add(url);
                        }
                    }
                }
            }
            urls.toString();
            Thread.currentThread().getName();
            if (urls.size() > 0) {
                // Concurrency Integer.MAX_VALUE means every extracted URL is subscribed at once.
                io.reactivex.Observable resources = io.reactivex.Observable.fromArray(urls.toArray(new String[0])).flatMap(new CachedFileMapper(owner), false, Integer.MAX_VALUE);
                // Concurrency 2 runs the pair and the image results side by side. The result
                // completes only when both have completed.
                data = io.reactivex.Observable.fromArray(new io.reactivex.ObservableSource[]{data, resources})
                        .flatMap((io.reactivex.functions.Function) io.reactivex.internal.functions.Functions.identity(), false, 2);
            }
        }
        return data;
    }
}
