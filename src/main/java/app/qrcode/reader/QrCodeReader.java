package app.qrcode.reader;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.FinderPatternFinder;

import algebra.Polynomial;

import barcode.Reader;
import barcode.Result;
import barcode.ResultPoint;
import barcode.ResultPointCallback;

import decoding.DecoderResult;
import decoding.GridSampler;
import decoding.PerspectiveTransform;

import patterninfo.FinderPatternInfo;

import app.aztec.detector.CountedPoint;

import qrdecoder.Decoder;

import qrformat.QrDecoderMetaData;
import qrformat.Version;

import util.MathUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class QrCodeReader implements Reader {

  public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];

  public final Decoder decoder = new Decoder(1);

  /**
   * Locates and decodes a QR code in an image.
   *
   * @return the decoded result
   * @throws NotFoundException if a QR code cannot be found
   * @throws FormatException if a QR code cannot be decoded
   */
  @Override
  public Result decode(Polynomial image) throws NotFoundException, FormatException {
    // Null hints select full finder-pattern detection without TRY_HARDER.
    return decode(image, null);
  }

  @Override
  public final Result decode(Polynomial image, Map<DecodeHintType,?> hints)
      throws NotFoundException, FormatException {
    DecoderResult decoderResult;
    ResultPoint[] points;
    // PURE_BARCODE skips pattern search and samples the image directly; its result has no corner
    // points, so an empty array is returned rather than null.
    if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      BitMatrix bits = extractPureBits(image.getBlackMatrix());
      decoderResult = decoder.decode(bits, hints);
      points = EMPTY_POINTS;
    } else {
      Polynomial detectorResult = new Polynomial(image.getBlackMatrix());
      detectorResult.data = hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      BitMatrix matrix = (BitMatrix) detectorResult.matrix;
      FinderPatternFinder finder = new FinderPatternFinder(
          matrix, (ResultPointCallback) detectorResult.data);

      boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
      int maxI = matrix.q;
      int maxJ = matrix.d;
      // Rows to skip between scans; every third row when trying harder or on small images
      int iSkip = maxI * 3 / 388;
      if (iSkip < 3 || tryHarder) {
        iSkip = 3;
      }

      int[] stateCount = new int[5];
      boolean done = false;
      for (int i = iSkip - 1; i < maxI && !done; i += iSkip) {
        finder.b(stateCount);
        int currentState = 0;
        for (int j = 0; j < maxJ; j++) {
          // stateCount holds five run lengths along the row, black, white, black, white, black.
          // Even states count black runs and odd states count white runs.
          if (finder.a.c(j, i)) {
            // Black pixel
            if ((currentState & 1) == 1) {
              currentState++;
            }
            stateCount[currentState]++;
          } else if ((currentState & 1) == 0) {
            // White pixel after a black run
            if (currentState == 4) {
              // Candidates are tested only when a white pixel ends the fifth run, which is black.
              if (FinderPatternFinder.c(stateCount) && finder.e(stateCount, i, j)) {
                if (finder.c) {
                  done = finder.f();
                } else {
                  // Distance to skip once two confirmed centers are known
                  int rowSkip = 0;
                  // rowSkip is half of |dx| − |dy| between the first two entries with count ≥ 2.
                  // For example, (100,100) and (300,120) give (200 − 20) / 2 = 90.
                  if (finder.b.size() > 1) {
                    ResultPoint firstConfirmedCenter = null;
                    for (CountedPoint center : finder.b) {
                      if (center.count >= 2) {
                        if (firstConfirmedCenter == null) {
                          firstConfirmedCenter = center;
                          continue;
                        }
                        finder.c = true;
                        rowSkip = (int) (Math.abs(firstConfirmedCenter.x - center.x)
                            - Math.abs(firstConfirmedCenter.y - center.y)) / 2;
                        break;
                      }
                    }
                  }
                  // Setting j to maxJ − 1 ends this row. With iSkip set to 2 below, the next row
                  // scanned lies rowSkip − stateCount[2] rows further down.
                  if (rowSkip > stateCount[2]) {
                    i += rowSkip - stateCount[2] - 2;
                    j = maxJ - 1;
                  }
                }
                finder.b(stateCount);
                // After a hit, every second row is scanned.
                iSkip = 2;
                currentState = 0;
              } else {
                // Counting resumes in state 3, a white run.
                finder.g(stateCount);
                currentState = 3;
              }
            } else {
              currentState++;
              stateCount[currentState]++;
            }
          } else {
            stateCount[currentState]++;
          }
        }
        // A pattern whose last black run reaches the right edge is tested with maxJ as its end
        // column. The next row step then becomes the first black run's length.
        if (FinderPatternFinder.c(stateCount) && finder.e(stateCount, i, maxJ)) {
          iSkip = stateCount[0];
          if (finder.c) {
            done = finder.f();
          }
        }
      }

      int startSize = finder.b.size();
      // Fewer than three centers cannot span a symbol.
      if (startSize < 3) {
        throw NotFoundException.r;
      }
      float totalModuleSize = 0.0f;
      // The limit is the larger of 20% of the average and the standard deviation. Sizes 4, 4, 4, 8
      // give an average of 5 and a stdDev of √(28 − 25) ≈ 1.73. The 8 is 3 away and is dropped.
      // Removal stops once three remain, and i-- rechecks the shifted index.
      if (startSize > 3) {
        // Drop centers whose module size is far from the average
        float total = 0.0f;
        float square = 0.0f;
        for (CountedPoint center : finder.b) {
          float size = center.estimatedModuleSize;
          total += size;
          square += size * size;
        }
        float count = startSize;
        float average = total / count;
        float stdDev = (float) Math.sqrt(square / count - average * average);
        Collections.sort(finder.b, new FinderPatternFinder.FurthestFromAverageComparator(average, null));
        float limit = Math.max(0.2f * average, stdDev);
        for (int i = 0; i < finder.b.size() && finder.b.size() > 3; i++) {
          if (Math.abs(finder.b.get(i).estimatedModuleSize - average) > limit) {
            finder.b.remove(i);
            i--;
          }
        }
      }
      // The average is recomputed over the survivors, and only the first three after sorting are
      // kept. The subList clear removes them from finder.b itself.
      if (finder.b.size() > 3) {
        // Keep the three centers closest to the average module size
        for (CountedPoint center : finder.b) {
          totalModuleSize += center.estimatedModuleSize;
        }
        float average = totalModuleSize / finder.b.size();
        Collections.sort(finder.b, new FinderPatternFinder.CenterComparator(average, null));
        List<CountedPoint> centers = finder.b;
        centers.subList(3, centers.size()).clear();
      }

      CountedPoint[] patterns = {finder.b.get(0), finder.b.get(1), finder.b.get(2)};
      ResultPoint.orderBestPatterns(patterns);
      FinderPatternInfo info = new FinderPatternInfo(patterns);

      ResultPoint topLeft = (CountedPoint) info.topLeft;
      ResultPoint topRight = (CountedPoint) info.topRight;
      ResultPoint bottomLeft = (CountedPoint) info.bottomLeft;

      // Module size is averaged over the top and left edges. Less than one pixel per module is
      // rejected.
      float topRightModuleSize = detectorResult.moduleSizeOneWay(topLeft, topRight);
      float moduleSize = (detectorResult.moduleSizeOneWay(topLeft, bottomLeft) + topRightModuleSize) / 2.0f;
      if (moduleSize < 1.0f) {
        throw NotFoundException.r;
      }
      //estimate the version of qrcode by its size.
      int tltrCentersDimension = MathUtils.round(
          MathUtils.distance(topLeft.x, topLeft.y, topRight.x, topRight.y) / moduleSize);
      int dimension = (MathUtils.round(
          MathUtils.distance(topLeft.x, topLeft.y, bottomLeft.x, bottomLeft.y) / moduleSize)
          + tltrCentersDimension) / 2 + 7;
      // Valid sizes are 4v + 17, which is 1 mod 4. Residues 0 and 2 are rounded by one, and 3 is
      // too ambiguous and rejected.
      switch (dimension & 0x03) {
        case 0:
          dimension++;
          break;
        case 2:
          dimension--;
          break;
        case 3:
          throw NotFoundException.r;
        default:
          break;
      }
      int[] decodeInfo = Version.decodeInfo;
      if (dimension % 4 != 1) {
        throw FormatException.a();
      }
      Version provisionalVersion;
      try {
        // A size outside the version table is reported as a FormatException, not a
        // NotFoundException. For example, 29 gives version (29 − 17) / 4 = 3.
        provisionalVersion = Version.getVersionForNumber((dimension - 17) / 4);
      } catch (IllegalArgumentException e) {
        throw FormatException.a();
      }
      float modulesBetweenFPCenters = provisionalVersion.getDimensionForVersion() - 7;

      ResultPoint alignmentPattern = null;
      // Only look for an alignment pattern if the version has one
      if (provisionalVersion.alignmentPatternCenters.length > 0) {
        // Guess where a "bottom right" finder pattern would have been
        float bottomRightX = topRight.x - topLeft.x + bottomLeft.x;
        float bottomRightY = topRight.y - topLeft.y + bottomLeft.y;

        // Estimate that alignment pattern is closer by 3 modules
        // from "bottom right" to known top left location
        float correctionToTopLeft = 1.0f - 3.0f / modulesBetweenFPCenters;
        int estAlignmentX = (int) androidx.appcompat.graphics.drawable.a_2.a(
            bottomRightX, topLeft.x, correctionToTopLeft, topLeft.x);
        int estAlignmentY = (int) androidx.appcompat.graphics.drawable.a_2.a(
            bottomRightY, topLeft.y, correctionToTopLeft, topLeft.y);

        // Kind of arbitrary -- expand search radius before giving up
        for (int i = 4; i <= 16; i <<= 1) {
          try {
            alignmentPattern = detectorResult.findAlignmentInRegion(moduleSize, estAlignmentX, estAlignmentY,
                (float) i);
            break;
          } catch (NotFoundException re) {
            // try next round
          }
        }
        // If we didn't find alignment pattern... well try anyway without it
      }

      // dimMinusThree is the module coordinate of the far finder centers. An alignment pattern
      // sits 3 modules further in. For example, dimension 29 gives 25.5 and 22.5.
      float dimMinusThree = dimension - 3.5f;
      float bottomRightX;
      float bottomRightY;
      float sourceBottomRight;
      if (alignmentPattern != null) {
        bottomRightX = alignmentPattern.x;
        bottomRightY = alignmentPattern.y;
        sourceBottomRight = dimMinusThree - 3.0f;
      } else {
        bottomRightX = topRight.x - topLeft.x + bottomLeft.x;
        bottomRightY = topRight.y - topLeft.y + bottomLeft.y;
        sourceBottomRight = dimMinusThree;
      }
      // Module-space points map to image points in the order top-left, top-right, bottom-right,
      // bottom-left.
      PerspectiveTransform transform = PerspectiveTransform.quadrilateralToQuadrilateral(
          3.5f, 3.5f, dimMinusThree, 3.5f, sourceBottomRight, sourceBottomRight, 3.5f, dimMinusThree,
          topLeft.x, topLeft.y, topRight.x, topRight.y, bottomRightX, bottomRightY, bottomLeft.x, bottomLeft.y);
      BitMatrix bits = GridSampler.instance.sampleGrid(
          (BitMatrix) detectorResult.matrix, dimension, dimension, transform);

      ResultPoint[] symbolPoints;
      if (alignmentPattern == null) {
        symbolPoints = new ResultPoint[]{ bottomLeft, topLeft, topRight };
      } else {
        symbolPoints = new ResultPoint[]{ bottomLeft, topLeft, topRight, alignmentPattern };
      }

      Polynomial bitDetectorResult = new Polynomial(bits, symbolPoints);
      decoderResult = decoder.decode(bitDetectorResult.getBits(), hints);
      points = (ResultPoint[]) bitDetectorResult.data;
    }
    Object other = decoderResult.other;
    // Only results with at least three points are swapped, so the empty pure-barcode array is left
    // untouched.
    if (other instanceof QrDecoderMetaData && ((QrDecoderMetaData) other).mirrored
        && points != null && points.length >= 3) {
      // Swap the outer points of a mirrored code
      ResultPoint first = points[0];
      points[0] = points[2];
      points[2] = first;
    }

    Result result = new Result((String) decoderResult.text, (byte[]) decoderResult.rawBytes, points,
        BarcodeFormat.QR_CODE);
    List<byte[]> byteSegments = (List<byte[]>) decoderResult.byteSegments;
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = (String) decoderResult.ecLevel;
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }

    // Both values must be non-negative; a negative value means the symbol has no structured-append
    // header.
    if (decoderResult.structuredAppendParity >= 0 && decoderResult.structuredAppendSequenceNumber >= 0) {
      int ns = decoderResult.structuredAppendSequenceNumber;
      int ps = decoderResult.structuredAppendParity;
      result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, ns);
      result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, ps);
    }

    return result;
  }

  /**
   * Each decode builds its own finder, so there is nothing to clear between calls.
   */
  @Override
  public void reset() {
    // do nothing
  }

  /**
   * This method detects a code in a "pure" image -- that is, pure monochrome image
   * which contains only an unrotated, unskewed, image of a code, with some white border
   * around it.
   */
  private static BitMatrix extractPureBits(BitMatrix image) throws NotFoundException {

    int[] leftTopBlack = image.h();
    int[] rightBottomBlack = image.e();
    // If either corner is missing, no symbol can be bounded.
    if (leftTopBlack == null || rightBottomBlack == null) {
      throw NotFoundException.r;
    }

    float moduleSize = moduleSize(leftTopBlack, image);

    int top = leftTopBlack[1];
    int bottom = rightBottomBlack[1];
    int left = leftTopBlack[0];
    int right = rightBottomBlack[0];
    if (left >= right || top >= bottom) {
      throw NotFoundException.r;
    }
    if (bottom - top != right - left) {
      // Special case, where bottom-right module wasn't black so we found something else in the last row
      // Assume it's a square, so use height as the width
      right = left + (bottom - top);
      if (right >= image.d) {
        // Abort if that would not make sense -- off image
        throw NotFoundException.r;
      }
    }

    // For example, a 210-pixel span at 10 px per module gives 21 modules.
    int matrixWidth = Math.round((right - left + 1) / moduleSize);
    int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
    if (matrixWidth <= 0 || matrixHeight <= 0) {
      throw NotFoundException.r;
    }
    if (matrixHeight != matrixWidth) {
      // Only possibly decode square regions
      throw NotFoundException.r;
    }

    // Push in the "border" by half the module width so that we start
    // sampling in the middle of the module. Just in case the image is a
    // little off, this will help recover.
    int nudge = (int) (moduleSize / 2.0f);
    top += nudge;
    left += nudge;

    // But careful that this does not sample off the edge
    // "right" is the farthest-right valid pixel location -- right+1 is not necessarily
    // This is positive by how much the inner x loop below would be too large
    int nudgedTooFarRight = left + (int) ((matrixWidth - 1) * moduleSize) - right;
    if (nudgedTooFarRight > 0) {
      if (nudgedTooFarRight > nudge) {
        // Neither way fits; abort
        throw NotFoundException.r;
      }
      left -= nudgedTooFarRight;
    }
    // See logic above
    int nudgedTooFarDown = top + (int) ((matrixHeight - 1) * moduleSize) - bottom;
    if (nudgedTooFarDown > 0) {
      if (nudgedTooFarDown > nudge) {
        // Neither way fits; abort
        throw NotFoundException.r;
      }
      top -= nudgedTooFarDown;
    }

    // Now just read off the bits
    BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
    for (int y = 0; y < matrixHeight; y++) {
      int iOffset = top + (int) (y * moduleSize);
      for (int x = 0; x < matrixWidth; x++) {
        if (image.c(left + (int) (x * moduleSize), iOffset)) {
          bits.i(x, y);
        }
      }
    }
    return bits;
  }

  /**
   * Walks diagonally from the top-left black pixel across five color changes
   * (one finder pattern of 7 modules) and returns the size of one module.
   */
  private static float moduleSize(int[] leftTopBlack, BitMatrix image) throws NotFoundException {
    int height = image.q;
    int width = image.d;
    int x = leftTopBlack[0];
    int y = leftTopBlack[1];
    boolean inBlack = true;
    int transitions = 0;
    while (x < width && y < height) {
      if (inBlack != image.c(x, y)) {
        if (++transitions == 5) {
          break;
        }
        inBlack = !inBlack;
      }
      x++;
      y++;
    }
    // Reaching an image edge before the fifth transition means no full finder pattern lies on the
    // diagonal.
    if (x == width || y == height) {
      throw NotFoundException.r;
    }
    // For example, a 70-pixel diagonal walk gives 10 px per module.
    return (x - leftTopBlack[0]) / 7.0f;
  }

}
