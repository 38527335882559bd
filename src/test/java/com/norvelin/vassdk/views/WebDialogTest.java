/*
 * Robolectric tests of WebDialog. Loading a URL shows the dialog with a JsBridge attached, and the
 * back key steps back through the page history. The close icon shows a toast and ends the process
 * one second later. Private views are reached by field name, and ExitGuard catches the
 * System.exit.
 */
package com.norvelin.vassdk.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvelin.ExitGuard;
import com.norvelin.vassdk.js.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebDialogTest {
    @Test
    public void showsTheUrlWithItsBridgeAndBackGoesBackInTheHistory() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebDialog dialog = new WebDialog(activity);
        dialog.loadUrl("http://localhost/notice");
        assertTrue(dialog.isShowing());
        WebView web = ReflectionHelpers.getField(dialog, "webView");
        assertEquals("http://localhost/notice", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("VasSDKJsBridge") instanceof JsBridge);
        assertTrue(dialog.getWindow().getAttributes().width > 0);

        shadowOf(web).setCanGoBack(true);
        // Both down and up are sent. With history available the press goes back once and the
        // dialog stays open.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void closeIconToastsThenEndsTheProcessAfterOneSecond() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebDialog dialog = new WebDialog(activity);
        RelativeLayout root = ReflectionHelpers.getField(dialog, "rootLayout");
        // The close icon is the root layout's second child.
        ImageView close = (ImageView) root.getChildAt(1);
        assertNotNull(close.getDrawable());
        close.performClick();
        // Idling without moving the clock runs the click's immediate work, which is the toast but
        // not the exit.
        assertFalse(ExitGuard.callsExit(() -> shadowOf(Looper.getMainLooper()).idle()));
        assertEquals("退出游戏！", ShadowToast.getTextOfLatestToast());
        // Moving the clock one second runs the delayed exit.
        assertTrue(ExitGuard.callsExit(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))));
    }
}
