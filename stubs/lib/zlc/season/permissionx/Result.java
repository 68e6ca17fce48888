// Stand-in for the PermissionX library (zlc.season.permissionx), which no registry serves; written
// only from its callers in src/main/java.
package zlc.season.permissionx;

/**
 * The outcome of a {@code request(...)} for runtime permissions. Kotlin reads the getters as
 * {@code isGranted} (or {@code isGranted()}), {@code shouldShowRational} and
 * {@code alwaysDenied}.
 */
public final class Result {

    private final boolean granted;
    private final boolean shouldShowRational;
    private final boolean alwaysDenied;

    Result(boolean granted, boolean shouldShowRational, boolean alwaysDenied) {
        this.granted = granted;
        this.shouldShowRational = shouldShowRational;
        this.alwaysDenied = alwaysDenied;
    }

    /** True when every requested permission is granted. */
    public boolean isGranted() {
        return granted;
    }

    /**
     * True when a permission was denied and the system says to explain why it is needed before
     * asking again.
     */
    public boolean getShouldShowRational() {
        return shouldShowRational;
    }

    /**
     * True when a permission was denied and the system will no longer ask for it (denied for good,
     * or fixed by policy): only the app's settings page can grant it now.
     */
    public boolean getAlwaysDenied() {
        return alwaysDenied;
    }
}
