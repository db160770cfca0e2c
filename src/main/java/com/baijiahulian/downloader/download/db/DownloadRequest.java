/*
 * Holds the parameters of a download request in a Serializable form, together with helpers that
 * translate between request objects and a method string. Only GET is supported: "get" round-trips
 * to a GetRequest.
 */
package com.baijiahulian.downloader.download.db;

import com.baijiahulian.downloader.request.BaseRequest;
import com.baijiahulian.downloader.request.GetRequest;
import com.baijiahulian.downloader.request.HttpHeaders;

import java.io.Serializable;

/**
 * 下载请求参数对象类
 */
public class DownloadRequest implements Serializable {
    private static final long serialVersionUID = -6883956320373276785L;
    public String url;                          //请求的地址
    public String method;
    public HttpHeaders headers;                 //添加的header
    public String cacheKey;                     //新cache key
    public long cacheTime;                      //新缓存时间

    public static BaseRequest createRequest(String url, String method) {
        // Any method string other than "get" yields null, and a null method throws
        // NullPointerException.
        if (method.equals("get"))
            return new GetRequest(url);
        else
            return null;
    }

    /**
     * 获取请求方式
     */
    public static String getMethod(BaseRequest request) {
        // Any request that is not a GetRequest maps to an empty string, which createRequest turns
        // back into null.
        if (request instanceof GetRequest) return "get";
        else return "";
    }
}
