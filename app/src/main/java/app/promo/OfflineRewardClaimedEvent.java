package app.promo;

/**
 * EventBus event: posted once the offline reward has been claimed.
 */
public class OfflineRewardClaimedEvent {
}
