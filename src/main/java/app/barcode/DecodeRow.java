package app.barcode;

import com.google.zxing.ResultPoint;

/**
 * Holds a decoded value, its counts and its start and end points on one row.
 */
public final class DecodeRow {
    public final int value;
    public final int[] counts;
    public final ResultPoint[] pairs;
    
    /**
     * Both points share rowNo, so pairs marks a horizontal span on one row.
     */
    public DecodeRow(int value, int[] counts, int startLoc, int endLoc, int rowNo) {
        this.value = value;
        this.counts = counts;
        this.pairs = new ResultPoint[] { new ResultPoint(startLoc, rowNo),
                new ResultPoint(endLoc, rowNo) };
    }
    
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof DecodeRow)) {
      return false;
    }
    DecodeRow that = (DecodeRow) o;
    // Only value decides equality and hash, so rows with equal values but different counts or
    // positions count as the same.
    return this.value == that.value;
  }

  @Override
  public int hashCode() {
    return this.value;
  }
}
