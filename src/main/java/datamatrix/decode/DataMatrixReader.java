/*
 * Finds a Data Matrix symbol in a Polynomial image, samples its modules into a BitMatrix and hands
 * that grid to a shared DataMatrixDecoder. The decoded text, raw bytes, corner points and any
 * metadata are wrapped in a Result. With the PURE_BARCODE hint, the symbol is assumed to fill the
 * black matrix without skew, and modules are read on a regular grid from the outermost black
 * pixels. Otherwise a rectangle detector supplies four corners, transition counts along their
 * sides pick the corner roles and module dimensions, and Detector.sampleGrid builds the grid.
 * Detection failures in this class throw NotFoundException.
 */
package datamatrix.decode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.detector.Detector;

import barcode.BarcodeReader;
import barcode.Result;
import barcode.ResultPoint;

import decoding.DecoderOutput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import imaging.Polynomial;

import decoder.DataMatrixDecoder;

/**
 * This implementation can detect and decode Data Matrix codes in an image.
 *
 */
public final class DataMatrixReader implements BarcodeReader {

  /**
   * Used as the points of a pure-barcode result, where no corners are located.
   */
  public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];

  /**
   * One decoder instance serves every call on this reader.
   */
  public final DataMatrixDecoder decoder = new DataMatrixDecoder(0);

  /**
   * Locates and decodes a Data Matrix code in an image.
   *
   * @return the decoded content and its metadata
   * @throws NotFoundException if a Data Matrix code cannot be found
   * @throws FormatException if a Data Matrix code cannot be decoded
   * @throws ChecksumException if error correction fails
   */
  @Override
  public Result decode(Polynomial image) throws NotFoundException, ChecksumException, FormatException {
    // Delegates with null hints, which selects the detector path.
    return decode(image, null);
  }

  @Override
  public Result decode(Polynomial image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {

    DecoderOutput decoderResult;
    ResultPoint[] points;
    // Only the hint's presence matters; its mapped value is not read.
    if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      // Pure barcode: the modules are sampled straight from the black matrix
      BitMatrix bits = image.getBlackMatrix();
      // A null corner here means no black pixel was found, and the code then throws
      // NotFoundException.
      int[] leftTopBlack = bits.getTopLeftOnBit();
      int[] rightBottomBlack = bits.getBottomRightOnBit();
      if (leftTopBlack == null || rightBottomBlack == null) {
        throw NotFoundException.INSTANCE;
      }

      // The module size is the length of the first black run from the top-left black pixel
      int width = bits.width;
      int runX = leftTopBlack[0];
      int runY = leftTopBlack[1];
      // Walks right from the top-left black pixel along its row; a run that reaches the image edge
      // leaves no module width to measure.
      while (runX < width && bits.get(runX, runY)) {
        runX++;
      }
      if (runX == width) {
        throw NotFoundException.INSTANCE;
      }

      // For example, top-left black at (10, 10) with the run ending at x = 14 gives a module size
      // of 4 pixels.
      int moduleSize = runX - leftTopBlack[0];
      if (moduleSize == 0) {
        throw NotFoundException.INSTANCE;
      }

      int top = leftTopBlack[1];
      int bottom = rightBottomBlack[1];
      int left = leftTopBlack[0];
      int right = rightBottomBlack[0];

      // Integer division counts whole modules. With bottom-right black at (49, 49) and the numbers
      // above, each side gives (49 - 10 + 1) / 4 = 10 modules.
      int matrixWidth = (right - left + 1) / moduleSize;
      int matrixHeight = (bottom - top + 1) / moduleSize;
      if (matrixWidth <= 0 || matrixHeight <= 0) {
        throw NotFoundException.INSTANCE;
      }

      // Shifting by half a module samples module centres: with size 4 and left 10, the columns
      // sampled are 12, 16, 20 and so on.
      int nudge = moduleSize / 2;
      top += nudge;
      left += nudge;

      BitMatrix bits2 = new BitMatrix(matrixWidth, matrixHeight);
      for (int y = 0; y < matrixHeight; y++) {
        int iOffset = top + y * moduleSize;
        for (int x = 0; x < matrixWidth; x++) {
          // Each module takes the colour of its centre pixel; x and y index modules, not pixels.
          if (bits.get(left + x * moduleSize, iOffset)) {
            bits2.set(x, y);
          }
        }
      }

      decoderResult = decoder.decode(bits2);
      points = EMPTY_POINTS;
    } else {
      Detector detector = new Detector(image.getBlackMatrix());
      ResultPoint[] detectorResult = detector.rectangleDetector.detect();
      // The side pairings below treat fp0 and fp3 as opposite corners, as well as fp1 and fp2.
      ResultPoint fp0 = detectorResult[0];
      ResultPoint fp1 = detectorResult[1];
      ResultPoint fp2 = detectorResult[2];
      ResultPoint fp3 = detectorResult[3];

      ArrayList<Detector.ResultPointsAndTransitions> transList =
          new ArrayList<Detector.ResultPointsAndTransitions>(4);
      transList.add(detector.transitionsBetween(fp0, fp1));
      transList.add(detector.transitionsBetween(fp0, fp2));
      transList.add(detector.transitionsBetween(fp1, fp3));
      transList.add(detector.transitionsBetween(fp2, fp3));
      // Only the first two sides after sorting are used, and their endpoints decide the corner
      // roles below.
      Collections.sort(transList, new Detector.ResultPointsAndTransitionsComparator());
      Detector.ResultPointsAndTransitions lSideOne = transList.get(0);
      Detector.ResultPointsAndTransitions lSideTwo = transList.get(1);

      // If the two kept sides are adjacent, their shared corner is counted twice and the other two
      // endpoints once each, giving three keys.
      HashMap<ResultPoint, Integer> pointCount = new HashMap<>();
      Detector.increment(pointCount, lSideOne.from);
      Detector.increment(pointCount, lSideOne.to);
      Detector.increment(pointCount, lSideTwo.from);
      Detector.increment(pointCount, lSideTwo.to);

      // Figure out which point is their intersection by tallying up the number of times we see the
      // endpoints in the four endpoints. One will show up twice.
      ResultPoint pointA = null;
      ResultPoint pointB = null;
      ResultPoint pointC = null;
      // Points seen once are assigned in HashMap iteration order, so which becomes pointA or
      // pointC is settled only by orderBestPatterns below.
      for (Map.Entry<ResultPoint, Integer> entry : pointCount.entrySet()) {
        ResultPoint point = entry.getKey();
        Integer intValue = entry.getValue();
        // intValue is unboxed for this comparison, so the count is compared by value.
        if (intValue == 2) {
            pointB = point;
        } else if (pointA == null) {
            pointA = point;
        } else {
            pointC = point;
        }
      }

      // A missing role means the kept sides did not share exactly one corner. For example, two
      // opposite sides give four endpoints seen once each and no pointB.
      if (pointA == null || pointB == null || pointC == null) {
        throw NotFoundException.INSTANCE;
      }

      ResultPoint[] corner = {pointA, pointB, pointC};
      // The three roles are read back from the array after this call. Later steps measure from
      // pointBb to both others, so corner[1] acts as the shared corner.
      ResultPoint.orderBestPatterns(corner);
      ResultPoint pointAa = corner[0];
      ResultPoint pointBb = corner[1];
      ResultPoint pointCc = corner[2];
      ResultPoint pointDd;

      // The fourth corner is the one lying on neither of the two sides with the fewest transitions
      if (pointCount.containsKey(fp0)) {
        if (!pointCount.containsKey(fp1)) {
            pointDd = fp1;
        } else if (!pointCount.containsKey(fp2)) {
            pointDd = fp2;
        } else {
            pointDd = fp3;
        }
      } else {
        pointDd = fp0;
      }

      // Transitions from pointCc and from pointAa to the fourth corner count the two sides outside
      // the kept pair.
      int diagSideTransitions = detector.transitionsBetween(pointCc, pointDd).transitions;

      int dimA = detector.transitionsBetween(pointAa, pointDd).transitions;

      int dimensionTop;
      int dimensionRight;

      // Odd counts are raised to even, then two are added: 15 or 16 transitions both give a
      // dimension of 18.
      int dimensionR = (diagSideTransitions & 0x01) == 1 ? diagSideTransitions + 1 : diagSideTransitions;
      dimensionR += 2;

      int dimensionT = (dimA & 0x01) == 1 ? dimA + 1 : dimA;
      dimensionT += 2;

      BitMatrix bits;
      ResultPoint correctedTop;

      // An integer ratio test: the symbol counts as square when neither estimate exceeds 7/4 of
      // the other. For example, 18 and 18 pass (72 < 126), while 12 and 36 fail because 144 is not
      // below 84.
      if (4 * dimensionR < 7 * dimensionT && 4 * dimensionT < 7 * dimensionR) {
          // Nearly square symbol: both sides share one corrected dimension
          int dimCorrected = Math.min(dimensionT, dimensionR);
          float topRightX = Detector.distance(pointBb, pointAa);
          // scaleX is one module's length along the pointBb to pointAa side, using the smaller
          // estimate.
          float scaleX = topRightX / dimCorrected;
          int rightDim = Detector.distance(pointCc, pointDd);
          // Unit direction from pointCc to pointDd; candidate1 steps one module beyond pointDd
          // along it.
          float cosTop = (pointDd.x - pointCc.x) / rightDim;
          float sinTop = (pointDd.y - pointCc.y) / rightDim;
          ResultPoint candidate1 = new ResultPoint(pointDd.x + cosTop * scaleX, pointDd.y + sinTop * scaleX);
          float scaleY = Detector.distance(pointBb, pointCc) / (float) dimCorrected;
          int leftDim = Detector.distance(pointAa, pointDd);
          // Unit direction from pointAa to pointDd; candidate2 steps one scaleY module beyond
          // pointDd along it.
          float cosRight = (pointDd.x - pointAa.x) / leftDim;
          float sinRight = (pointDd.y - pointAa.y) / leftDim;
          ResultPoint candidate2 = new ResultPoint(pointDd.x + cosRight * scaleY, pointDd.y + sinRight * scaleY);
          // Invalid candidates are dropped. With both invalid, pointDd stays; with one valid, that
          // one is used. With both valid, the one whose counts from pointCc and pointAa differ
          // least wins, and ties go to candidate1.
          if (!detector.isValid(candidate1)) {
              if (!detector.isValid(candidate2)) {
                  candidate2 = null;
              }
          } else if (!detector.isValid(candidate2)) {
              candidate2 = candidate1;
          } else if (Math.abs(detector.transitionsBetween(pointCc, candidate1).transitions
                  - detector.transitionsBetween(pointAa, candidate1).transitions)
                  <= Math.abs(detector.transitionsBetween(pointCc, candidate2).transitions
                  - detector.transitionsBetween(pointAa, candidate2).transitions)) {
              candidate2 = candidate1;
          }
          if (candidate2 != null) {
            pointDd = candidate2;
          }

          // The larger side count, plus one and raised to even, becomes the shared size: 15 gives
          // 16 and 16 gives 18.
          int corrected = Math.max(detector.transitionsBetween(pointCc, pointDd).transitions,
              detector.transitionsBetween(pointAa, pointDd).transitions);
          dimensionRight = corrected;

          dimensionRight++;
          if ((dimensionRight & 0x01) == 1) {
              dimensionRight++;
          }
          dimensionTop = dimensionRight;

          bits = detector.image;
          correctedTop = pointDd;
      } else {
        // Rectangular symbol: each side keeps its own dimension
        float topRightX = Detector.distance(pointBb, pointAa);
        // Each side is scaled by its own estimate: scaleX divides the pointBb to pointAa length by
        // dimensionR, and scaleY divides the pointBb to pointCc length by dimensionT.
        float scaleX = topRightX / dimensionR;
        int rightDim = Detector.distance(pointCc, pointDd);
        float cosTop = (pointDd.x - pointCc.x) / rightDim;
        float sinTop = (pointDd.y - pointCc.y) / rightDim;
        ResultPoint candidate1 = new ResultPoint(pointDd.x + cosTop * scaleX, pointDd.y + sinTop * scaleX);
        float scaleY = Detector.distance(pointBb, pointCc) / (float) dimensionT;
        int leftDim = Detector.distance(pointAa, pointDd);
        float cosRight = (pointDd.x - pointAa.x) / leftDim;
        float sinRight = (pointDd.y - pointAa.y) / leftDim;
        ResultPoint candidate2 = new ResultPoint(pointDd.x + cosRight * scaleY, pointDd.y + sinRight * scaleY);
          if (!detector.isValid(candidate1)) {
              if (!detector.isValid(candidate2)) {
                  candidate2 = null;
              }
          } else if (!detector.isValid(candidate2)) {
              candidate2 = candidate1;
          } else {
            // When both candidates are valid, each is scored by how far its two side counts stray
            // from dimensionR and dimensionT; the lower sum wins, and ties go to candidate1.
            int sumOne = Math.abs(dimensionR - detector.transitionsBetween(pointCc, candidate1).transitions)
                + Math.abs(dimensionT - detector.transitionsBetween(pointAa, candidate1).transitions);
            int sumTwo = Math.abs(dimensionR - detector.transitionsBetween(pointCc, candidate2).transitions)
                + Math.abs(dimensionT - detector.transitionsBetween(pointAa, candidate2).transitions);
            if (sumOne <= sumTwo) {
                candidate2 = candidate1;
            }
          }
        if (candidate2 != null) {
          pointDd = candidate2;
        }

        // Dimensions are recounted against the chosen corner and then raised to even, so counts of
        // 13 and 31 become 14 and 32.
        dimensionTop = detector.transitionsBetween(pointCc, pointDd).transitions;
        dimensionRight = detector.transitionsBetween(pointAa, pointDd).transitions;

        bits = detector.image;

        if ((dimensionTop & 0x01) == 1) {
            dimensionTop++;
        }
        if ((dimensionRight & 0x01) == 1) {
            dimensionRight++;
        }
        correctedTop = pointDd;
      }

      BitMatrix bitsMatrix = bits;
      // sampleGrid gets the corners as pointCc, pointBb, pointAa and the corrected fourth, with
      // dimensionTop and dimensionRight, and returns the module grid the decoder reads.
      bits = Detector.sampleGrid(bitsMatrix, pointCc, pointBb, pointAa, correctedTop, dimensionTop, dimensionRight);

      // The same four corners travel with the sampled bits and become the Result's points.
      Polynomial rectangularMatrix =
          new Polynomial(bits, new ResultPoint[]{pointCc, pointBb, pointAa, correctedTop});
      decoderResult = decoder.decode(rectangularMatrix.getBits());
      points = (ResultPoint[]) rectangularMatrix.points;
    }
    // Both paths meet here with decoderResult and points set; the format is fixed to Data Matrix.
    Result result = new Result((String) decoderResult.text,
                               (byte[]) decoderResult.rawBytes,
                               points,
                               BarcodeFormat.DATA_MATRIX);
    List<byte[]> byteSegments = (List<byte[]>) decoderResult.byteSegments;
    // Byte segments and the error-correction level are attached only when the decoder supplied
    // them.
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = (String) decoderResult.ecLevel;
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  /**
   * Nothing is reset; the shared decoder is kept across scans.
   */
  @Override
  public void reset() {
    // do nothing
  }

}
