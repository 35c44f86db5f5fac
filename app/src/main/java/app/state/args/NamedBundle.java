/*
 * Pairs a string tag with a Bundle of arguments in mutable public fields.
 */
package app.state.args;

import android.os.Bundle;

public class NamedBundle {

    public String tag;
    public Bundle args;

    public NamedBundle(String tag, Bundle args) {
        this.tag = tag;
        this.args = args;
    }
}
