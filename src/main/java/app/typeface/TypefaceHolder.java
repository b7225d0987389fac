package app.typeface;

import androidx.core.provider.FontsContractCompat;

/** Holds the callback a retrieved typeface goes to (TaskDispatcher mode 10). */
public final class TypefaceHolder {
    public FontsContractCompat.FontRequestCallback callback;
}
