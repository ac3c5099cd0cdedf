/*
 * An empty type whose class alone identifies the event.
 */
package event;

public class StyleChangedEvent {
}
