package app.barcode;

import com.google.zxing.NotFoundException;
import com.google.zxing.oned.OneDReader;

public abstract class AbstractPatternReader extends OneDReader {
    static final float MAX_AVG_VARIANCE = 0.2f;
    static final float MAX_INDIVIDUAL_VARIANCE = 0.45f;

    public final int[] counters = new int[4];
    public final int[] decodeCounters = new int[8];
    public final float[] minErrors = new float[4];

    public final float[] minDistances = new float[4];

    public final int[] evenCounts = new int[decodeCounters.length / 2];
    public final int[] oddCounts = new int[decodeCounters.length / 2];

    /**
     * @param counters
     *            reading of pixels
     * @param patterns
     *            list of patterns to compare against
     * @return index of the first pattern that matches closely enough
     * @throws NotFoundException
     *             if no pattern is found
     */
    public static int findBestMatch(int[] counters, int[][] patterns) throws NotFoundException {
        // Returns the first pattern under the average-variance limit, not the closest one, so the
        // order of patterns decides which match wins.
        for (int i = 0; i < patterns.length; i++) {
            int[] pattern = patterns[i];
            float variance = OneDReader.patternMatchVariance(counters, pattern, MAX_INDIVIDUAL_VARIANCE);
            if (variance < MAX_AVG_VARIANCE) {
                return i;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Lowers the count whose error is smallest, and the lowest index wins ties. minError must be
     * at least as long as counters.
     */
    public static void decrementMinCount(int[] counters, float[] minError) {
        int minIndex = 0;
        float min = minError[0];
        for (int i = 1; i < counters.length; i++) {
            if (minError[i] < min) {
                min = minError[i];
                minIndex = i;
            }
        }
        counters[minIndex]--;
    }

    /**
     * Raises the count whose error is largest, and the lowest index wins ties.
     */
    public static void incrementMaxCount(int[] counters, float[] minError) {
        int maxIndex = 0;
        float max = minError[0];
        for (int i = 1; i < counters.length; i++) {
            if (minError[i] > max) {
                max = minError[i];
                maxIndex = i;
            }
        }
        counters[maxIndex]++;
    }

    /**
     * Checks that the first two counts make up the expected share of all four counts
     * and that no count is ten or more times the smallest one.
     *
     * @param counters
     *            the four observed run lengths
     * @return true if the counts fit
     */
    public static boolean isValidRatio(int[] counters) {
        int patternSize = counters[0] + counters[1];
        int total = counters[2] + patternSize + counters[3];
        // This is the share of the first two counts in the total. For example, counts 10, 9, 2, 2
        // give 19/23 ≈ 0.826, which is inside the band. A zero total gives NaN, which fails both
        // bounds.
        float moduleSize = (float) patternSize / total;
        if (moduleSize >= 0.7916667f && moduleSize <= 0.89285713f) {
            int minCount = Integer.MAX_VALUE;
            int maxCount = Integer.MIN_VALUE;
            for (int counter : counters) {
                if (counter > maxCount) {
                    maxCount = counter;
                }
                if (counter < minCount) {
                    minCount = counter;
                }
            }
            // With non-negative counts, any zero count makes this test fail.
            if (maxCount < 10 * minCount) {
                return true;
            }
        }
        return false;
    }
}
