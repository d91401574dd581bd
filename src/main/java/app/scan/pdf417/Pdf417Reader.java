/*
 * Finds PDF417 symbols in a binary image and decodes them with the ZXing detector and scanning
 * decoder. decodeResults turns each detected symbol's eight points into a Result carrying the
 * text, raw bytes, error-correction level and any DecodeMetadata the decoder returned. The width
 * helpers turn the same points into lower and upper codeword-width bounds for the decoder. The
 * public decode methods ask for a single symbol and return the first result, and no state is kept
 * between calls.
 */
package app.scan.pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

/**
 * This implementation can detect and decode PDF417 codes in an image.
 *
 */
public final class Pdf417Reader implements Reader {

    /**
     * Passed to toArray only to give the array type; it is never written, so one shared copy
     * serves every call.
     */
    private static final Result[] EMPTY_RESULT_ARRAY = new Result[0];

    private static Result[] decodeResults(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean multi)
            throws NotFoundException, FormatException, ChecksumException {
        List<Result> results = new ArrayList<>();
        // The multi flag decides whether the detector may report more than one symbol; each entry
        // of getPoints is one symbol.
        PDF417DetectorResult detectorResult = Detector.detect(image, hints, multi);
        for (ResultPoint[] points : detectorResult.getPoints()) {
            DecoderResult decoderResult = PDF417ScanningDecoder.decode(detectorResult.getBits(),
                    points[4], points[5], points[6], points[7],
                    getMinWidth(points), getMaxWidth(points));
            Result result = new Result(decoderResult.getText(),
                    decoderResult.getRawBytes(), points, BarcodeFormat.PDF_417);
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
            // getOther must be a DecodeMetadata or null, otherwise this cast throws
            // ClassCastException.
            DecodeMetadata pdf417ResultMetadata = (DecodeMetadata) decoderResult.getOther();
            if (pdf417ResultMetadata != null) {
                result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
            }
            results.add(result);
        }
        return results.toArray(EMPTY_RESULT_ARRAY);
    }

    private static int getMaxWidth(ResultPoint[] p) {
        // PDF417 stop patterns are 18 modules wide against 17 for start patterns, so the
        // right-side distances are scaled by 17/18 before comparing; e.g. 180 px becomes 180*17/18
        // = 170. Integer division truncates, so 100 px gives 94.
        return Math.max(Math.max(getXDistance(p[0], p[4]),
                getXDistance(p[6], p[2]) * 17 / 18),
                Math.max(getXDistance(p[1], p[5]),
                getXDistance(p[7], p[3]) * 17 / 18));
    }

    private static int getXDistance(ResultPoint a, ResultPoint b) {
        // A missing point gives 0, so that pair drops out of the max in getMaxWidth unless every
        // pair is missing.
        if (a == null || b == null) {
            return 0;
        }
        // The cast truncates fractional pixel distances toward zero.
        return (int) Math.abs(a.getX() - b.getX());
    }

    private static int getXDistanceOrMax(ResultPoint a, ResultPoint b) {
        // Where getXDistance returns 0 for a missing point, this returns Integer.MAX_VALUE for the
        // min in getMinWidth.
        if (a == null || b == null) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.abs(a.getX() - b.getX());
    }

    private static int getMinWidth(ResultPoint[] p) {
        return Math.min(Math.min(getXDistanceOrMax(p[0], p[4]), getXDistanceOrMax(p[6], p[2]) * 17 / 18),
                Math.min(getXDistanceOrMax(p[1], p[5]), getXDistanceOrMax(p[7], p[3]) * 17 / 18));
    }

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException, ChecksumException {
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, FormatException, ChecksumException {
        Result[] result = decodeResults(image, hints, false);
        // Treats both an empty result array and a null first slot as no symbol found.
        if (result.length == 0 || result[0] == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        return result[0];
    }

    @Override
    public void reset() {
        // nothing needs to be reset
    }

}
