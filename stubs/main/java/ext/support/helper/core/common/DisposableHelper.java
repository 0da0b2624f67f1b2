/*
 * Stand-in for an outside support library that cannot be had here (see README, "Stand-ins").
 */
package ext.support.helper.core.common;

/** Something that holds resources until it is disposed of; the stand-in holds none. */
public class DisposableHelper {
    public void dispose() {
    }
}
