package app.aztec;

import com.google.zxing.common.DetectorResult;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * Detection result of an Aztec code: the sampled matrix, its corner points and the code's layout values.
 */
public final class AztecDetectorResult extends DetectorResult {

    /**
     * Layout values are stored as given, unchecked; the matrix and corner points go to the
     * superclass.
     */
    public final boolean compact;
    public final int nbDatablocks;
    public final int nbLayers;

    public AztecDetectorResult(BitMatrix bits, ResultPoint[] points,
                               boolean compact, int nbDatablocks, int nbLayers) {
        super(bits, points);
        this.compact = compact;
        this.nbDatablocks = nbDatablocks;
        this.nbLayers = nbLayers;
    }

}
