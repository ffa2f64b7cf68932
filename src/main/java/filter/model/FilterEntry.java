/*
 * Holds a lower and upper Point with an optional DecodeRow as an immutable value, and compares and
 * hashes all three fields null-safely so entries can serve as set keys or list members; the
 * constructor's last argument is not stored.
 */
package filter.model;

import app.barcode.DecodeRow;
import app.barcode.Point;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FilterEntry {
	
	public final Point lower;
	
	public final Point upper;
	
	@Nullable
	public final DecodeRow bound;
	
	@Override
	@NotNull
	public String toString() {
		
		return "[ " + lower + " , " + upper + " : " + (bound == null ? "null" : bound.value) + " ]";
	}
	
	public FilterEntry(final Point lower, final Point upper, @Nullable final DecodeRow bound, final boolean flag) {
		
		this.lower = lower;
		this.upper = upper;
		this.bound = bound;
	}
	
	/**
	 * Two nulls count as equal; otherwise the first argument's equals decides.
	 */
	public static boolean equalsNullSafe(@Nullable final Object o1, @Nullable final Object o2) {
		
		return (o1 == null) ? (o2 == null) : o1.equals(o2);
	}
	
	public static int hashCodeNullSafe(@Nullable final Object obj) {
		
		return obj == null ? 0 : obj.hashCode();
	}
	
	@Override
	public boolean equals(final Object obj) {
		
		return obj instanceof FilterEntry && equalsNullSafe(lower, ((FilterEntry) obj).lower)
			&& equalsNullSafe(upper, ((FilterEntry) obj).upper) && equalsNullSafe(bound, ((FilterEntry) obj).bound);
	}
	
	/**
	 * Uses the same three fields as equals, so equal entries share a hash; a null field
	 * contributes 0.
	 */
	@Override
	public int hashCode() {
		
		return hashCodeNullSafe(lower) ^ hashCodeNullSafe(upper) ^ hashCodeNullSafe(bound);
	}
}
