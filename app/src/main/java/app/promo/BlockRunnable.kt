/*
 * Wraps a Kotlin lambda as a Runnable and discards whatever value the lambda returns.
 */
package app.promo

class BlockRunnable(
    private val block: () -> Any): Runnable {
    override fun run() {
        block()
    }
}
