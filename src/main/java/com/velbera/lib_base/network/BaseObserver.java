package com.velbera.lib_base.network;

import com.blankj.utilcode.util.LogUtils;
import com.velbera.lib_base.network.converter.CallResult;

import java.io.IOException;
import java.lang.reflect.Method;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of the API's response beans. Every answer the server sends (whatever its code) reaches
 * onAccept(bean, the bean's msg); callers check the bean's code themselves. A failed request, an
 * empty or unreadable body (CallResult) reaches onAccept(null, the reason).
 */
public abstract class BaseObserver<T> implements Observer<T> {

    public abstract void onAccept(T result, String message);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (t instanceof CallResult) {
            onAccept(null, ((CallResult) t).getMessage());
        } else {
            onAccept(t, messageOf(t));
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("BaseObserver", e);
        String message;
        if (e instanceof HttpException) {
            message = "服务器异常(" + ((HttpException) e).code() + ")";
        } else if (e instanceof IOException) {
            message = "网络异常，请检查网络";
        } else {
            message = e.getMessage();
        }
        onAccept(null, message);
    }

    @Override
    public void onComplete() {
    }

    /**
     * The bean's msg (or message) when it has one.
     */
    private static String messageOf(Object bean) {
        for (String name : new String[]{"getMsg", "getMessage"}) {
            try {
                Method method = bean.getClass().getMethod(name);
                Object value = method.invoke(bean);
                if (value instanceof String) {
                    return (String) value;
                }
            } catch (Exception ignored) {
            }
        }
        return "";
    }
}
