/*
 * Immutable integer coordinate pair compared by value. The hash XORs the two coordinates, so (3,5)
 * and (5,3) both hash to 6, and toString prints "3(5)".
 */
package app.barcode;

public class Point {
    public final int x;
    public final int y;
    
    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
    
  @Override
  public final boolean equals(Object other) {
    if (other instanceof Point) {
      Point otherPoint = (Point) other;
      return this.x == otherPoint.x && this.y == otherPoint.y;
    }
    return false;
  }
    
  @Override
  public final int hashCode() {
    return x ^ y;
  }

  @Override
  public final String toString() {
    return x + "(" + y + ')';
  }
}
