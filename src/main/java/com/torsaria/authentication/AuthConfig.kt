/*
 * Holds the SDK's shared device, app and session values in one singleton. Fixed facts such as
 * package, version, screen size, network and locale are read once from AuthSdk's context when the
 * object loads. Values under a PrefDelegate key are read and written through that delegate on each
 * access. Compose MutableState fields and refreshFlow let UI code observe changes. The user and
 * the language list are stored as Gson JSON strings under their own keys and decoded again on
 * every read.
 */
package com.torsaria.authentication

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import com.torsaria.authentication.bean.LanguageItem
import com.torsaria.authentication.bean.UserBean
import com.torsaria.support.utils.FileUtil
import com.torsaria.support.utils.PrefDelegate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableSharedFlow
import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.TimeZone
import java.util.UUID

/**
 * Every property below is computed once, in declaration order, on the first access to AuthConfig,
 * so AuthSdk.getInstance() and its mContext must be ready before then. Any exception thrown by an
 * initializer aborts loading the whole object.
 */
object AuthConfig {
    var extras: Map<String, Any?>? = null
    var isPayloadUse: Boolean = false

    //用户识别的主键
    var uid: String by PrefDelegate("uid", "")
    var googleId: String by PrefDelegate("googleId", "")
    var androidId: String by PrefDelegate("androidId", "")
    private const val KEY_INSTALLATION = "INSTALLATION_UUID"
    /**
     * Locks on FileUtil so only one thread at a time can check for and create the file. On the
     * first run a random UUID is written to filesDir, and later runs read the same value back. Any
     * failure is rethrown as RuntimeException, so AuthConfig then fails to load.
     */
    val installationId: String? = synchronized(FileUtil) {
        try {
            val installation = File(AuthSdk.getInstance().mContext.filesDir, KEY_INSTALLATION)
            if (!installation.exists()) {
                val uuid = UUID.randomUUID().toString()
                FileUtil.writeText(installation, uuid)
                uuid
            } else {
                FileUtil.readText(installation)
            }
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
    /**
     * Declared nullable, but the delegate's default is the empty string rather than null.
     */
    var loginToken: String? by PrefDelegate<String?>("loginToken", "")
    val packageName: String = AuthSdk.getInstance().mContext.packageName
    /**
     * The label is looked up through this app's own package name. A NameNotFoundException gives ""
     * instead of failing the object's load.
     */
    val appName: String = AuthSdk.getInstance().mContext.packageManager.run {
        try {
            getApplicationLabel(
                getApplicationInfo(
                    AuthSdk.getInstance().mContext.applicationInfo.packageName,
                    0
                )
            ) as String
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }
    /**
     * A null versionName becomes "". An exception from getPackageInfo is not caught here.
     */
    val appVersion: String = AuthSdk.getInstance().mContext.packageManager.getPackageInfo(
        AuthSdk.getInstance().mContext.packageName,
        PackageManager.GET_CONFIGURATIONS
    ).versionName ?: ""

    @SuppressLint("MissingPermission")
    val wifiBssid: String = run {
        val wifiManager = AuthSdk.getInstance().mContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val connectionInfo = try {
            wifiManager.connectionInfo
        } catch (e: SecurityException) {
            "utils:".plus(e.message)
            null
        }
        var address: String? = ""
        if (connectionInfo != null) {
            address = connectionInfo.bssid
        }
        address ?: ""
    }
    val ipAddress: String = run {
        var sIP = ""
        try {
            outer@ for (networkInterface in NetworkInterface.getNetworkInterfaces()) {
                val enumIpAddress = networkInterface.inetAddresses
                while (enumIpAddress.hasMoreElements()) {
                    val inetAddress = enumIpAddress.nextElement()
                    if (inetAddress is Inet4Address) {
                        if (!inetAddress.isLoopbackAddress) {
                            sIP = inetAddress.hostAddress ?: break@outer
                            break@outer
                        }
                    }
                }
            }
        } catch (ex: SocketException) {
            ex.printStackTrace()
        }
        sIP
    }
    /**
     * Read once from TelephonyManager. Neither this value nor networkOperator (the numeric
     * MCC+MNC) is refreshed later.
     */
    val networkOperatorName: String = AuthSdk.Companion.let {
        (AuthSdk.getInstance().mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
    }
    val networkOperator: String = AuthSdk.Companion.let {
        (AuthSdk.getInstance().mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperator
    }

    // wifi是否连接
    @Suppress("DEPRECATION")
    val isWifiConnected: Boolean =
        (AuthSdk.getInstance().mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
    // 屏幕宽度
    val screenWidth: Int = AuthSdk.getInstance().mContext.resources.displayMetrics.widthPixels
    // 屏幕高度
    val screenHeight: Int = AuthSdk.getInstance().mContext.resources.displayMetrics.heightPixels
    // 生产设备的厂商 如 HUAWEI vivo
    val manufacturer: String = Build.MANUFACTURER

    //手机型号
    val model: String = Build.MODEL
    //时区
    val timeZoneId: String? = TimeZone.getDefault().id
    //安卓版本
    val androidVersion: String? = "android_".plus(Build.VERSION.RELEASE)
    //安装来源
    val installerPackage: String =
        AuthSdk.getInstance().mContext.packageManager.getInstallerPackageName(AuthSdk.getInstance().mContext.packageName) ?: ""
    private val isRooted: Boolean = try {
        File("/system/bin/su").exists() || File("/system/xbin/su").exists()
    } catch (e: Exception) {
        false
    }
    var product: String by PrefDelegate("product", "")
    var countryCode: String by PrefDelegate("countryCode", "")
    @JvmField
    var deviceLanguage = ""
    @JvmField
    var deviceCountry = ""
    @JvmField
    var appLanguage = ""
    @Suppress("DEPRECATION")
    var localeCountry: String = AuthSdk.getInstance().run {
        try {
            mContext.resources.configuration.locale.country
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
    var manualLanguage: String by PrefDelegate("manualLanguage", "")

    // 启动时再读取一次，结果不保存
    init {
        AuthSdk.getInstance().mContext.resources.displayMetrics.widthPixels
        AuthSdk.getInstance().mContext.resources.displayMetrics.heightPixels
        // Only SocketException is caught, so any other exception thrown here aborts loading the
        // object.
        try {
            outer@ for (networkInterface in NetworkInterface.getNetworkInterfaces()) {
                val enumIpAddress = networkInterface.inetAddresses
                while (enumIpAddress.hasMoreElements()) {
                    val inetAddress = enumIpAddress.nextElement()
                    if (inetAddress is Inet4Address && !inetAddress.isLoopbackAddress) {
                        inetAddress.hostAddress
                        break@outer
                    }
                }
            }
        } catch (ex: SocketException) {
            ex.printStackTrace()
        }
    }

    // 当前网络类型，无网络为 -1
    @Suppress("DEPRECATION")
    var networkType: Int =
        (AuthSdk.getInstance().mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.type ?: -1
    var fcmToken: String by PrefDelegate("fcmToken", "")
    var fcmTokenChanged: Boolean by PrefDelegate("fcmTokenChanged", false)

    // A token that differs from the stored one is kept and marked for upload.
    var cachedFcmToken: String
        get() = fcmToken
        set(value) {
            // If the stored token is "a", writing "a" does nothing. Writing "b" stores "b" and
            // sets fcmTokenChanged to true. This setter never clears the flag.
            if (value != fcmToken) {
                fcmToken = value
                fcmTokenChanged = true
            }
        }
    var loginStateValue: String by PrefDelegate("loginStateValue", "")

    /**
     * Each state is seeded once, from the AuthSdk call shown, at the moment AuthConfig loads.
     * After that it changes only when code assigns its value.
     */
    val mobilePhoneState = mutableStateOf(AuthSdk.getInstance().isFacebookLogined())
    val ipInfoState = mutableStateOf(AuthSdk.getInstance().hasToken())
    val networkOperatorState = mutableStateOf(AuthSdk.getInstance().isGoogleLogined())
    val networkOperatorNameState = mutableStateOf(AuthSdk.getInstance().isLineLogined())
    val appVersionState = mutableStateOf(AuthSdk.getInstance().getMobilePhone())
    val pendingState = mutableStateOf("")

    var speedVersionTag = "speedversion"
    var googleTag = "google"
    var afFlag: Boolean by PrefDelegate("AfDataFlag", false)
    var afStatusData: String by PrefDelegate("afStatusData", "")
    var callingCode: String by PrefDelegate("callingCode", "")
    var cashOutPage: String by PrefDelegate("cashOutPage", "")
    var invitePage: String by PrefDelegate("invitePage", "")
    var inviteCodePage: String by PrefDelegate("inviteCodePage", "")

    /**
     * Single backing state for both loginMethods and stringItems. A write through loginMethods is
     * therefore visible through stringItems, and Compose readers of either are notified.
     */
    private val stringItemsState = mutableStateOf(listOf<String>())

    // The login methods the server offers; written by the register answer.
    var loginMethods: List<String>
        get() = stringItemsState.value
        set(value) {
            stringItemsState.value = value
        }
    /**
     * Read-only view of the same list that loginMethods writes.
     */
    val stringItems: List<String> by stringItemsState
    val itemsState = mutableStateOf(listOf<String>())
    // Set once the register answer has been stored.
    var ready = false
    // Turns the fenreria ad SDK off; nothing in this version turns it on.
    var isFenreriaDisabled = false
    var appsFlyerParams: Map<String, Any>? = null
    var loaded = true
        set(value) {
            field = value
        }
    /**
     * A replay of 1 means a new collector immediately receives the latest emitted value.
     */
    val refreshFlow = MutableSharedFlow<Boolean>(1)
    var debugCountry: String by PrefDelegate("debugCountry", "")
    var debugOrganic: Boolean by PrefDelegate("debugOrganic", false)

    //当前的用户的信息
    var user: UserBean
        set(value) = setUser(value)
        get() {
            // Decodes the stored JSON into a new UserBean on every read. Changing the returned
            // object stores nothing until it is assigned back to user. Blank JSON or a parse error
            // yields an empty UserBean.
            return try {
                val json by PrefDelegate("UserBean", "")
                if (json.isNullOrBlank()) {
                    UserBean()
                } else {
                    Gson().fromJson(json, UserBean::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                UserBean()
            }
        }

    /**
     * Exposed to Java as storeUser. Passing null writes "", which the getter then reads back as an
     * empty UserBean.
     */
    @JvmName("storeUser")
    fun setUser(user: UserBean?) {
        var json by PrefDelegate("UserBean", "")
        json = if (user == null) "" else Gson().toJson(user)
    }

    var multiLanguages: List<LanguageItem>
        get() {
            // An empty stored string or a Gson failure returns a new empty ArrayList. A non-empty
            // string is parsed as a list of LanguageItem through the TypeToken.
            try {
                val json by PrefDelegate("multiLanguages", "")
                if (json.isNotEmpty()) {
                    return Gson().fromJson(
                        json,
                        object : TypeToken<List<LanguageItem>>() {}.type
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ArrayList()
        }
        set(value) {
            var json by PrefDelegate("multiLanguages", "")
            // Replaces the whole stored list. The getter parses it again on every read.
            json = Gson().toJson(value)
        }
}
