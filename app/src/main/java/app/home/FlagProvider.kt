/*
 * Declares a single boolean switch that implementers report through isEnabled.
 */
package app.home

interface FlagProvider {
    fun isEnabled(): Boolean
}
