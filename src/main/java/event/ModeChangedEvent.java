/*
 * Field-less marker; its class alone carries the whole message.
 */
package event;

public class ModeChangedEvent {
}
