/*
 * Lets a component be told to reload its content on request.
 */
package app.ui.main

interface Refreshable {
    fun onRefresh()
}
