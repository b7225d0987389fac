package com.tencent.smtt.export.external;

// Stands in for the tbssdk string helper the code calls (missing from the served jar): the text followed by the number.
public final class StringConcat {
    public static String concat(int value, String text) {
        return text + value;
    }
}
