/*
 * Entry point for sign-in and account work, kept as one shared instance that reads and writes
 * login data in AuthConfig and sends requests through a lazily built AuthRepository. It covers
 * several sign-in routes: Facebook, Google, LINE, mobile with OTP, device registration, account
 * binding and FCM token upload. Most network methods pass caller callbacks to config or handler
 * objects that are applied to the repository call. mContext must be assigned before register or
 * fetchInstallationId runs. The LINE and Google launchers must be set before their login methods
 * are called. Facebook login and binding first wait on the Facebook SDK for a token and a profile,
 * and only then reach the server.
 */
package com.torsaria.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.torsaria.authentication.bean.RegisterBean
import com.torsaria.authentication.bean.UserBean
import com.torsaria.authentication.login.FacebookGraphCallback
import com.torsaria.authentication.login.FacebookLoginCallback
import com.torsaria.authentication.net.AuthRepository
import com.torsaria.authentication.net.bindSdkRequest
import com.torsaria.authentication.net.NetManager
import com.torsaria.authentication.web.ActionController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.gson.Gson
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.auth.LineAuthenticationConfig
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.torsaria.support.net.ApiCallBuilder
import com.torsaria.support.utils.DeviceUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AuthSdk {

    /**
     * The repository is built by NetClientFactory on the first read of authRepository, and that
     * same object is returned on every later read.
     */
    private val lazyService = lazy(NetClientFactory)
    val authRepository: AuthRepository
        get() = lazyService.value

    /**
     * A replay of 1 with no extra buffer means each new collector at once receives the most recent
     * value emitted, if there is one.
     */
    val tokenFlow = MutableSharedFlow<String>(1, 0)
    val loginStateFlow = MutableSharedFlow<String>(1, 0)
    val boolFlow = MutableSharedFlow<Boolean>(1, 0)

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. In register
     * that exception lands in the catch blocks, so androidId becomes "" and the login state falls
     * back to setLoginState(null).
     */
    lateinit var mContext: Context
    /**
     * Prints the stack trace of any uncaught coroutine failure in a scope where this handler is
     * installed.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
    }

    companion object {
        /**
         * Built by AuthSdkFactory on the first getInstance call, so every caller shares one
         * AuthSdk and its flows and launchers.
         */
        private val lazyInstance: Lazy<AuthSdk> = lazy(AuthSdkFactory)

        @JvmStatic
        fun getInstance(): AuthSdk {
            return lazyInstance.value
        }
    }

    /**
     * 上传FCM token
     */
    suspend fun uploadFcmToken(
        onSuccess: () -> Unit = {},
        onError: () -> Unit = {}
    ) {
        // All three conditions must hold, or nothing is sent and neither callback runs. For
        // example, a stored token with a blank uid returns silently.
        if (AuthConfig.fcmToken.isNotBlank()
            && AuthConfig.uid.isNotBlank()
            && AuthConfig.fcmTokenChanged
        ) {
            // Builds the nested body {"data": {"device_info": {"fcm_token": token}}}.
            val deviceInfo = HashMap<String, Any>()
            deviceInfo.put("fcm_token", AuthConfig.fcmToken)
            val data = HashMap<String, Any>()
            data.put("device_info", deviceInfo)
            val params = HashMap<String, Any>()
            params.put("data", data)
            authRepository.updateDeviceInfo(params, ReportDataConfigurer(this, onSuccess, onError))
        }
    }

    /**
     * A failure to read the id resumes with "", so callers get an empty string instead of an
     * exception.
     */
    suspend fun fetchInstallationId(): String = suspendCoroutine { cont ->
        DeviceUtils.getInstallationId(
            mContext,
            IdResumeCallback(cont),
            { cont.resume("") }
        )
    }

    fun getUserBean(): UserBean {
        return AuthConfig.user
    }

    fun getMobilePhone(): String {
        // Gives "" when the account or its phone is null.
        return getUserBean().account?.mobilePhone ?: ""
    }

    /**
     * 是否facebook登录
     */
    fun isFacebookLogined(): Boolean {
        // True only when the flag converts to 1. A null account or flag counts as not logged in.
        return getUserBean().account?.facebookLogined?.toInt() == 1
    }

    /**
     * 是否google登录
     */
    fun isGoogleLogined(): Boolean {
        return getUserBean().account?.googleLogined?.toInt() == 1
    }

    /**
     * 是否line登录
     */
    fun isLineLogined(): Boolean {
        return getUserBean().account?.lineLogined?.toInt() == 1
    }

    /**
     * 是否登录
     */
    fun hasToken(): Boolean {
        // Null, empty or whitespace-only tokens all count as having no login.
        return !AuthConfig.loginToken.isNullOrBlank()
    }

    /**
     * Both stay null until the host assigns them. The login methods below check them.
     */
    var lineLoginLauncher: ActivityResultLauncher<Intent>? = null
    var googleSignInLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Line登录方法
     */
    @Throws(Exception::class)
    fun loginWithLine(context: Context, channelId: String) {
        // Only the profile scope is requested from LINE.
        val params = LineAuthenticationParams.Builder()
            .scopes(listOf(Scope.PROFILE))
            .build()
        val config = LineAuthenticationConfig.Builder(channelId, context).build()
        val intent = LineLoginApi.getLoginIntent(context, config, params)
        // The intent is built before the null check, so a missing launcher still creates the
        // intent and then throws.
        lineLoginLauncher?.let { it.launch(intent) }
        if (lineLoginLauncher == null) {
            throw Exception("You must call registerLineLogin first in onCreate!")
        }
    }

    /**
     * 谷歌登录方法
     */
    @Throws(Exception::class)
    fun loginWithGoogle(activity: Activity, serverClientId: String) {
        // Asks Google for an ID token issued for serverClientId, plus the user's email.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(serverClientId)
            .requestEmail().build()

        val gsc: GoogleSignInClient = GoogleSignIn.getClient(activity, gso)
        googleSignInLauncher?.let { it.launch(gsc.signInIntent) }
        if (googleSignInLauncher == null) {
            throw Exception("You must call registerGoogleSignIn first in onCreate!")
        }
    }

    /**
     * 手机绑定
     */
    suspend fun bindMobile(
        phone: String,
        otpCode: String,
        unbindOtpCode: String?,
        onFailure: (message: String) -> Unit,
        onSuccess: () -> Unit
    ) {
        // otpCode and unbindOtpCode must parse as Int. Otherwise the repository is never called and
        // bindPhoneState is set to FAIL.
        try {

            // Any exception thrown by the repository call itself also ends in the catch below,
            // with the same FAIL state and message.
            authRepository.bindPhone(
                phone,
                otpCode.toInt(),
                unbindOtpCode?.toInt()
            ) {
                // Here this is the request builder, and the handlers get the SDK instance and the
                // caller's callbacks.
                this.onSuccess(PhoneBindSuccessHandler(this@AuthSdk, onSuccess))
                this.onError(PhoneBindFailHandler(onFailure))
            }
        } catch (e: Exception) {
            ActionController.bindPhoneState(ActionController.ActionCode.FAIL)
            onFailure("data input error")
        }
    }

    /**
     * loginWithMobile
     */
    suspend fun loginWithMobile(
        phone: String,
        idc: String,
        onError: (msg: String) -> Unit,
        onNeedOTP: () -> Unit
    ) {
        try {
            // A non-numeric idc such as "+62" throws before the request, which gives onError("data
            // input error").
            authRepository.loginWithMobile(
                phone,
                idc.toInt()
            ) {
                LoginWithMobileConfig(onNeedOTP, onError).invoke(this)
            }
        } catch (e: Exception) {
            onError("data input error")
        }
    }

    /**
     * otpVerify
     */
    suspend fun otpVerify(
        phone: String,
        otp: String,
        onError: (msg: String) -> Unit,
        onVerify: () -> Unit
    ) {
        try {
            // The OTP is sent as an Int, so leading zeros are lost: "0123" goes out as 123.
            authRepository.otpVerify(
                phone,
                otp.toInt()
            ) {
                OtpVerifyConfig(onVerify, onError).invoke(this)
            }
        } catch (e: Exception) {
            onError("data input error")
        }
    }

    /**
     * 不设置取默认值
     */
    fun setLoginState(value: String? = null) {
        // The value is chosen in order: the argument, then the stored installation id, then "".
        // For example, setLoginState(null) with no installation id stores "".
        val loginStateValue = value ?: AuthConfig.installationId ?: ""
        AuthConfig.loginStateValue = loginStateValue
    }


    /**
     *  注册方法
     */
    suspend fun register(
        params: HashMap<String, String>?,
        config: (ApiCallBuilder<RegisterBean>.() -> Unit)? = null,

        ) {
        // Stays null when params is null or has no "country" key. It is reused below for
        // debug_country.
        var countryCode: String? = null
        try {
            countryCode = params?.get("country")

            if (!TextUtils.isEmpty(countryCode)) {
                // 和之前的数据不一样，则清空
                if (countryCode != AuthConfig.countryCode) {

                    // 更新Uid
                    AuthConfig.uid = ""


                    AuthConfig.loginToken = ""

                    val host = params?.get("host")
                    // A host in params is applied only together with a country change.
                    if (host != null) {
                        NetManager.setHost(host)
                    }
                    AuthConfig.countryCode = countryCode ?: ""
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val androidId = try {
                // "android_id" is the key behind Settings.Secure.ANDROID_ID. A failure here leaves
                // androidId as "".
                Settings.Secure.getString(mContext.contentResolver, "android_id")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            AuthConfig.androidId = androidId ?: ""
            // The device's language and country go with the pages' user info.
            initLocale(mContext)
            // An empty id from fetchInstallationId is a non-null value, so setLoginState stores ""
            // and does not fall back to AuthConfig.installationId.
            setLoginState(fetchInstallationId())
        } catch (e: Exception) {
            // Any exception in this block, including from initLocale, still leaves a login state
            // set from the fallback chain.
            setLoginState(null)
            e.printStackTrace()
        }
        val fcmToken = AuthConfig.fcmToken
        val b  = HashMap<String, Any>()
        b.put("fcm_token", fcmToken)
        // Sent whenever params held a "country" entry, even an empty string, because only null is
        // skipped.
        if (countryCode != null) {
            b.put("debug_country", countryCode)
        }

        // manual_language goes out only when a non-blank value is stored.
        if (AuthConfig.manualLanguage.isNotBlank()) {
            b.put("manual_language", AuthConfig.manualLanguage)
        }
        // The answer is stored by RegisterConfig, then handed to the caller's config when given.
        authRepository.register(b) {
            // When config is null, the forwarding lambda does nothing, so only RegisterConfig
            // handles the answer.
            RegisterConfig({ config?.invoke(it) }, this@AuthSdk).invoke(this)
        }
    }

    /**
     * 带返回值的FB方法
     */
    suspend fun fbSdkLogin(
        activity: Activity,
        callbackManager: CallbackManager,
        onError: (msg: String?) -> Unit,
        onSuccess: (accunt: String, info: Map<String, Any>) -> Unit
    ) {
        // Start the Facebook login and wait for the access token
        val accessToken = suspendCoroutine<AccessToken?> { cont ->
            LoginManager.getInstance().registerCallback(callbackManager, FacebookLoginCallback(cont))
            // Requests the public profile and email read permissions.
            val permissions: MutableList<String> = ArrayList()
            permissions.add("public_profile")
            permissions.add("email")
            LoginManager.getInstance().logInWithReadPermissions(activity, permissions)
        }
        // A missing token ends with onError(null), and no profile request is made.
        if (accessToken == null) {
            onError(null)
            return
        }

        // Request the user's profile with the access token
        val jsonData = suspendCancellableCoroutine<JSONObject?> { cont ->
            val request = GraphRequest.newMeRequest(accessToken, FacebookGraphCallback(cont))
            val parameters = Bundle()
            // The profile fields asked for, including a large picture.
            parameters.putString(
                "fields",
                "id,name,link,email,gender,birthday,picture.type(large)"
            )
            request.parameters = parameters
            request.executeAsync()
        }
        // A missing profile also ends with onError(null), even though the token was obtained.
        if (jsonData == null) {
            onError(null)
            return
        }

        // Gson turns the JSON into a map. For an Any value type it turns JSON numbers into Double.
        val graphObject: Map<String, Any> = Gson().fromJson(jsonData.toString(), ProfileInfoMapType().type)
        // The caller gets the raw Facebook access token string, not a server token.
        onSuccess(accessToken.token, graphObject)
    }



    /**
     * 上传FB方法
     */
    suspend fun uploadFacebookInfo(
        type: String,
        input_token: String,
        graphObject: Map<String, Any>,
        onError: (String) -> Unit,
        onSuccess: () -> Unit
    ) {
        // Builds {"platform": type, "data": {"input_token": token, "graph_object": profile}}.
        var d = HashMap<String, Any>()
        d.put("platform", type)

        var c  = HashMap<String, Any>()
        c.put("input_token", input_token)
        c.put("graph_object", graphObject)
        d.put("data", c)

        authRepository.thirdPartyLogin(d) {
            this.onSuccess {
                onSuccess()
            }
            this.onError {
                // The server's error detail is dropped, so the caller always gets "".
                onError("")
            }
        }
    }

    /**
     * 登录FB方法
     */
    suspend fun loginWithFaceBook(
        activity: Activity,
        callbackManager: CallbackManager,
        onError: (msg: String?) -> Unit,
        onSuccess: () -> Unit
    ) {

        try {
            // The login runs in a separate Main scope and is joined, so a timeout stops only the
            // wait, not that job; on a timeout the job is cancelled and the callback unregistered
            // so that a late result is not handled.
            var job: Job? = null
            // Waits at most 20000 ms (20 seconds). The block returns "" only when the joined login
            // job finishes in time.
            val result = withTimeoutOrNull(20000L) {
                job = CoroutineScope(Dispatchers.Main).launch {
                    // The 20-second timeout covers only the Facebook dialog and the profile
                    // request; LoginTokenLauncher uploads in its own coroutine that is not joined,
                    // so it can finish after the timeout has passed. It stores the answer and
                    // tells the waiting page.
                    LoginWithFacebookCoroutine(this@AuthSdk, activity, callbackManager, onError, onSuccess).login()
                }
                job?.join()
                ""
            }
            // Timed out: cancel the login and drop the pending Facebook login callback
            if (result == null) {
                // These three steps run in order: stop the job, stop Facebook from delivering into
                // it, then report a null error.
                job?.cancel()
                LoginManager.getInstance().unregisterCallback(callbackManager)
                onError(null)
            }
        } catch (e: Exception) {
            // Exceptions thrown here, outside the launched job, mark the login as failed and pass
            // their message on.
            ActionController.loginState(ActionController.ActionCode.FAIL)
            e.printStackTrace()
            onError(e.message)
        }
    }

    /**
     * 绑定第三方账号 (LINE): the SDK's token and profile go to the bind endpoint.
     */
    suspend fun tokenFlow(
        codeName: String,
        accessToken: String,
        loginData: HashMap<String, Any>,
        onFailure: (String?) -> Unit,
        onSuccess: () -> Unit
    ) {
        // Unlike uploadFacebookInfo, this body is tagged with source "SDK".
        val params = hashMapOf<String, Any>(
            "platform" to codeName,
            "source" to "SDK",
            "data" to hashMapOf("input_token" to accessToken, "graph_object" to loginData)
        )
        // BindSdkConfig receives the outcome of the bindSdkRequest call, which handle runs.
        authRepository.handle(BindSdkConfig(onSuccess, onFailure)) { authRepository.bindSdkRequest(params) }
    }

    /**
     * 绑定FB方法
     */
    suspend fun bindWithFaceBook(
        activity: Activity,
        callbackManager: CallbackManager,
        onError: (msg: String?) -> Unit,
        onSuccess: () -> Unit
    ) {
        try {
            // The bind runs in a separate Main coroutine that is not joined, so this method
            // returns before the server answers. Unlike the login path, there is no timeout here.
            fbSdkLogin(activity, callbackManager, { onError(it) }) { token, profileInfoMap ->
                CoroutineScope(Dispatchers.Main).launch {
                    // Sets the Facebook-bound flag once the server has the account.
                    FacebookBindSuspend(this@AuthSdk, token, profileInfoMap, { onError(it) }, onSuccess)()
                }
            }
        } catch (e: Exception) {
            // Only exceptions thrown while waiting on Facebook reach here. Failures inside the
            // launched bind coroutine do not.
            e.printStackTrace()
            onError.invoke(e.message)
        }

    }


}
