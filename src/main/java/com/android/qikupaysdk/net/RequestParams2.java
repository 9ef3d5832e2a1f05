/*
 * Carries one request through its asynchronous run: the context, the request, the response object
 * that RequestTask parses into or replaces, the listener, and the service path appended to the
 * base URL.
 */
package com.android.qikupaysdk.net;

import android.content.Context;

import com.android.qikupaysdk.request.BaseRequest;
import com.android.qikupaysdk.response.BaseResponse;

final class RequestParams2 {

    public Context context;
    public BaseRequest request;
    public BaseResponse response;
    public ResponseListener listener;
    public String serviceName;
    public int retryCount = 0;
    
    public RequestParams2(RequestSender sender, Context context, String serviceName, BaseRequest request, BaseResponse response, ResponseListener listener) {
        super();
        this.context = context;
        this.serviceName = serviceName;
        this.request = request;
        this.response = response;
        this.listener = listener;
    }
}
