/*
 * Describes the player's render target as an immutable pair of type and surface. Instances come
 * only from the two factories, because the constructor is package-private.
 */
package app.display;

import android.view.Surface;

/**
 * Where the player renders: the default display has no surface; a view's texture surface is
 * type 2.
 */
public class PlayerSurfaces {
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_TEXTURE = 2;

    public static Display defaultDisplay() {
        // PlayerManager passes this null surface straight to MediaPlayer.setSurface.
        return new Display(TYPE_DEFAULT, null);
    }

    /** A view's texture surface; null until the view has one. */
    public static Display forSurface(Surface surface) {
        return new Display(TYPE_TEXTURE, surface);
    }

    public static class Display {
        private final int type;
        private final Surface surface;

        Display(int type, Surface surface) {
            this.type = type;
            this.surface = surface;
        }

        public int getType() {
            return type;
        }

        public Surface getSurface() {
            return surface;
        }
    }
}
