package app.screenshot;

/**
 * EventBus event: posted after a share.
 */
public class ShareCompleteEvent {
}
