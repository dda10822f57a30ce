/*
 * Configures the HTTP client to send JSON bodies to a host taken from the cdx.server system
 * property.
 */
package com.zy.cdx.http.model;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

public class RequestServer implements IRequestServer {

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    @Override
    public String getHost() {
        return System.getProperty("cdx.server", "https://api.example") + "/";
    }

}
