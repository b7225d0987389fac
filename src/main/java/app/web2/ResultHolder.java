package app.web2;

import app.callback.ResponseData;
import math.field.PrimeField;

/**
 * Two shapes in one class: a polynomial over a PrimeField (its coefficients), and a response
 * code that has or has not arrived (TaskDispatcher mode 2).
 */
public final class ResultHolder {
    public final PrimeField field;
    public final int[] coefficients;
    public final int code;
    public final boolean received;

    public ResultHolder(PrimeField field, int[] coefficients) {
        this.field = field;
        this.coefficients = coefficients;
        this.code = 0;
        this.received = false;
    }

    public ResultHolder(int code, boolean received) {
        this.field = null;
        this.coefficients = null;
        this.code = code;
        this.received = received;
    }

    /** The response, or null while none has arrived. */
    public ResponseData getResponse() {
        return received ? new ResponseData(code) : null;
    }
}
