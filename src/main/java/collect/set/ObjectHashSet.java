package collect.set;

/**
 * Open addressing with linear probing: a null slot ends a probe chain. Null values cannot be
 * added, because add calls hashCode on them.
 */
public final class ObjectHashSet<T> {
	
	public T[] table;
	
	public int mask;
	
	public int size;
	
	public int threshold;
	
	public ObjectHashSet() {
		
		// power of 2
		final int capacity = 1 << (32 - Integer.numberOfLeadingZeros(15));
		
		// numberOfLeadingZeros(15) is 28, so capacity is 1 << 4 = 16, with mask 15 and threshold
		// 12.
		this.mask = capacity - 1;
		this.threshold = (int) (capacity * 0.75F);
		this.table = (T[]) new Object[capacity];
	}
	
	public boolean add(final T value) {
		
		final T[] table = this.table;
		
		final int mask = this.mask;
		
		int index = hash(value.hashCode()) & mask;
		
		if (table[index] != null) {
			if (table[index].equals(value)) {
				return false;
			}
			
			do {
				index = (index + 1) & mask;
				
				if (table[index] == null) {
					break;
				}
				
				if (table[index].equals(value)) {
					return false;
				}
			} while (true);
		}
		
		table[index] = value;
		
		int size = this.size + 1;
		this.size = size;
		
		// Grow once the threshold is reached
		if (size >= threshold) {
			// Double the table and compute its new mask and threshold
			int oldIndex = table.length;
			// With 16 slots, the 12th add doubles the table to 32 slots with threshold 24. The
			// load stays below 0.75, so a free slot always exists and probes end.
			final int length = oldIndex << 1;
			final int mask2 = length - 1;
			
			final Object[] newTable = new Object[length];
			
			// Move every stored entry, scanning the old table from its end
			for (; size != 0; --size) {
				// Relies on size equalling the number of occupied slots. Entries are moved without
				// equals checks because they are already distinct.
				while (table[--oldIndex] == null) {
				}
				
				int newIndex = hash(table[oldIndex].hashCode()) & mask2;
				
				if (newTable[newIndex] != null) {
					do {
						newIndex = (newIndex + 1) & mask2;
					} while (newTable[newIndex] != null);
				}
				
				newTable[newIndex] = table[oldIndex];
			}
			
			this.mask = mask2;
			this.threshold = (int) (length * 0.75F);
			this.table = (T[]) newTable;
		}
		
		return true;
	}
	
	public static int hash(int n) {
		
		// golden-ratio multiplicative hash
		n *= -1640531527;
		
		// Folds the high bits into the low ones, since the mask keeps only low bits. For example,
		// hash(1) is 0x9E37E78E, which is slot 14 of 16.
		n ^= n >>> 16;
		
		return n;
	}
	
	/**
	 * Removes the entry at index by shifting later entries back into the gap. The caller passes
	 * the current table and mask. size drops first, and the method always returns true.
	 */
	public boolean fixGap(int index, final T[] table, final int mask) {
		
		--this.size;
		
		while (true) {
			int probe = index + 1;
			
			while (true) {
				probe &= mask;
				
				final T value = table[probe];
				
				if (value == null) {
					// End of the probe chain: vacate the gap and return
					table[index] = null;
					
					return true;
				}
				
				final int ideal = hash(value.hashCode()) & mask;
				
				// The second branch handles a chain that wrapped past the end. With index 14 and
				// probe 1, an entry moves only if its ideal slot is in 2..14.
				if (index <= probe ? (index >= ideal || ideal > probe) : (index >= ideal && ideal > probe)) {
					// The entry's ideal slot lies outside (index, probe]: move it into the gap
					// and continue with the slot it left
					table[index] = value;
					index = probe;
					break;
				}
				
				probe++;
			}
		}
	}
}
