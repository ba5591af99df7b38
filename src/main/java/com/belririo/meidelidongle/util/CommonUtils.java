package com.belririo.meidelidongle.util;

import java.util.Locale;

public class CommonUtils {
    /** A duration in Chinese units: 720000 gives "12分00秒", 3900000 gives "1小时05分00秒". */
    public static String getTimeChiness(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        String time = String.format(Locale.ROOT, "%02d分%02d秒", seconds / 60 % 60, seconds % 60);
        return hours > 0 ? hours + "小时" + time : time;
    }
}
