/*
 * Base class for request bodies that stamps each new instance with the device uid, OS version and
 * app version, serialized as uid, os_ver and app_ver. The constructor reads the SDK's singletons
 * when each subclass instance is created, so those singletons must be set up first.
 */
package com.fenreria.sdk;

import android.content.Context;

import com.fenreria.sdk.core.DeviceInfo;
import com.fenreria.sdk.core.DomainResolver;
import com.fenreria.sdk.core.RemoteConfig;
import com.fenreria.sdk.core.FenreriaSdk;
import com.google.gson.annotations.SerializedName;

/**
 * 请求基类
 *
 */
public abstract class BaseRequest extends BaseEvent {
    /**
     * Stays null when the SDK holder has no Context at construction time.
     */
    @SerializedName("uid") private String deviceUid;// 设备id
    @SerializedName("os_ver") private String osVersion;// os version，参考remote config中的osVersion
    @SerializedName("app_ver") private String appVersion;// 客户端的版本号，参考remote config中的appVersion

    /**
     * 请求基类
     */
    public BaseRequest() {
        // 领域解析器
        DomainResolver domainResolver = FenreriaSdk.domainResolver;
        // 上下文
        Context context = FenreriaSdk.Holder.INSTANCE.getContext();
        // 上下文可用时
        if (context != null) {
            // 设置deviceUid
            deviceUid = DeviceInfo.getDeviceUid(context);
        }
        // 远程配置
        RemoteConfig config = RemoteConfig.Holder.INSTANCE;
        // 获取os version
        osVersion = config.osVersion;
        // 获取客户端的版本号
        appVersion = config.appVersion;
    }
}
