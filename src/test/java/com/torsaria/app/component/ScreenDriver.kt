package com.torsaria.app.component

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.fenreria.stub.AdServer
import com.sun.net.httpserver.HttpServer
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.repository.HomeRepository
import com.torsaria.stub.StatServer
import com.xb.stub.OfferwallServer
import org.robolectric.shadows.ShadowChoreographer
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLStreamHandler
import java.time.Duration
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.AuthSdk
import com.torsaria.stub.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult
import com.torsaria.app.ComposeFrames
import com.torsaria.app.ProcessStart

/** Drives the login, profile and settings screens as a user does, against the backend stand-in (one test class a JVM, as their singletons outlive a test's application). */
abstract class ScreenDriver {
    protected lateinit var backend: BackendServer

    @Before
    fun setUp() {
        ComposeFrames.repost()
        ShadowChoreographer.setPaused(true)
        backend = BackendServer.start()
        System.setProperty("torsaria.backend", backend.baseUrl)
        // the singletons outlive the application of the test before: each test starts logged out
        AuthConfig.loginToken = ""
        AppConfigRepository.setGiftBoxVisible(false)
        AppConfigRepository.isOfferwallReady.value = false
        // the device registers first, as the splash does
        runBlocking { AuthSdk.getInstance().register(hashMapOf()) }
    }

    @After
    fun tearDown() = backend.stop()

    /** Frames come only as the clock moves, so the screens' endless spinners can't keep the looper busy. */
    protected fun step() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    protected fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!cond() && System.currentTimeMillis() < end) {
            step()
            Thread.sleep(10)
        }
        assertTrue(cond())
    }

    protected fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    protected fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    protected fun nodes(activity: Activity): List<SemanticsNode> {
        step()
        return all(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    protected fun texts(activity: Activity) = nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    protected fun fields(activity: Activity) = nodes(activity).filter { SemanticsActions.SetText in it.config }

    protected fun clickables(activity: Activity) = nodes(activity).filter { SemanticsActions.OnClick in it.config }

    protected fun type(node: SemanticsNode, text: String) {
        node.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        step()
    }

    protected fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!()
        step()
    }

    protected val app get() = RuntimeEnvironment.getApplication()

    protected fun buttons(activity: Activity) = clickables(activity).filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }

    protected fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { step() }
    }

    /** Fills number and code on the OTP screen as a user does: number, "send code", the code, submit. */
    protected fun otpStep(screen: Activity, phone: String, code: (Int) -> String) {
        // the area code comes from the server's calling code
        type(fields(screen).first(), phone)
        // "send code" is the first clickable text that is neither a field nor a button (the top bar's back icon shows no text)
        click(clickables(screen).first { SemanticsActions.SetText !in it.config && it.config.getOrNull(SemanticsProperties.Role) == null && SemanticsProperties.Text in it.config })
        waitFor { backend.otpOf("+1$phone") != null }
        type(fields(screen).last(), code(backend.otpOf("+1$phone")!!))
        click(buttons(screen).single())
    }

    protected fun phoneLogin(phone: String): Activity {
        val screen = launch(OtherLoginActivity.createIntent(app, "launch_login"))
        otpStep(screen, phone) { it.toString() }
        waitFor { AuthSdk.getInstance().hasToken() }
        return screen
    }

    protected fun googleLogin(): Activity {
        val login = launch(LoginActivity.createIntent(app))
        // the provider buttons follow the server's login methods: google, facebook, line
        assertEquals(3, buttons(login).size)
        click(buttons(login)[0])
        val signIn = shadowOf(login).nextStartedActivityForResult
        val account = GoogleSignInAccount.zab(
            """{"id":"g-42","tokenId":"google-id-token","email":"ana@example.com","displayName":"Ana Lima","givenName":"Ana",""" +
                """"familyName":"Lima","expirationTime":"4102444800","obfuscatedIdentifier":"o-42","grantedScopes":[]}"""
        )
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        waitFor { AuthSdk.getInstance().hasToken() }
        return login
    }

    /** Starts the process as from the launcher, which creates the manifest's providers (the Facebook SDK's among them), with the Graph stand-in in place. */
    protected fun startFacebookSdk() {
        graph.address
        ProcessStart.launcher()
    }

    /** Facebook's sign-in is not rebuilt: FacebookActivity's result comes back as Facebook returns it, a token with the asked permissions. */
    protected fun facebookSignIn(screen: Activity) {
        var signIn: IntentForResult? = null
        waitFor { signIn = signIn ?: shadowOf(screen).nextStartedActivityForResult?.takeIf { it.intent.component?.className == FacebookActivity::class.java.name }; signIn != null }
        val request = signIn!!.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        val token = AccessToken(FACEBOOK_TOKEN, FacebookSdk.getApplicationId(), "fb-7", request.permissions, null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        shadowOf(screen).receiveResult(signIn!!.intent, Activity.RESULT_OK, Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)))
    }

    private companion object {
        const val FACEBOOK_TOKEN = "fb-access-token"

        /** Facebook's Graph API is not rebuilt: the JVM's https requests come here; "me" with the signed-in token gives its profile. */
        val graph by lazy {
            HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { ex ->
                    val me = ex.requestURI.path.endsWith("/me") && "access_token=$FACEBOOK_TOKEN" in ex.requestURI.rawQuery.orEmpty()
                    val body = (if (me) """{"id":"fb-7","name":"Fay Moss","email":"fay@example.com"}""" else """{"error":{"message":"not served","code":100}}""").toByteArray()
                    ex.sendResponseHeaders(if (me) 200 else 400, body.size.toLong())
                    ex.responseBody.use { it.write(body) }
                }
                start()
                // the JDK's connection, unlike Android's, sends the SDK's chunked GET only with output on
                URL.setURLStreamHandlerFactory { protocol ->
                    if (protocol != "https") null else object : URLStreamHandler() {
                        override fun openConnection(u: URL) = URL("http", "127.0.0.1", address.port, u.file).openConnection().apply { doOutput = true }
                    }
                }
            }
        }
    }

    /** HomeActivity once the splash has loaded the config, with the ad and offerwall stand-ins it talks to. */
    protected fun startHome(offerwall: OfferwallServer = OfferwallServer.start(0)): Activity {
        System.setProperty("offerwall.server", offerwall.baseUrl())
        System.setProperty("fenreria.host", AdServer.start(0).base())
        StatServer.start(0)
        runBlocking { HomeRepository().getConfig {} }
        val home = launch(HomeActivity.newIntent(app))
        waitFor { AppConfigRepository.isOfferwallReady.value }
        return home
    }

    /** Taps the bottom bar's profile tab (the tabs there show icons only). */
    protected fun openProfile(home: Activity) {
        val role = SemanticsProperties.Role
        val bottomTabs = { nodes(home).filter { it.config.getOrNull(role) == Role.Tab && all(it).none { n -> SemanticsProperties.Text in n.config } } }
        // the stand-in config's five tabs; the profile ("personal") tab is the last
        waitFor { bottomTabs().size == 5 }
        click(bottomTabs().last())
    }
}
