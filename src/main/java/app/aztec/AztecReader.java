package app.aztec;

import app.decoding.DecodedContent;
import app.detection.AztecLocator;
import app.imaging.Polynomial;
import app.scanning.CodeReader;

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
public final class AztecReader implements CodeReader {

    @Override
    public Result decode(Polynomial image) {
        // With no hints there is no point callback to report corners to.
        return decode(image, null);
    }

    @Override
    public Result decode(Polynomial image, Map<DecodeHintType,?> hints) {
        try {
            AztecDetectorResult detectorResult;
            ResultPoint[] points = null;
            NotFoundException notFoundException = null;
            FormatException formatException = null;

            AztecLocator detector = new AztecLocator(image.getMatrix());
            DecodedContent decoderResult = null;
            try {
                detectorResult = detector.locate(false);
                points = (ResultPoint[]) detectorResult.points;
                decoderResult = new Decoder().a(detectorResult);
            } catch (NotFoundException e) {
                notFoundException = e;
            } catch (FormatException e) {
                formatException = e;
            }
            // The mirrored scan runs only if the normal attempt produced no result.
            if (decoderResult == null) {
                // Retry with the mirrored image
                try {
                    detectorResult = detector.locate(true);
                    points = (ResultPoint[]) detectorResult.points;
                    decoderResult = new Decoder().a(detectorResult);
                } catch (NotFoundException e) {
                    // On a second failure the first attempt's exception wins, NotFoundException
                    // before FormatException; the mirrored one is thrown only if none was
                    // recorded.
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
            // Points come from whichever attempt succeeded and are reported only after a
            // successful decode.
            if (hints != null) {
                ResultPointCallback rpcb =
                        (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
                if (rpcb != null) {
                    for (ResultPoint point : points) {
                        rpcb.foundPossibleResultPoint(point);
                    }
                }
            }
            Result result = new Result(
                    (String) decoderResult.text,
                    (byte[]) decoderResult.rawBytes,
                    decoderResult.numBits,
                    points,
                    BarcodeFormat.AZTEC,
                    System.currentTimeMillis());

            // Metadata is attached only when the decoder supplied it.
            List byteSegments = (List) decoderResult.byteSegments;
            if (byteSegments != null) {
                result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
            }
            String ecLevel = (String) decoderResult.ecLevel;
            if (ecLevel != null) {
                result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
            }
            return result;
        } catch (Throwable thrown) {
            // Checked reader exceptions leave unchanged and unwrapped, although decode declares
            // none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void reset() {
        // do nothing
    }

    // Rethrows checked reader exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
