/*
 * Plays a host game inside Robolectric. It points the SDK at a local GameServerStub through a
 * system property and prints the service's result broadcasts. It binds QuickGameSdkService through
 * the shadow application, asks for init and login, then builds the login activity this starts. It
 * prints that activity's shown texts and draws its window into a PNG. The sdk field is filled by
 * the connection callback only once the main looper idles, so every call on it must follow that
 * idle.
 */
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.binder.GameServiceBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import standin.GameServerStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * A game, hosted by Robolectric, that starts the SDK: it binds QuickGameSdkService, asks it to
 * init and to log in, prints the broadcasts that it gets and the login screen's texts, and saves
 * that screen as target/login-screen.png. Run: mvn -q test -Pexample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameHostExample {

    private GameServiceBinder sdk;

    @Test
    public void run() throws Exception {
        GameServerStub server = new GameServerStub();
        // Set before the service is created, so it is already in place when the SDK starts.
        System.setProperty("torrora.sdk.baseUrls", server.url());
        System.out.println("Game server stand-in at " + server.url());
        Application game = RuntimeEnvironment.getApplication();

        IntentFilter filter = new IntentFilter();
        // Only these four actions reach the receiver; others, such as BIND_ACCOUNT_SUCCESS from
        // HWLoginActivity, are not printed.
        for (String action : new String[] {"INIT_SUCCESS", "INIT_ERROR", "LOGIN_SUCCESS", "LOGIN_CANCEL"}) {
            filter.addAction(QuickGameSdkService.ACTION_PREFIX + action);
        }
        game.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("Broadcast " + intent.getAction() + " " + intent.getExtras());
            }
        }, filter, Context.RECEIVER_EXPORTED);

        Intent bind = new Intent(QuickGameSdkService.ACTION_GAME).setClass(game, QuickGameSdkService.class);
        QuickGameSdkService service = Robolectric.setupService(QuickGameSdkService.class);
        // Robolectric does not start real services for bindService: this maps the intent's
        // component, present because of setClass, to the binder from onBind, which bindService
        // then hands to the connection.
        shadowOf(game).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        game.bindService(bind, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                sdk = (GameServiceBinder) binder;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Runs the posted onServiceConnected; without it sdk is still null at the next line.
        ShadowLooper.idleMainLooper();

        sdk.requestInit();
        sdk.requestLogin("account");
        Intent login = null;
        // Polls at most 200 times with 20 ms pauses, about 4 seconds, idling the looper each time
        // so posted work runs, until an activity start is recorded.
        for (int i = 0; i < 200 && login == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            login = shadowOf(game).getNextStartedActivity();
        }
        // setup takes the activity through create, start, resume and visible, so its decor view is
        // laid out and has the size the bitmap needs.
        HWLoginActivity screen = Robolectric.buildActivity(HWLoginActivity.class, login).setup().get();
        View root = screen.getWindow().getDecorView();
        System.out.println("Login screen:");
        printTexts(root);

        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws real pixels because the class runs in NATIVE graphics mode.
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/login-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/login-screen.png");
        server.stop();
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // An empty EditText shows its hint in brackets, for example "[Password]"; any other
            // TextView prints its text as is, and empty plain texts are skipped below.
            String shown = text.getText().length() > 0 || !(text instanceof EditText) ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        } else if (view instanceof ViewGroup) {
            // Walks the children in order, depth first, so texts print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
