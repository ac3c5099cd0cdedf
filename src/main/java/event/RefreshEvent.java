/*
 * Carries no data; create() returns a new instance on each call.
 */
package event;

/**
 * Asks the screens to reload what they show.
 */
public class RefreshEvent {
    public static RefreshEvent create() {
        return new RefreshEvent();
    }
}
