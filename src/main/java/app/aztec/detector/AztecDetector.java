package app.aztec.detector;

import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.List;

public final class AztecDetector {
  public final BitMatrix image;
  public final List<SizedPoint> possibleCenters;
  public final int baseX;
  public final int baseY;
  public final int searchWidth;
  public final int searchHeight;
  public final float moduleSize;
  public final int[] crossCounts;
  public final ResultPointCallback resultCallback;

  public AztecDetector(BitMatrix image, int baseX, int baseY, int searchWidth, int searchHeight,
                          float moduleSize, ResultPointCallback resultCallback) {
    this.image = image;
    this.possibleCenters = new ArrayList<>(5);
    this.baseX = baseX;
    this.baseY = baseY;
    this.searchWidth = searchWidth;
    this.searchHeight = searchHeight;
    this.moduleSize = moduleSize;
    this.crossCounts = new int[3];
    this.resultCallback = resultCallback;
  }

  /**
   * Middle of the centre run. Counts {2,3,2} ending at 10 give (10-2) - 1.5 = 6.5.
   */
  public static float centerFromEnd(int[] stateCount, int end) {
    return (end - stateCount[2]) - stateCount[1] / 2.0f;
  }

  /**
   * Every run must be within half a module of moduleSize. With 4, only 3 to 5 pass.
   */
  public final boolean isWithinTolerance(int[] stateCount) {
    float moduleSize = this.moduleSize;
    float maxVariance = moduleSize / 2.0f;
    for (int i = 0; i < 3; i++) {
      if (Math.abs(moduleSize - stateCount[i]) >= maxVariance) {
        return false;
      }
    }
    return true;
  }

  /**
   * Checks a horizontally found candidate along its column. A confirmed candidate close to a known center is
   * returned merged with it; otherwise it is stored as a new possible center and null is returned.
   *
   * @param stateCount the state count of the horizontal scan
   * @param i the row of the candidate
   * @param j the end column of the horizontal scan
   * @return the merged center, or null
   */
  public final SizedPoint handleCandidate(int[] stateCount, int i, int j) {
    // Runs are light, dark, light; this total is compared with the vertical scan.
    int totalModuleSize = (stateCount[0] + stateCount[1] + stateCount[2]);

    float candidateCentreX = centerFromEnd(stateCount, j);
    int centreIntX = (int) candidateCentreX;
    int revisedStateCountSum = stateCount[1] * 2;
    BitMatrix image = this.image;
    int maxImageHeight = image.getHeight();
    // crossCounts is reset and reused on every call, so calls must not overlap.
    int[] lastCountsRead = crossCounts;
    lastCountsRead[0] = lastCountsRead[1] = lastCountsRead[2] = 0;

    /* Count the dark run upwards from the candidate row, stopping once it exceeds
     * twice the middle state count. */
    int row = i;
    // Each vertical run gives up once it exceeds twice the horizontal dark count.
    while (row >= 0 && image.get(centreIntX, row) && lastCountsRead[1] <= revisedStateCountSum) {
      lastCountsRead[1]++;
      row--;
    }
    float yPos = Float.NaN;
    if (row >= 0 && lastCountsRead[1] <= revisedStateCountSum) {
      while (row >= 0 && !image.get(centreIntX, row) && lastCountsRead[0] <= revisedStateCountSum) {
        lastCountsRead[0]++;
        row--;
      }
      if (lastCountsRead[0] <= revisedStateCountSum) {
        // Continue below the candidate row
        row = i + 1;
        while (row < maxImageHeight && image.get(centreIntX, row) && lastCountsRead[1] <= revisedStateCountSum) {
          lastCountsRead[1]++;
          row++;
        }
        // A dark run reaching the bottom edge rejects the candidate.
        if (row != maxImageHeight && lastCountsRead[1] <= revisedStateCountSum) {
          while (row < maxImageHeight && !image.get(centreIntX, row) && lastCountsRead[2] <= revisedStateCountSum) {
            lastCountsRead[2]++;
            row++;
          }
          // Vertical total must be within 40% of the horizontal one. With 12 the gap must stay
          // under 4.8.
          if (lastCountsRead[2] <= revisedStateCountSum
              && Math.abs(lastCountsRead[0] + lastCountsRead[1] + lastCountsRead[2] - totalModuleSize) * 5
                  < totalModuleSize * 2
              && isWithinTolerance(lastCountsRead)) {
            yPos = centerFromEnd(lastCountsRead, row);
          }
        }
      }
    }

    if (!Float.isNaN(yPos)) {
      // Average of the three runs: {3,4,5} gives 4.
      float estimatedModuleSize = (float)(stateCount[0] + stateCount[1] + stateCount[2]) / 3.0f;
      for (SizedPoint center : possibleCenters) {
        // Look for about the same center and module size:
        boolean flag = Math.abs(yPos - center.getY()) <= estimatedModuleSize
                && Math.abs(candidateCentreX - center.getX()) <= estimatedModuleSize
                && (Math.abs(estimatedModuleSize - center.estimatedModuleSize) <= 1.0f
                || Math.abs(estimatedModuleSize - center.estimatedModuleSize) <= center.estimatedModuleSize);
        if (flag) {
          float f1 = center.getX();
          float f2 = center.getY();
          float f3 = center.estimatedModuleSize;
          // The merged point is the average of both positions and sizes; the stored list is left
          // as is.
          return new SizedPoint((f1 + candidateCentreX) / 2.0f, (f2 + yPos) / 2.0f,
                  (f3 + estimatedModuleSize) / 2.0f);
        }
      }
      // Hadn't found this before; save it
      SizedPoint point = new SizedPoint(candidateCentreX, yPos, estimatedModuleSize);
      // A new candidate is stored and reported, but the caller still gets null.
      possibleCenters.add(point);
      ResultPointCallback callback = resultCallback;
      if (callback != null) {
        callback.foundPossibleResultPoint(point);
      }
    }
    return null;
  }
}
