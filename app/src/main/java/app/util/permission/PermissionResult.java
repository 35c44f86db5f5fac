package app.util.permission;

/**
 * Whether one requested permission was granted.
 */
public class PermissionResult {
    public boolean granted;
}
