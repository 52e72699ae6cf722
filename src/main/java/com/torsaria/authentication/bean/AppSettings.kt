package com.torsaria.authentication.bean

import com.google.gson.annotations.SerializedName

/**
 * App配置
 */
data class AppSettings(
    val topnewsDomain: String,//快讯域名
    val sspHost: String,//广告域名
    val reviewing: Boolean,//审核状态总开关
    val reviewings: ReviewSetting,//审核开关配置
    val callingCode: String,//默认国际电话
    val sdkDomain: SdkDomain,//各SDK配置项
    val loginMethods: List<String>,//登录方式
    val shareChannels: List<String>,//分享
    val generalPages: GeneralPages,//各页面配置项
    val newbieGuideNative: GuideConfig?,//新手引导
    val languages: List<LanguageItem>?,//切换语言配置项
    val customConfig: Map<String, Any>? = null,
    @SerializedName("fenreria") val floatAd: FloatAd?//浮窗广告配置
)
