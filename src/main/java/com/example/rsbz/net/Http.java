package com.example.rsbz.net;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Map;

public class Http {
    /**
     * Posts the map's entries as form fields to url, reads the answer into beanClass and hands it
     * to handler as message what. A failed request or an unreadable answer gives a null obj.
     */
    public static void ChoicePost(Activity activity, String url, Map<String, Object> map,
                                  final Handler handler, final Class<?> beanClass, final int what) {
        RequestParams params = new RequestParams(url);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            params.addBodyParameter(entry.getKey(), entry.getValue());
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Object bean = null;
                try {
                    bean = new Gson().fromJson(result, beanClass);
                } catch (JsonParseException e) {
                    // unreadable answer: the bean stays null
                }
                handler.obtainMessage(what, bean).sendToTarget();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.obtainMessage(what, null).sendToTarget();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
