/*
 * Relays login, phone-binding and share results to callbacks that fire once, and forwards routing
 * and statistics calls to functions supplied by the host. Each result is emitted into a StateFlow.
 * A collector started by setAction on the main dispatcher then runs every callback in the matching
 * map, clears that map and resets the flow to LISTENING. Callbacks therefore need to be registered
 * before the result arrives. Callbacks keyed by ActionName are run synchronously by
 * notifyActionState and removed once used.
 */
package com.torsaria.authentication.web

import android.content.Context
import com.syvenia.widget.webview.JSRequestData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object ActionController {
    /**
     * 登录结果Action
     */
    private val loginState: MutableStateFlow<ActionCode> = MutableStateFlow(ActionCode.LISTENING)

    /**
     * 绑定手机号结果Action
     */
    private val bindPhoneState: MutableStateFlow<ActionCode> = MutableStateFlow(ActionCode.LISTENING)

    /**
     * 广场分享结果Action
     */
    private val shareState: MutableStateFlow<ActionCode> = MutableStateFlow(ActionCode.LISTENING)

    /**
     * Stays null until setAction runs, and while it is null recordApiStat and openRouteLink do
     * nothing.
     */
    var authAction: AuthAction? = null

    private val actionState: MutableStateFlow<ActionCode> = MutableStateFlow(ActionCode.LISTENING)

    /**
     * Keys are names chosen by the caller, and registering an existing name replaces its earlier
     * callback.
     */
    private val loginMap: HashMap<String, (ActionCode) -> Unit> = hashMapOf()

    private val bindMap: HashMap<String, (ActionCode) -> Unit> = hashMapOf()

    private val shareMap: HashMap<String, (ActionCode) -> Unit> = hashMapOf()

    private val actionMap: HashMap<ActionName, (ActionCode, data:Any?) -> Unit> = hashMapOf()

    /**
     * Each call starts three more collectors on the main dispatcher; StateFlow collection never
     * completes, so they last for the life of the process.
     */
    fun setAction(action: AuthAction) {
        authAction = action
        CoroutineScope(Dispatchers.Main).launch {
            bindPhoneState.collect {
                // LISTENING is the idle value that each notify function restores, so it is skipped
                // rather than passed to callbacks.
                if (it != ActionCode.LISTENING) {
                    notifyBindState(it)
                }
            }
        }
        CoroutineScope(Dispatchers.Main).launch {
            loginState.collect {
                if (it != ActionCode.LISTENING) {
                    notifyLoginState(it)
                }
            }
        }
        CoroutineScope(Dispatchers.Main).launch {
            shareState.collect {
                if (it != ActionCode.LISTENING) {
                    notifyShareState(it)
                }
            }
        }
    }

    enum class ActionCode {
        SUCCESS,
        FAIL,
        LISTENING
    }

    enum class ActionName {
        REWARD_CACHE,
        REWARD_SHOW,
        POPUP_BANNER_SHOW
    }

    private fun notifyLoginState(actionCode: ActionCode) {
        try {
            // If one callback throws, the rest are skipped, but the finally block still clears the
            // map.
            loginMap.forEach {
                it.value(actionCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            loginMap.clear()
            // StateFlow only delivers changed values, so without this reset a second SUCCESS in a
            // row would never reach the collector.
            loginState(ActionCode.LISTENING)
        }
    }

    private fun notifyBindState(actionCode: ActionCode) {
        try {
            bindMap.forEach {
                it.value(actionCode)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            bindMap.clear()
            bindPhoneState(ActionCode.LISTENING)
        }
    }

    private fun notifyShareState(actionCode: ActionCode) {
        try {
            shareMap.forEach {
                it.value(actionCode)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            shareMap.clear()
            shareState(ActionCode.LISTENING)
        }
    }

    fun notifyActionState(actionName: ActionName, actionCode: ActionCode, data:Any? = null) {
        try {
            // Runs on the caller's thread, unlike the flow-based results; a name with no
            // registered callback does nothing.
            actionMap[actionName]?.invoke(actionCode, data)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Removing the entry makes each registration fire at most once, even if its callback
            // threw.
            actionMap.remove(actionName)
        }
    }

    fun loginState(actionCode: ActionCode) {
        // The emit is launched rather than awaited, so the collector sees the value after this
        // function has returned.
        CoroutineScope(Dispatchers.Main).launch {
            loginState.emit(actionCode)
        }
    }

    fun bindPhoneState(actionCode: ActionCode) {
        CoroutineScope(Dispatchers.Main).launch {
            bindPhoneState.emit(actionCode)
        }
    }

    fun shareState(actionCode: ActionCode) {
        CoroutineScope(Dispatchers.Main).launch {
            shareState.emit(actionCode)
        }
    }

    fun registerLoginAction(name: String, onCallback: (ActionCode) -> Unit) {
        loginMap[name] = onCallback
    }

    fun registerBindAction(name: String, onCallback: (ActionCode) -> Unit) {
        bindMap[name] = onCallback
    }

    fun registerShareAction(name: String, onCallback: (ActionCode) -> Unit) {
        shareMap[name] = onCallback
    }

    fun registerAction(name: ActionName, onCallback: (actionCode: ActionCode,data:Any?) -> Unit) {
        actionMap[name] = onCallback
    }

    fun recordApiStat(data:HashMap<String,Any>){
        // Statistics are handed to the host on the Default dispatcher, off the caller's thread.
        CoroutineScope(Dispatchers.Default).launch {
            authAction?.recordApiStat?.invoke(data)
        }
    }

    fun openRouteLink(context: Context,url:String){
        // Runs directly on the caller's thread with the given context.
        authAction?.openRouteLink?.invoke(context,url)
    }

    /**
     * Bundles the functions the host supplies for routing, ads and statistics.
     */
    data class AuthAction(
        //内部跳转方法
        val openRouteLink: (context: Context, pageTo:String) -> Unit,
        //内部插屏广告展示方法
        val showInterstitialsAd: (iJSRequestData: JSRequestData) -> Unit,
        val showRewardVideoAd: (pageName: String) -> Unit,
        val checkHasCacheVideo:(pageName: String) -> Unit,
        val showPopupBannerAd: () -> Unit,
        val recordApiStat:(data: HashMap<String, Any>) -> Unit,
    )
}
