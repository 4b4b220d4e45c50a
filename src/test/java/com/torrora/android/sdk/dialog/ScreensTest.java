/*
 * Checks the SDK's screens against a GameServerStub, each test in a fresh HWLoginActivity. The
 * screens are ProgressFragment, WebViewFragment and the agreement page, FBShareActivity's share
 * page, and AutoCloseDialog. show() swaps a fragment into the host's fragment_container at once.
 * Android's web and dialog callbacks are driven through Robolectric shadows, and the main looper
 * is idled after each click. waitFor covers text that is updated asynchronously.
 */
package com.torrora.android.sdk.dialog;

import static com.torrora.android.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrora.android.sdk.QuickGameSDKImpl;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.activity.FBShareActivity;
import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.service.AccountService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.GameServerStub;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private GameServerStub server;
    private HWLoginActivity host;

    @Before
    public void openHost() throws Exception {
        server = new GameServerStub();
        System.setProperty("torrora.sdk.baseUrls", server.url());
        QuickGameSDKImpl.getInstance().init(RuntimeEnvironment.getApplication());
        AccountService.getInstance().setLoginSession(null);
        host = Robolectric.buildActivity(HWLoginActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * commitNow applies the replacement immediately, so the fragment's view is ready on the
     * caller's next line. A plain commit would stay pending until the looper ran.
     */
    private void show(BaseFragment fragment) {
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
    }

    @Test
    public void progressShowsSizePercentAndConfirmsCancel() {
        ProgressFragment progress = new ProgressFragment();
        show(progress);
        // 10485760 bytes is 10 × 1048576 and 5242880 is 5 × 1048576, so the size text shows 5.0 of
        // 10.0 and the bar is at 50.
        progress.setTotalBytes(10485760);
        progress.updateProgress(5242880);
        String size = ((TextView) progress.getView().findViewById(R.id.size_text)).getText().toString();
        assertTrue(size, size.contains("5.0") && size.contains("10.0"));
        assertEquals(50, ((ProgressBar) progress.getView().findViewById(R.id.progress_bar)).getProgress());
        // The status line updates asynchronously, hence the wait for "Downloaded 50%".
        waitFor(() -> ((TextView) progress.getView().findViewById(R.id.status_text)).getText().toString().equals("Downloaded 50%"));

        // Cancel asks for confirmation first: the negative button keeps the host open, and the
        // positive button finishes it.
        progress.getView().findViewById(R.id.submit_button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(host.isFinishing());
        progress.getView().findViewById(R.id.submit_button).performClick();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(host.isFinishing());
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        host.findViewById(R.id.register_text).performClick();
        ShadowLooper.idleMainLooper();
        // The agreement link comes from the registration form, so register_text is clicked first.
        host.findViewById(R.id.agreement_link_text).performClick();
        ShadowLooper.idleMainLooper();
        WebView page = host.findViewById(R.id.web_view);
        // The title shows "User agreement" once the page is loaded, and the page body holds the
        // agreement text "Play fair.".
        waitFor(() -> "User agreement".equals(((TextView) host.findViewById(R.id.title_bar).findViewById(R.id.title_text)).getText().toString()));
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Play fair."));
        // Each opened page is counted in the "qg_page_track" preferences under its title, so one
        // visit gives 1.
        assertEquals(1, host.getSharedPreferences("qg_page_track", 0).getInt("User agreement", 0));

        // The title bar's back button returns to the registration form: the checkbox is present
        // again and the web view is gone.
        host.findViewById(R.id.title_bar).findViewById(R.id.back_button).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(host.findViewById(R.id.agreement_check_box));
        assertNull(host.findViewById(R.id.web_view));
    }

    @Test
    public void webPageLoadsAUrlOrHtmlAndBackGoesBackInThePage() {
        WebViewFragment page = new WebViewFragment();
        Bundle args = new Bundle();
        args.putInt("tag", 1);
        page.setArguments(args);
        show(page);
        // A URL is loaded with loadUrl, while other text is loaded as HTML through
        // loadDataWithBaseURL.
        page.loadContent("https://example.com/news");
        WebView web = host.findViewById(R.id.web_view);
        assertEquals("https://example.com/news", shadowOf(web).getLastLoadedUrl());
        page.loadContent("<p>Hi</p>");
        assertEquals("<p>Hi</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        shadowOf(web).setCanGoBack(true);
        // While the page can go back, the back key is consumed. Over a down and an up event,
        // goBack runs only once.
        assertTrue(page.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        page.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void aCertificateErrorNeverLetsAPageOrTheSharePageLoad() {
        WebViewFragment page = new WebViewFragment();
        page.setArguments(new Bundle());
        show(page);
        FBShareActivity share = Robolectric.buildActivity(FBShareActivity.class,
                new Intent().putExtra("url", "https://example.com/share")).setup().get();
        // The same check runs on the web view of the page fragment and on that of the share
        // activity.
        for (WebView web : new WebView[] {host.findViewById(R.id.web_view), share.findViewById(R.id.web_view)}) {
            int[] proceededAndCancelled = new int[2];
            shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
                @Override
                public void proceed() {
                    proceededAndCancelled[0]++;
                }

                @Override
                public void cancel() {
                    proceededAndCancelled[1]++;
                }
            }, null);
            AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
            warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            warning.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            ShadowLooper.idleMainLooper();
            // Even with the positive and the neutral button both clicked, the counts are 0
            // proceeds and 1 cancel, so no button lets the page load.
            assertArrayEquals(new int[] {0, 1}, proceededAndCancelled);
        }
    }

    @Test
    public void sharePageLoadsTheUrlBehindItsLoadingDialogUntilHalfLoaded() {
        ActivityController<FBShareActivity> controller = Robolectric.buildActivity(FBShareActivity.class,
                new Intent().putExtra("url", "https://example.com/share")).setup();
        FBShareActivity share = controller.get();
        WebView web = share.findViewById(R.id.web_view);
        assertEquals("https://example.com/share", shadowOf(web).getLastLoadedUrl());
        assertNotNull(share.getSupportFragmentManager().findFragmentByTag("share"));
        // The loading dialog stays at 49 percent and is removed at 50, so 50 is the first value
        // that closes it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 49);
        ShadowLooper.idleMainLooper();
        assertNotNull(share.getSupportFragmentManager().findFragmentByTag("share"));
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
        ShadowLooper.idleMainLooper();
        assertNull(share.getSupportFragmentManager().findFragmentByTag("share"));
        // After pause and resume the last loaded URL is still the share URL.
        controller.pause().resume();
        assertEquals("https://example.com/share", shadowOf(web).getLastLoadedUrl());

        // Without a "url" extra the share activity finishes as soon as it is created.
        assertTrue(Robolectric.buildActivity(FBShareActivity.class, new Intent()).create().get().isFinishing());
    }

    @Test
    public void autoCloseDialogClosesItselfAndIgnoresBack() {
        AutoCloseDialog dialog = AutoCloseDialog.newInstance();
        final int[] finished = {0};
        dialog.setListener(() -> finished[0]++);
        dialog.show(host.getSupportFragmentManager(), "welcome");
        ShadowLooper.idleMainLooper();
        // The dialog's view is a single TextView showing the login-success string.
        assertEquals(host.getString(R.string.qg_login_success), ((TextView) dialog.getView()).getText().toString());
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        // Back is ignored: the dialog is still showing after the key's down and up events.
        assertTrue(dialog.getDialog().isShowing());

        // The dialog closes itself within waitFor's ten seconds, calls its listener once and
        // removes its "welcome" fragment.
        waitFor(() -> finished[0] == 1);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("welcome"));
    }
}
