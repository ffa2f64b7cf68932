/*
 * Finds and decodes an Aztec symbol in a binary image under the ZXing Reader contract. decode runs
 * detection and decoding once unmirrored and, if that gives no result, once mirrored, using one
 * Detector built over the image's black matrix. The found points go to an optional callback from
 * the hints and then into the Result. The decoder's byte segments and error-correction level are
 * attached as metadata. Checked exceptions leave through sneakyThrow without being declared.
 */
package app.aztec;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.Reader;
import com.google.zxing.aztec.AztecDetectorResult;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.decoder.Decoder;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode Aztec codes in an image.
 */
public final class AztecReader implements Reader {

    /**
     * With null hints, no result point callback is looked up.
     */
    @Override
    public Result decode(BinaryBitmap image) {
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints) {
        try {
            AztecDetectorResult detectorResult;
            // The first attempt's exceptions are kept so that, if the retry also fails, they are
            // rethrown in place of the retry's own.
            ResultPoint[] points = null;
            NotFoundException notFoundException = null;
            FormatException formatException = null;

            // One detector serves both the normal and the mirrored attempt.
            Detector detector = new Detector(image.getBlackMatrix());
            DecoderResult decoderResult = null;
            try {
                detectorResult = detector.detect(false);
                points = (ResultPoint[]) detectorResult.getPoints();
                decoderResult = new Decoder().decode(detectorResult);
            } catch (NotFoundException e) {
                notFoundException = e;
            } catch (FormatException e) {
                formatException = e;
            }
            // A null decoder result means the first attempt threw, because a successful decode
            // always assigns it.
            if (decoderResult == null) {
                // Retry with the mirrored image
                try {
                    detectorResult = detector.detect(true);
                    points = (ResultPoint[]) detectorResult.getPoints();
                    decoderResult = new Decoder().decode(detectorResult);
                } catch (NotFoundException e) {
                    // When both attempts fail, the first attempt's NotFoundException wins, then
                    // its FormatException, and only otherwise the retry's exception.
                    if (notFoundException != null) {
                        throw notFoundException;
                    } else if (formatException != null) {
                        throw formatException;
                    } else {
                        throw e;
                    }
                } catch (FormatException e) {
                    if (notFoundException != null) {
                        throw notFoundException;
                    } else if (formatException != null) {
                        throw formatException;
                    } else {
                        throw e;
                    }
                }
            }
            if (hints != null) {
                ResultPointCallback rpcb =
                        (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
                if (rpcb != null) {
                    // points is non-null here, because each detect call assigns it before a decode
                    // can succeed.
                    for (ResultPoint point : points) {
                        rpcb.foundPossibleResultPoint(point);
                    }
                }
            }
            Result result = new Result(
                    (String) decoderResult.getText(),
                    (byte[]) decoderResult.getRawBytes(),
                    decoderResult.getNumBits(),
                    points,
                    BarcodeFormat.AZTEC,
                    System.currentTimeMillis());

            // Metadata is added only for the values the decoder supplied.
            List byteSegments = (List) decoderResult.getByteSegments();
            if (byteSegments != null) {
                result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
            }
            String ecLevel = (String) decoderResult.getECLevel();
            if (ecLevel != null) {
                result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
            }
            return result;
        } catch (Throwable thrown) {
            // Every throwable, checked or not, is rethrown unchanged; sneakyThrow only hides
            // checked ones from the compiler.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The reader has no fields and each decode makes its own Detector and Decoder, so there is
     * nothing to clear.
     */
    @Override
    public void reset() {
        // do nothing
    }

    // Rethrows checked reader exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable escapes unwrapped
        // and the method never returns.
        throw (T) thrown;
    }

}
