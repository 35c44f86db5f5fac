/*
 * Declares an empty marker interface with no methods.
 */
package app.lifecycle.scope;

public interface ScopeProvider {
}
