/*
 * Builds and subscribes three request pipelines, each pairing a ResponseHandler made from the
 * parser and callback with a source that runs on FenreRiaScheduler and delivers to a
 * ConsumerSingleObserver through a main-thread wrapper. The variants differ in the source (signed
 * form post, path plus url, or path with headers) and in the success and error consumers. Each
 * returns a RequestHandle around the observer, so the caller can cancel.
 */
package com.fenreria.sdk;

import java.util.Map;

/**
 * 三种 HTTP 请求加载方式的工厂类，均以 {@link RequestHandle} 为返回值实现可取消的异步请求。
 */
public class RequestLoader {
    /**
     * 发起带表单体的请求：先构建签名，再按签名结果发起请求。
     *
     * @param path     请求路径
     * @param postBody 原始表单 body
     * @param url      用于构建签名的地址
     * @param parser   响应解析接口
     * @param callback 回调（主线程）
     * @param <T>      解析结果类型
     * @return {@link RequestHandle}
     */
    public static <T> RequestHandle postForm(String path, Map<String, String> postBody, String url, ResponseParser<T> parser, final LoadCallback<T> callback) {
        // The handler is shared by the success and error consumers built below, so one parser and
        // callback see both outcomes.
        final ResponseHandler request = new ResponseHandler(parser, callback);
        // The signature is computed first on its own scheduler, and its result is then turned into
        // the request by SignedMapRequest with postBody and path; the whole chain is then moved
        // onto FenreRiaScheduler.
        final io.reactivex.O0o0ou16fO0o0ou37bu16f source = new io.reactivex.internal.operators.single.oOoOu15eoOoOue53u15e(new io.reactivex.internal.operators.single.oOooOu119oOooOu1051u119(new SignatureTask(postBody, url, 0)).O000oŠO000o͗Š(io.reactivex.schedulers.Schedulers.oOoooĚoOoooюĚ), new SignedMapRequest(postBody, path))
                .O000oŠO000o͗Š(FenreRiaScheduler.get());
        final io.reactivex.Scheduler scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        final io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(new HtmlFetchConsumer(request), new MultiActionHandler(request, 0));
        // Subscription happens here, eagerly, so the request is started before the handle is
        // returned.
        try {
            source.oOooOęoOooOၑę(new io.reactivex.internal.operators.single.O000ou160O000ou357u160.oOooOu119oOooOu1051u119<>(observer, scheduler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ExceptionUtils.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
        return new RequestHandle(observer);
    }
    /**
     * 以 {@code path} 与 {@code url} 构建请求并异步执行，结果经 {@link ResultDispatcher} 分发。
     *
     * @param path     路径
     * @param url      地址
     * @param parser   响应解析接口
     * @param callback 回调（主线程）
     * @return {@link RequestHandle}
     */
    public static <T> RequestHandle readFile(String path, String url, ResponseParser<T> parser, final LoadCallback<T> callback) {
        // Unlike postForm there is no signature step: StringBodyRequest builds the request from
        // path and url directly.
        final ResponseHandler request = new ResponseHandler(parser, callback);
        final io.reactivex.O0o0ou16fO0o0ou37bu16f source = new io.reactivex.internal.operators.single.oOooOu119oOooOu1051u119(new StringBodyRequest(path, url))
                .O000oŠO000o͗Š(FenreRiaScheduler.get());
        final io.reactivex.Scheduler scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        // ResultDispatcher receives the response and forwards it to the shared handler by status
        // code.
        final io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(new ResultDispatcher(request), new ActionAdapter(request));
        try {
            source.oOooOęoOooOၑę(new io.reactivex.internal.operators.single.O000ou160O000ou357u160.oOooOu119oOooOu1051u119<>(observer, scheduler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ExceptionUtils.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
        // The returned handle wraps the observer already subscribed above.
        return new RequestHandle(observer);
    }
    /**
     * 发起带自定义 Headers 的 GET 请求。
     *
     * @param path     请求路径
     * @param headers  自定义 HTTP 请求头
     * @param parser   响应解析接口
     * @param callback 回调（主线程）
     * @return {@link RequestHandle}
     */
    public static <T> RequestHandle getWithHeaders(String path, Map<String, String> headers, ResponseParser<T> parser, final LoadCallback<T> callback) {
        final ResponseHandler request = new ResponseHandler(parser, callback);
        // Headers go to HeaderGetRequest as given; the error consumer is handed the same shared
        // handler.
        final io.reactivex.O0o0ou16fO0o0ou37bu16f source = new io.reactivex.internal.operators.single.oOooOu119oOooOu1051u119(new HeaderGetRequest(path, headers))
                .O000oŠO000o͗Š(FenreRiaScheduler.get());
        final io.reactivex.Scheduler scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        final io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(new GetResultConsumer(request), new androidx.constraintlayout.core.state.O0OOou168O0OOoua9au168(request,1));
        try {
            source.oOooOęoOooOၑę(new io.reactivex.internal.operators.single.O000ou160O000ou357u160.oOooOu119oOooOu1051u119<>(observer, scheduler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ExceptionUtils.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
        return new RequestHandle(observer);
    }
}
