package app.push;

/**
 * EventBus event: posted when the app was opened from a push or deep link.
 */
public class PushOpenedEvent {
}
