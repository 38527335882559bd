/*
 * Stand-in for the cocos2d-x engine's resource ids (the engine is the host and is not rebuilt
 * here). No job resolves skip_btn; TankActivity only passes it on.
 */
package org.cocos2dx.lib;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int skip_btn = 0x7f080000;

        private drawable() {
        }
    }
}
