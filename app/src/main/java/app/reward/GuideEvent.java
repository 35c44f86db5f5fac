/*
 * Has no fields; its only member is a no-argument constructor.
 */
package app.reward;

public class GuideEvent {
    public GuideEvent() {
    }
}
