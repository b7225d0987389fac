package scan.pattern;

import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;

import java.util.Arrays;

public abstract class ScanLineDecoder {
    public static final int[] LEFT_CODES = new int[]{0, 4, 1, 5};
    public static final int[] RIGHT_CODES = new int[]{6, 2, 7, 3};
    public static final int[] GUARD_PATTERN = new int[]{8, 1, 1, 1, 1, 1, 1, 3};
    public static final int[] MIDDLE_PATTERN = new int[]{7, 1, 1, 3, 1, 1, 1, 2, 1};
    public static final int[] ROTATION_ANGLES = new int[]{0, 180, 270, 90};

    public static int[] findRange(BitMatrix matrix, int startX, int startY, int endX, int[] pattern, int[] counters) {
        Arrays.fill(counters, 0, counters.length, 0);

        // step back over at most 3 set pixels before the start column
        int drift;
        for(drift = 0; matrix.get(startX, startY) && startX > 0 && drift < 3; --startX) {
            ++drift;
        }

        boolean isWhite = false;
        int patternLength = pattern.length;
        int counterPosition = 0;
        int patternStart = startX;

        int x;
        for(x = startX; x < endX; ++x) {
            if (matrix.get(x, startY) != isWhite) {
                ++counters[counterPosition];
            } else {
                if (counterPosition == patternLength - 1) {
                    if (patternVariance(counters, pattern) < 0.42F) {
                        return new int[]{patternStart, x};
                    }

                    // drop the first two runs and keep looking
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    --counterPosition;
                } else {
                    ++counterPosition;
                }

                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }

        if (counterPosition == patternLength - 1 && patternVariance(counters, pattern) < 0.42F) {
            return new int[]{patternStart, x - 1};
        } else {
            return null;
        }
    }

    public static ResultPoint[] findPatterns(BitMatrix matrix, int maxrow, int endx, int startrow, int startx, int[] pattern) {
        ResultPoint[] result = new ResultPoint[4];
        int[] counters = new int[pattern.length];
        boolean rowFound = false;

        int row;
        for(row = startrow; row < maxrow; row += 5) {
            int[] range = findRange(matrix, startx, row, endx, pattern, counters);
            if (range != null) {
                rowFound = true;
                // move up to the first row that still holds the pattern
                for(int innerRow = row; innerRow > 0; --innerRow) {
                    int[] potentialRange = findRange(matrix, startx, innerRow - 1, endx, pattern, counters);
                    if (potentialRange != null) {
                        range = potentialRange;
                        row = innerRow - 1;
                    } else {
                        break;
                    }
                }

                result[0] = new ResultPoint(range[0], row);
                result[1] = new ResultPoint(range[1], row);
                break;
            }
        }

        int stopRow = row + 1;
        int skipped;
        if (rowFound) {
            skipped = 0;
            int[] previousRange = new int[]{(int)result[0].getX(), (int)result[1].getX()};

            // follow the pattern downwards, tolerating up to 25 missed rows
            for(; stopRow < maxrow; ++stopRow) {
                int[] range = findRange(matrix, previousRange[0], stopRow, endx, pattern, counters);
                if (range == null || Math.abs(previousRange[0] - range[0]) >= 5 || Math.abs(previousRange[1] - range[1]) >= 5) {
                    if (skipped > 25) {
                        break;
                    }

                    ++skipped;
                } else {
                    skipped = 0;
                    previousRange = range;
                }
            }

            stopRow -= skipped + 1;

            result[2] = new ResultPoint(previousRange[0], stopRow);
            result[3] = new ResultPoint(previousRange[1], stopRow);
        }

        if (stopRow - row < 10) {
            skipped = 0;

            while(true) {
                if (skipped >= result.length) {
                    break;
                }

                result[skipped] = null;
                ++skipped;
            }
        }

        return result;
    }

    public static float patternVariance(int[] counters, int[] pattern) {
        int length = counters.length;
        int total = 0;
        int patternLength = 0;

        for(int i = 0; i < length; ++i) {
            total += counters[i];
            patternLength += pattern[i];
        }

        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        } else {
            float unitBarWidth = (float)total / (float)patternLength;
            float totalVariance = 0.0F;
            float limit = 0.8F * unitBarWidth;

            for(int i = 0; i < length; ++i) {
                int counter = counters[i];
                float scaledPattern = (float)pattern[i] * unitBarWidth;
                float variance = (float)counter > scaledPattern ? (float)counter - scaledPattern : scaledPattern - (float)counter;
                if (variance > limit) {
                    return Float.POSITIVE_INFINITY;
                }

                totalVariance += variance;
            }

            return totalVariance / (float)total;
        }
    }
}
