package math.field;

import app.web2.ResultHolder;

/**
 * 素数字段 929，用于实现 RS 码相关的算术
 */
public final class PrimeField {
    public static final PrimeField INSTANCE = new PrimeField();
    public final int[] expTable;
    public final int[] logTable;
    public final ResultHolder zero;
    public final ResultHolder one;

    public PrimeField() {
        this.expTable = new int[929];
        this.logTable = new int[929];

        int value = 1;
        int i = 0;
        while (i < 929) {
            expTable[i] = value;
            value = (value * 3) % 929;
            ++i;
        }

        for (i = 0; i < 928; ++i) {
            logTable[expTable[i]] = i;
        }

        zero = new ResultHolder(this, new int[]{0});
        one = new ResultHolder(this, new int[]{1});
    }

    public final int add(int a, int b) {
        return (a + b) % 929;
    }

    public final int multiply(int a, int b) {
        return a != 0 && b != 0 ? expTable[(logTable[a] + logTable[b]) % 928] : 0;
    }

    public final int inverse(int i) {
        if (i == 0) {
            throw new ArithmeticException();
        } else {
            return expTable[928 - logTable[i]];
        }
    }
}
