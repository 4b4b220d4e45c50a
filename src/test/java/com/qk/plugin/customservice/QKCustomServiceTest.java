/*
 * Drives the custom service dialog under Robolectric against a server started per test, reached
 * through the qk.cs.server system property. Helpers open the dialog for a player bean, find views
 * by resource name and send a question. The tests cover a question shown and reloaded for its uid
 * only, a picture attached through PhotoPickerActivity, and a toast in place of a dialog when
 * there is no network.
 */
package com.qk.plugin.customservice;

import static com.torrora.android.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.plugin.customservice.util.HashUtils;
import com.qk.plugin.photopicker.PhotoPickerTest;
import com.qk.plugin.photopicker.view.PhotoPickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import standin.CustomServiceStub;
import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class QKCustomServiceTest {

    private CustomServiceStub server;
    private Activity game;

    @Before
    public void startServer() throws Exception {
        server = new CustomServiceStub();
        // Set before the activity is built and before any dialog opens in the test.
        System.setProperty("qk.cs.server", server.url());
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Every player has name Ann, role Knight, server S1 and product p-7; only the uid differs, and
     * the tests expect each uid's conversation to be kept apart.
     */
    private static CustomServiceBean player(String uid) {
        CustomServiceBean bean = new CustomServiceBean();
        bean.put(QKCustomService.Uid, uid);
        bean.put(QKCustomService.UserName, "Ann");
        bean.put(QKCustomService.GameRoleName, "Knight");
        bean.put(QKCustomService.GameRoleServer, "S1");
        bean.put(QKCustomService.ProductCode, "p-7");
        return bean;
    }

    private View find(View root, String name) {
        return root.findViewById(game.getResources().getIdentifier(name, "id", game.getPackageName()));
    }

    /**
     * Each call opens a new dialog and returns the decor view of the latest one, which is expected
     * to be an AlertDialog.
     */
    private View open(String uid) {
        QKCustomService.getInstance().showCustomService(game, player(uid));
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView();
    }

    private void ask(View view, String question) {
        ((EditText) find(view, "qk_cs_question")).setText(question);
        find(view, "qk_cs_send").performClick();
    }

    @Test
    public void questionReachesTheServerForThePlayerAndShows() {
        View view = open("42");
        // The header joins user name, role name and role server with " / ".
        assertEquals("Ann / Knight / S1", ((TextView) find(view, "qk_cs_player")).getText().toString());
        // The blank question is expected to add nothing: after the real one, the conversation
        // holds exactly one entry, prefixed with the user name.
        ask(view, "   ");
        ask(view, "Where is my gem?");
        LinearLayout conversation = (LinearLayout) find(view, "qk_cs_conversation");
        waitFor(() -> conversation.getChildCount() == 1);
        assertEquals("Ann: Where is my gem?", ((TextView) conversation.getChildAt(0)).getText().toString());

        // Reopening for uid 42 is expected to reload its one entry while uid 43 starts empty; the
        // looper is idled so that any late update to 43's view would show before the check.
        LinearLayout again = (LinearLayout) find(open("42"), "qk_cs_conversation");
        LinearLayout other = (LinearLayout) find(open("43"), "qk_cs_conversation");
        waitFor(() -> again.getChildCount() == 1);
        ShadowLooper.idleMainLooper();
        assertEquals(0, other.getChildCount());
        // Pins HashUtils.md5Hex to a known digest for one fixed input.
        assertEquals("0a6068ccd4a7926c22db9316631ea9c6", HashUtils.md5Hex("42p-71700000018"));
    }

    @Test
    public void attachedPictureIsSentAndOpensFullScreen() throws Exception {
        View view = open("42");
        find(view, "qk_cs_attach").performClick();
        // Idling the main looper lets the click's queued work run before the started activity is
        // read.
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result comes back as a paths list holding one real picture file made by
        // PhotoPickerTest.
        shadowOf(game).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths",
                new ArrayList<>(Arrays.asList(PhotoPickerTest.picture("shot.png")))));

        LinearLayout conversation = (LinearLayout) find(view, "qk_cs_conversation");
        waitFor(() -> conversation.getChildCount() == 1);
        ImageView thumbnail = (ImageView) conversation.getChildAt(0);
        assertTrue(thumbnail.getDrawable() != null);
        // Clicking the thumbnail opens a dialog whose content view is a PhotoView; a tap on that
        // view is expected to close the dialog.
        thumbnail.performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        PhotoView photo = (PhotoView) ((android.view.ViewGroup) full.getWindow().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(photo.getDrawable() != null);
        photo.getOnViewTapListener().onViewTap(photo, 1, 1);
        assertFalse(full.isShowing());
    }

    @Test
    public void withoutNetworkOnlyAToastShows() {
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, no dialog is expected at all, only the qk_cs_no_network toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        QKCustomService.getInstance().showCustomService(game, player("42"));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(game.getString(game.getResources().getIdentifier("qk_cs_no_network", "string", game.getPackageName())),
                ShadowToast.getTextOfLatestToast());
    }
}
