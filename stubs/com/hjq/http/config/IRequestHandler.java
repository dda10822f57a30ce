// Stands in for EasyHttp's IRequestHandler (library not served): the app's strategy for turning responses and failures into results.
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    /**
     * Turns the response into an object of {@code type}, the listener's generic type. Runs on a
     * background thread; throwing makes the request fail with requestFail's answer.
     */
    Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception;

    /** Turns a failure (network error or anything requestSucceed threw) into what onFail receives. */
    Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e);
}
