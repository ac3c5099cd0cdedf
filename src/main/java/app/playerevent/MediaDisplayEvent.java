/*
 * Carries the Display that PlayerManager.setDisplay just switched to, posted on the EventBus.
 */
package app.playerevent;

import app.display.PlayerSurfaces;

/** The player moved to another display. */
public class MediaDisplayEvent {
    private final PlayerSurfaces.Display display;

    public MediaDisplayEvent(PlayerSurfaces.Display display) {
        this.display = display;
    }

    public PlayerSurfaces.Display getDisplay() {
        return display;
    }
}
