/*
 * Each constant carries the hyphenated text that getValue returns, so PAGE_VIEW_START gives
 * page-view-start.
 */
package app.core.stats;

/**
 * The event types the trackers send.
 */
public enum EventType {
    PAGE_VIEW_START("page-view-start"),
    PAGE_VIEW_END("page-view-end"),
    VIEW("view"),
    CLICK("click");

    private final String value;

    EventType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
