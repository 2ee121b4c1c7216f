package com.solrano.gxs;

import static org.junit.Assert.fail;

import android.net.Uri;

import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.mode.login.activity.LoginActivity;
import com.solrano.gxs.utils.DataUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

/**
 * The backend stand-in for tests, on the port of the server_url setting, back to its seed for each test.
 * Robolectric may load this class once per sandbox, so the running server is stopped through a system
 * property (java.lang types are shared by every class loader) before another one takes the port.
 */
public final class TestBackend {
    private static final String STOP = "gxs.backend.stop";
    private static BackendServer server;
    private static Runnable stop;

    private TestBackend() {
    }

    public static BackendServer start() throws Exception {
        // a server of this sandbox may have been stopped by another sandbox's since
        if (server == null || System.getProperties().get(STOP) != stop) {
            Runnable previous = (Runnable) System.getProperties().get(STOP);
            if (previous != null) {
                previous.run();
            }
            Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url));
            server = BackendServer.start(url.getPort());
            stop = server::stop;
            System.getProperties().put(STOP, stop);
        }
        server.reset();
        return server;
    }

    /** Runs the main looper until the condition holds, as the app's answers arrive from other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Signs the seed user in as a stored login leaves the app: tokens, card and IM login. */
    public static void signIn(int accountId) {
        String token = server.login(accountId);
        IeouApplication.instance.setSessionVal("accessToken", token);
        server.state().refreshTokens.forEach((refresh, id) -> {
            if (id == accountId) IeouApplication.instance.setSessionVal("refreshToken", refresh);
        });
        boolean[] done = new boolean[2];
        LoginActivity.getCard2(o -> done[0] = true);
        waitFor("the card", () -> done[0]);
        String user = DataUtils.getInstance().getString("jMsgUsername");
        JMessageClient.login(user, DataUtils.getInstance().getString("jMsgPassword"), new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                done[1] = i == 0;
            }
        });
        waitFor("the IM login", () -> done[1]);
    }
}
