/*
 * A result point that also carries an estimated module size.
 */
package app.aztec.detector;

import com.google.zxing.ResultPoint;

public final class SizedPoint extends ResultPoint {

  public final float estimatedModuleSize;

  public SizedPoint(float posX, float posY, float estimatedModuleSize) {
    super(posX, posY);
    this.estimatedModuleSize = estimatedModuleSize;
  }

}
