// Stands in for EasyHttp's IRequestApi (library not served): a request object names its path; its fields are the parameters.
package com.hjq.http.config;

public interface IRequestApi {

    /** Path appended to the server's host. */
    String getApi();
}
