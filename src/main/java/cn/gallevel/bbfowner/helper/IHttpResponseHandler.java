/*
 * Implementations are passed to the HttpTask constructor, and the callbacks touch views and
 * dialogs directly.
 */
package cn.gallevel.bbfowner.helper;

/**
 * 接口应答回调，在主线程执行
 */
public interface IHttpResponseHandler<T> {
    void onSuccess(HttpTaskRes<T> resp);

    void onFailure(Error error);
}
