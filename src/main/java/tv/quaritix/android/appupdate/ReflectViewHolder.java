/*
 * Declares an empty final class with no members.
 */
package tv.quaritix.android.appupdate;

public final class ReflectViewHolder {
}
