/*
 * A result point that also carries an estimated module size and an integer count.
 */
package app.aztec.detector;

import com.google.zxing.ResultPoint;

public final class CountedPoint extends ResultPoint {

  public final float estimatedModuleSize;
  public final int count;

  public CountedPoint(float posX, float posY, float estimatedModuleSize) {
    super(posX, posY);
    this.estimatedModuleSize = estimatedModuleSize;
    // Without an explicit count, the point starts at 1.
    this.count = 1;
  }
  public CountedPoint(float posX, float posY, float estimatedModuleSize, int count) {
    super(posX, posY);
    this.estimatedModuleSize = estimatedModuleSize;
    this.count = count;
  }
}
