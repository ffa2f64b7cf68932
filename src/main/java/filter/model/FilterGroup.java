/*
 * Wraps a list of FilterEntry values with a size and an expanded flag; equality and hash depend
 * only on the entries and the flag, never on size.
 */
package filter.model;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class FilterGroup {
	
	public final int size;
	
	public final boolean expanded;
	
	@NotNull
	public final List<FilterEntry> items;
	
	@Override
	public boolean equals(final Object obj) {
		
		return obj instanceof FilterGroup && items.equals(((FilterGroup) obj).items) && (expanded == ((FilterGroup) obj).expanded);
	}
	
	public FilterGroup(@NotNull final List<FilterEntry> items, final int size, final boolean expanded) {
		
		// Copies the list, so later changes to the caller's list do not alter this group.
		this.items = new ArrayList<FilterEntry>(items);
		this.size = size;
		this.expanded = expanded;
	}
	
	@Override
	public int hashCode() {
		
		return items.hashCode() ^ Boolean.valueOf(expanded).hashCode();
	}
	
	@Override
	@NotNull
	public String toString() {
		
		return "{ " + items + " }";
	}
}
