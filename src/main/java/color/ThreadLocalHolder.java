package color;

/** Each thread's scratch array for colour conversions (AppUtils.setLightStatusBar). */
public final class ThreadLocalHolder {
    public static final ThreadLocal<double[]> threadLocal = new ThreadLocal<>();
}
