/*
 * Shows the dashboard body: a web page of the account dashboard when the user is logged in,
 * otherwise a sign-in prompt. DashboardContent watches the model's isLoggedIn state and switches
 * between the two branches whenever it changes. In the logged-in branch it asks the model for the
 * page URL once, then renders AuthenticatedView, which reports page loads and main-frame HTTP
 * errors back to the model. In the logged-out branch LogoutContent calls signOut and then launches
 * the identity flow; a failed result with no connection brings up a no-internet dialog. On every
 * resume the model's subScribeProfile is called, and the RSN market changes insets, fonts and
 * colors.
 */
package com.cylara.news.news.dashboard

import android.app.Activity
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.cylara.identity.android.integration.IdentityContract
import com.cylara.news.core.other.UrlHelper
import com.cylara.news.extension.hasInternetConnection
import com.cylara.news.ui.compose.ComposeBaseWebView
import com.cylara.news.ui.compose.ComposeBaseWebViewClient
import com.cylara.news.ui.compose.theme.arthouseFontFamily
import com.cylara.news.ui.compose.theme.getButtonTextStyle
import com.cylara.news.ui.compose.theme.publicoFontFamily
import com.cylara.news.ui.compose.theme.robotoFontFamily
import com.cylara.news.utils.DialogUtil
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Wraps ComposeBaseWebView with a client built on the given UrlHelper and forwards two web view
 * callbacks to the caller's lambdas.
 */
@Composable
fun AuthenticatedView(
    url: String,
    helper: UrlHelper,
    onPageLoaded: () -> Unit,
    onPageError: () -> Unit
) {
    ComposeBaseWebView(
        url = url,
        modifier = Modifier.fillMaxSize(),
        composeBaseWebViewClient = object : ComposeBaseWebViewClient(helper) {
            override fun onPageFinished(view: WebView?, url: String?) {
                // The base client's handling runs first, so onPageLoaded is only called after it
                // has finished.
                super.onPageFinished(view, url)
                onPageLoaded()
            }

            // Only an HTTP error on the main page reports the page as failed. Errors on
            // sub-resources are ignored.
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                // A null request compares as not equal to true, so it is treated as a sub-resource
                // and ignored.
                if (request?.isForMainFrame == true) {
                    onPageError()
                }
            }
        }
    )
}

@Composable
internal fun DashboardContent(
    model: DashboardComposeViewModel,
    helper: UrlHelper,
) {
    // Collected as Compose state, so a login or logout recomposes the box and swaps the web view
    // for the sign-in prompt or back.
    val showWeb = model.isLoggedIn.collectAsState()

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Only the RSN market pads the content away from system bars and cutouts; other markets draw
    // edge to edge.
    val modifier = if (MarketUtils.isRsnMarket()) {
        Modifier
            .fillMaxSize()
            .safeDrawingPadding()
    } else {
        Modifier.fillMaxSize()
    }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Fires on every ON_RESUME, including the return from the identity activity that
        // LogoutContent launches.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            model.subScribeProfile()
        }

        if (showWeb.value) {
            // Remembered only inside the logged-in branch, so leaving it drops the URL and a later
            // login starts again from null and fetches again.
            var webUrl by remember { mutableStateOf<String?>(null) }
            // Keyed on Unit, so it runs once each time this branch enters composition, not on
            // every recomposition.
            LaunchedEffect(Unit) {
                webUrl = model.getWebUrl(coroutineScope)
            }

            // Until the URL arrives, nothing is drawn inside the box.
            webUrl?.let {
                Timber.d("DashboardUrl - $it")
                AuthenticatedView(
                    url = it,
                    helper = helper,
                    onPageLoaded = { model.onLoaded() },
                    onPageError = {
                        model.onError(context)
                    }
                )
            }
        } else {
            LogoutContent(
                onSignOut = {
                    model.signOut()
                },
                onResult = { result ->
                    if (result.resultCode != Activity.RESULT_OK) {
                        if (!context.hasInternetConnection()) {
                            // Launched on the remembered scope, so it is cancelled if
                            // DashboardContent leaves composition.
                            coroutineScope.launch {
                                DialogUtil.showInternetNotAvailableDialog(context)
                            }
                        }
                    }
                }
            )
        }
    }
}

/**
 * Sign-in prompt: an image, a title, a body line and a full-color button, styled per market, with
 * the identity launcher's result passed straight to onResult.
 */
@Composable
fun LogoutContent(onSignOut: () -> Unit, onResult: (ActivityResult) -> Unit) {
    val isRsnMarket = MarketUtils.isRsnMarket()

    // Registered during composition and kept across recompositions; launching it starts the
    // IdentityContract flow and delivers its ActivityResult.
    val launcher = rememberLauncherForActivityResult(
        contract = IdentityContract(),
        onResult = { onResult(it) }
    )

    // Width is capped by a dimension resource while children stay centered, so on wide screens the
    // prompt does not stretch.
    Column(
        Modifier
            .widthIn(max = dimensionResource(id = R.dimen.logout_content_width)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_profile_logout),
            contentDescription = null,
        )

        Spacer(Modifier.height(dimensionResource(id = R.dimen.profile_bottom_gap)))

        // Both branches show the same string; RSN uses a bold serif in yellow with font padding,
        // other markets a normal weight in the accent color with a taller line height.
        if (isRsnMarket) {
            Text(
                text = stringResource(id = R.string.access_saved_content),
                color = colorResource(id = R.color.yellow400), textAlign = TextAlign.Center,
                style = TextStyle(
                    fontFamily = publicoFontFamily,
                    fontWeight = FontWeight.Bold, fontSize = 24.sp,
                    lineHeight = 28.sp,
                    platformStyle = PlatformTextStyle(
                        includeFontPadding = true
                    )
                )
            )
        } else {
            Text(
                text = stringResource(id = R.string.access_saved_content),
                color = colorResource(id = R.color.accentColor202), textAlign = TextAlign.Center,
                style = TextStyle(
                    fontFamily = arthouseFontFamily,
                    fontWeight = FontWeight.Normal, fontSize = 24.sp,
                    lineHeight = 32.sp
                )
            )
        }

        Spacer(Modifier.height(8.dp))

        // The two body styles differ only in font family; size, weight and line height are the
        // same.
        val textStyle = if (isRsnMarket) {
            TextStyle(
                fontSize = 17.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                lineHeight = 24.sp
            )
        } else {
            TextStyle(
                fontSize = 17.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = arthouseFontFamily,
                lineHeight = 24.sp
            )
        }

        Text(
            text = stringResource(id = R.string.login_to_access_saved_content),
            color = colorResource(id = R.color.greyscale008), textAlign = TextAlign.Center,
            style = textStyle
        )

        Spacer(Modifier.height(30.dp))

        // Fixed-size button whose background color follows the market, yellow for RSN and the link
        // label color otherwise.
        Row(
            Modifier
                .width(293.dp)
                .height(39.dp)
                .background(
                    color = if (isRsnMarket) {
                        colorResource(id = R.color.yellow400)
                    } else {
                        colorResource(
                            id = R.color.labelColorLink
                        )
                    },
                    shape = RoundedCornerShape(4.dp)
                )
                .clickable {
                    // Sign-out runs before the identity flow starts, so the flow begins from a
                    // signed-out model.
                    onSignOut()
                    launcher.launch("")
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.sign_in_or_create_account).uppercase(),
                color = colorResource(id = R.color.white),
                style = MaterialTheme.typography.getButtonTextStyle()
            )
        }

        // Leaves space equal to the bottom bar's height at the end of the column.
        Spacer(Modifier.height(dimensionResource(id = R.dimen.bottom_bar_height)))
    }
}
