/*
 * Empty class with only a public no-argument constructor and no state.
 */
package app.analytics;

public class Placeholder {

  public Placeholder() {
    super();
  }

}
