/*
 * Robolectric tests of the launcher RequestReadphonePermissionActivity. When every permission is
 * held it starts TankActivity and finishes; otherwise it asks for the missing ones and decides
 * when the answer comes. A denial still enters the game unless the permission guide is on; then a
 * dialog offers the app's settings page or simply finishing. Started intents are read from the
 * shadow's queue, where peek leaves an intent in place and get consumes it.
 */
package com.st.tank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.content.pm.PackageManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The launcher: it asks for what is missing, then enters the game.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The request code the launcher's result handler expects; answers are fed back with it.
     */
    private static final int REQUEST = 1245431;
    /**
     * Every permission the launcher asks for when none is held, in request order.
     */
    private static final String[] ASKED = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.SEND_SMS, Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_CONTACTS, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS};

    private static void revokeAll() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // the host counts every permission that the manifest lists as held: list none
        shadowOf(pm).getInternalMutablePackageInfo("com.alsalin.warship2").requestedPermissions = new String[0];
    }

    private static void assertEntersGame(RequestReadphonePermissionActivity launcher) {
        // Consumes the intent, so a later read sees the next one.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(TankActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    /** The README's start: the launcher, then the game screen that it starts. */
    @Test
    public void allPermissionsHeldEntersTheGameAtOnce() {
        RequestReadphonePermissionActivity launcher =
                Robolectric.buildActivity(RequestReadphonePermissionActivity.class).setup().get();
        // Nothing was asked for.
        assertNull(shadowOf(launcher).getLastRequestedPermission());
        // Peeked so that assertEntersGame can still consume it, and reused below to start the game
        // itself.
        Intent next = shadowOf(launcher).peekNextStartedActivity();
        assertEntersGame(launcher);
        TankActivity game = Robolectric.buildActivity(TankActivity.class, next).setup().get();
        ViewGroup screen = game.findViewById(android.R.id.content);
        // The GL surface is the content view's first child.
        assertTrue(screen.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
    }

    @Test
    public void missingPermissionsAreAskedAndADenialStillEntersTheGame() {
        revokeAll();
        RequestReadphonePermissionActivity launcher =
                Robolectric.buildActivity(RequestReadphonePermissionActivity.class).setup().get();
        // All eight are asked for at once, in ASKED order.
        assertArrayEquals(ASKED, shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
        // only the system's permission dialog opens, not the game
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(launcher).getNextStartedActivity().getAction());

        // Zero is PERMISSION_GRANTED, so only the first permission is denied.
        int[] results = new int[ASKED.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        // With the guide off, a denial does not stop the launch.
        launcher.onRequestPermissionsResult(REQUEST, ASKED, results);
        assertEntersGame(launcher);
    }

    /**
     * Builds a launcher that has already entered the game, then turns the guide on by field name
     * and answers for two permissions, the second granted.
     */
    private static RequestReadphonePermissionActivity guidedLauncherAnswered(int firstResult) {
        RequestReadphonePermissionActivity launcher =
                Robolectric.buildActivity(RequestReadphonePermissionActivity.class).setup().get();
        // Discards the game start from setup, so only what the answer starts is seen.
        shadowOf(launcher).getNextStartedActivity();
        ReflectionHelpers.setField(launcher, "permissionGuideEnabled", true);
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE};
        launcher.onRequestPermissionsResult(REQUEST, asked, new int[] {firstResult, PackageManager.PERMISSION_GRANTED});
        return launcher;
    }

    @Test
    public void guideWarnsOnADenialAndItsButtonsOpenSettingsOrJustFinish() {
        RequestReadphonePermissionActivity launcher = guidedLauncherAnswered(PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog holds back the launch: nothing has started yet.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the click's work run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(launcher).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings page opens on this app's own package.
        assertEquals("package:com.alsalin.warship2", settings.getData().toString());
        assertTrue(launcher.isFinishing());

        launcher = guidedLauncherAnswered(PackageManager.PERMISSION_DENIED);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button only finishes.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isFinishing());

        // With the first permission granted too, no dialog appears and the game starts.
        assertEntersGame(guidedLauncherAnswered(PackageManager.PERMISSION_GRANTED));
    }
}
