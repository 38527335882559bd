/*
 * Its single static method installs a replacement SecurityManager, runs the action, and always
 * puts the previous manager back, even when the action throws something else.
 */
package com.norvelin;

import java.security.Permission;

/**
 * Turns System.exit into a SecurityException while an action runs, so the test JVM lives on.
 */
public final class ExitGuard {
    private ExitGuard() {
    }

    /** True when the action called System.exit. */
    public static boolean callsExit(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            System.setSecurityManager(before);
        }
    }
}
