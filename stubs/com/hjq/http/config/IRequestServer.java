// Stands in for EasyHttp's IRequestServer (library not served): the host every request goes to and how bodies are sent.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestServer {

    String getHost();

    BodyType getBodyType();
}
