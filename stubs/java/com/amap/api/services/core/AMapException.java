// Stand-in for AMap search's request error (com.amap.api.services.core.AMapException), thrown when
// a request is made with unusable arguments.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
