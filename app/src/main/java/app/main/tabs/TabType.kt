package app.main.tabs

/**
 * The main screen's tabs; the name is also the tab fragment's tag.
 */
enum class TabType {
    RANK, HOME, TASK
}
