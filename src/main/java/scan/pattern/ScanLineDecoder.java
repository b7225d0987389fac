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
        int xStart;
        for(xStart = 0; matrix.get(startX, startY) && startX > 0 && xStart < 3; --startX) {
            ++xStart;
        }

        boolean next = false;
        int patternLength = pattern.length;
        int curr = 0;
        int xStart2 = startX;

        int x;
        for(x = startX; x < endX; ++x) {
            if (matrix.get(x, startY) != next) {
                ++counters[curr];
            } else {
                if (curr == patternLength - 1) {
                    if (patternVariance(counters, pattern) < 0.42F) {
                        return new int[]{xStart2, x};
                    }

                    // drop the first two runs and keep looking
                    xStart2 += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, curr - 1);
                    counters[curr - 1] = 0;
                    counters[curr] = 0;
                    --curr;
                } else {
                    ++curr;
                }

                counters[curr] = 1;
                next = !next;
            }
        }

        if (curr == patternLength - 1 && patternVariance(counters, pattern) < 0.42F) {
            return new int[]{xStart2, x - 1};
        } else {
            return null;
        }
    }

    public static ResultPoint[] findPatterns(BitMatrix matrix, int maxrow, int endx, int startrow, int startx, int[] patterns) {
        ResultPoint[] result = new ResultPoint[4];
        int[] countsLocal = new int[patterns.length];
        boolean rowFound = false;

        int row;
        for(row = startrow; row < maxrow; row += 5) {
            int[] range = findRange(matrix, startx, row, endx, patterns, countsLocal);
            if (range != null) {
                rowFound = true;
                // move up to the first row that still holds the pattern
                for(int innerRow = row; innerRow > 0; --innerRow) {
                    int[] potentialRange = findRange(matrix, startx, innerRow - 1, endx, patterns, countsLocal);
                    if (potentialRange != null) {
                        range = potentialRange;
                        row = innerRow - 1;
                    } else {
                        break;
                    }
                }

                result[0] = new ResultPoint((float)range[0], (float)row);
                result[1] = new ResultPoint((float)range[1], (float)row);
                break;
            }
        }

        int newRowSkip = row + 1;
        int maxskip;
        if (rowFound) {
            maxskip = 0;
            int[] previousRange = new int[]{(int)result[0].getX(), (int)result[1].getX()};

            // follow the pattern downwards, tolerating up to 25 missed rows
            for(; newRowSkip < maxrow; ++newRowSkip) {
                int[] range = findRange(matrix, previousRange[0], newRowSkip, endx, patterns, countsLocal);
                if (range == null || Math.abs(previousRange[0] - range[0]) >= 5 || Math.abs(previousRange[1] - range[1]) >= 5) {
                    if (maxskip > 25) {
                        break;
                    }

                    ++maxskip;
                } else {
                    maxskip = 0;
                    previousRange = range;
                }
            }

            newRowSkip -= maxskip + 1;

            result[2] = new ResultPoint((float)previousRange[0], (float)newRowSkip);
            result[3] = new ResultPoint((float)previousRange[1], (float)newRowSkip);
        }

        if (newRowSkip - row < 10) {
            maxskip = 0;

            while(true) {
                if (maxskip >= result.length) {
                    break;
                }

                result[maxskip] = null;
                ++maxskip;
            }
        }

        return result;
    }

    public static float patternVariance(int[] counters, int[] pattern) {
        int length = counters.length;
        int total = 0;
        int tpe = 0;

        for(int tot = 0; tot < length; ++tot) {
            total += counters[tot];
            tpe += pattern[tot];
        }

        if (total < tpe) {
            return Float.POSITIVE_INFINITY;
        } else {
            float unitBarWidth = (float)total / (float)tpe;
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
