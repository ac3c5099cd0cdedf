/*
 * One shared static value any code may read or change.
 */
package common;

/**
 * The slideshow delay in seconds: -1 endless, 0 off.
 */
public class TimerSettings {
    public static int delaySeconds = 0;
}
