/*
 * Hook for the common parameters added to outgoing okhttp requests; everything it uses is passed
 * in by the caller. The default completeURL returns the URL unchanged, and fillPublicHeader adds
 * only the app-name header with the caller's package name. The string fields name header and query
 * keys that an override can use.
 */
package com.normezo.watch.transport.httpsupport.global;

import android.content.Context;

import com.normezo.watch.transport.httpsupport.model.DataItem;
import com.squareup.okhttp.Request;

/**
 * 公共参数拼接口
 *
 * 该类中的一切依赖都将由外部传入
 */
public class PublicParamsBuilder {




    // HeaderParams
    public static String HEADER_CALLID = "callid"; //通话ID
    public static String HEADER_COUNTRY = "country"; //国家
    public static String HEADER_TIMEZONE = "timezone"; //时区
    public static String HEADER_CHANNEL = "channel"; //渠道
    public static String HEADER_PLATFORM = "appplatform"; //系统版本,android,ios
    public static String HEADER_APP_VER = "cv"; //客户端版本号
    public static String HEADER_PROTO_VER = "v"; //协议版本
    public static String HEADER_LOCALE = "lang"; //语言


    // QueryParams
    public static String HEADER_APP_TOKERN = "apptoken"; //应用的token
    /**
     * 取应用的包名
     */
    public static String HEAD_APP_NAME = "appname"; //应用名

    /**
     * 补全URL，默认原样返回
     */
    public String completeURL(Context context,String oriURL){

        // Subclasses can override this to append common query parameters.
        return oriURL;
    }

    public void fillPublicHeader(Context context,DataItem item,Request.Builder request){
        // Only "appname" is set here, to the package of the given context; the other key constants
        // are not used by this default.
        request.addHeader(HEAD_APP_NAME, context.getPackageName());
    }


}
