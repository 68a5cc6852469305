package com.pelvodex.bazi;
import java.util.Calendar;
import java.util.Date;

public final class BaziAnalyzer {
    /* 1901-2050 年农历数据，每年 4 个字节 */
    private final int[] lunarYearCodes;
    private final int[] minuteOffsets;
    private final String[] nayinNames;
    public int index;

    /**
     * Returns the character for the smallest share: index 0 for pctJin, 1 for pctMu, 2 for
     * pctShui. Ties list both or all three. reading needs at least three characters.
     */
    private static String pickReadingAmong(String reading, double pctJin, double pctMu, double pctShui) {
        String result;
        if (pctJin < pctMu) {
            if (pctShui < pctJin) {
                result = reading.substring(2, 3);
            } else if (pctShui == pctJin) {
                result = new StringBuilder(String.valueOf(reading.substring(0, 1)))
                        .append(" (或")
                        .append(reading.substring(2, 3))
                        .append(")").toString();
            } else {
                result = reading.substring(0, 1);
            }
        } else if (pctMu < pctShui) {
            if (pctJin == pctMu) {
                result = new StringBuilder(String.valueOf(reading.substring(0, 1)))
                        .append(" (或")
                        .append(reading.substring(1, 2))
                        .append(")").toString();
            } else {
                result = reading.substring(1, 2);
            }
        } else if (pctJin == pctMu && pctMu == pctShui) {
            result = new StringBuilder(String.valueOf(reading.substring(0, 1)))
                    .append("' (或")
                    .append(reading.substring(1, 2))
                    .append("、")
                    .append(reading.substring(2, 3))
                    .append(")").toString();
        } else if (pctMu == pctShui) {
            result = new StringBuilder(String.valueOf(reading.substring(1, 2)))
                    .append(" (或")
                    .append(reading.substring(2, 3))
                    .append(")").toString();
        } else {
            result = reading.substring(2, 3);
        }
        return result;
    }

    /**
     * The smallest share wins: first character for pctJin, last for pctMu, and both on a tie.
     */
    private static String pickReading(String reading, double pctJin, double pctMu) {
        String result;
        if (pctJin < pctMu) {
            result = reading.substring(0, 1);
        } else {
            if (pctJin > pctMu) {
                // 金 > 木
                result = reading.substring(reading.length() - 1, reading.length());
            } else {
                result = new StringBuilder(String.valueOf(reading.substring(0, 1)))
                        .append(" (或")
                        .append(reading.substring(reading.length() - 1, reading.length()))
                        .append(")").toString();
            }
        }
        return result;
    }

    private String lookupEntry(String light9) {
        // Entry 0 is never searched, so nayinNames needs at least 31 entries. The first match
        // returns its text from index 6 on.
        for (int i = 1; i <= 30; i++) {
            if (nayinNames[i].indexOf(light9) >= 0) {
                return nayinNames[i].substring(6);
            }
        }
        return "";
    }

    /**
     * 公历日期转农历月日：返回 月份*100+日，闰月时为 月份*(-100)-日；无数据时返回 0
     */
    private int lunarMonthDay(int y, int m, int d) {
        int i, temp, sum, leap_month, lunar_month, l_mday1, lunar_offset, month_bits, month_index;
        int[] day_code = new int[4];
        int[] day_code1 = new int[17];   /* 各农历月的天数 */
        int[] leap_array = new int[17];  /* 各农历月的月份，负数表示闰月 */
        int[] month_table1 = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int[] month_table2 = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int[][] month_table = {month_table1, month_table2};

        if ((y < 1901) || (y > 2050)) {
            return 0;
        }    /* 无此数据 */
        day_code[0] = lunarYearCodes[(y - 1901) * 4];
        day_code[1] = lunarYearCodes[(y - 1901) * 4 + 1];
        day_code[2] = lunarYearCodes[(y - 1901) * 4 + 2];
        day_code[3] = lunarYearCodes[(y - 1901) * 4 + 3];

        // Bit 0x80 picks whether the first tracked lunar month is 12 or 11. The low seven bits are
        // the lunar day of 1 January.
        if ((day_code[0] & 0x80) != 0) {
            leap_array[0] = 12;
        } else {
            leap_array[0] = 11;
        }
        lunar_offset = day_code[0] & 0x7f;
        // Bit 15 belongs to the first tracked month. A set bit gives 30 days and a clear bit gives
        // 29.
        month_bits = (day_code[1] << 8) | day_code[2];    /* 大小月标志位 */
        leap_month = day_code[3];     /* 闰月月份 */
        for (i = 15; i >= 0; i--) {
            day_code1[15 - i] = 29;
            if ((month_bits & (1 << i)) != 0) {
                day_code1[15 - i]++;
            }
            // The repeat of the leap month is stored negated. The month after it continues from
            // the absolute value, and numbers wrap from 12 to 1.
            if (leap_array[15 - i] == leap_month) {
                // 下一个月为闰月，保存为负数
                leap_array[15 - i + 1] = -leap_month;
            } else {
                if (leap_array[15 - i] < 0) {
                    leap_array[15 - i + 1] = -leap_array[15 - i] + 1;
                } else {
                    leap_array[15 - i + 1] = leap_array[15 - i] + 1;
                }
                if (leap_array[15 - i + 1] > 12) {
                    leap_array[15 - i + 1] = 1;
                }
            }
        }

        //看看公历日期中，输入的年份是否是闰年
        boolean isLeapYear = ((y % 4) == 0) && (((y % 100) != 0) || ((y % 400) == 0));

        /* 计算该日在公历年中的序号（从 0 起） */
        l_mday1 = 0;
        for (i = 0; i < m - 1; i++) {
            l_mday1 = l_mday1 + month_table[isLeapYear ? 1 : 0][i];
        }
        temp = l_mday1 + d - 1;

        // temp counts from zero, so 1 January yields lunar day lunar_offset.
        if (temp <= day_code1[0] - lunar_offset) {
            if (y > 1901) {
                // leap_array[0] is never negative, so a leap first month shows up as a negative
                // result for the previous 31 December. That call never recurses again, because its
                // temp is at least 364.
                if (lunarMonthDay(y - 1, 12, 31) < 0) {
                    lunar_month = -leap_array[0];
                } else {
                    lunar_month = leap_array[0];
                }
            } else {
                lunar_month = leap_array[0];
            }
            l_mday1 = lunar_offset + temp;
        } else {
            sum = day_code1[0] - lunar_offset;
            month_index = 1;
            // The day after the first month ends gives l_mday1 = 1.
            while (sum < temp && day_code1[month_index] + sum < temp) {
                sum = sum + day_code1[month_index];
                month_index++;
            }
            lunar_month = leap_array[month_index];
            l_mday1 = temp - sum;
        }

        if (lunar_month > 0) {
            return lunar_month * 100 + l_mday1;
        }
        // For example, leap month 4, day 15 gives -415, and month 12, day 3 gives 1203.
        return lunar_month * 100 - l_mday1;
    }

    private int solarTermDay(int year, int termIndex) {
        String begin = "1900-1-6 2:5:0";        //1900年01月06日 02:05:00
        Date begDate = DateTimeUtil.parseDateTime(begin);
        int begTime = minuteOffsets[termIndex];
        double minuteCoeff = 60000.0; //  1分钟等于60秒 等于60,000毫秒
        double yearCoeff = 3.15569259747E10; // 一个回归年的毫秒数
        int yearIterator = year - 1900;
        // For year 2000 this is about 3.16e12 ms.
        long constYearMinuteMinute = Math.round((begTime * minuteCoeff) + (yearIterator * yearCoeff));
        Calendar solarTermday = Calendar.getInstance();
        solarTermday.setTime(begDate);//1900年01月06日 02:05:00
        int month0;
        // 毫秒数超出 int 范围，分段加入
        for (; constYearMinuteMinute > 2000000000L; constYearMinuteMinute -= 2000000000L) {
            solarTermday.add(Calendar.MILLISECOND, 2000000000);
        }
        // For a non-negative offset, the loop leaves at most 2,000,000,000, which fits an int.
        int lastDays = (int) constYearMinuteMinute;
        solarTermday.add(Calendar.MILLISECOND, lastDays);
        // Only the day of the month is returned.
        month0 = solarTermday.get(Calendar.DATE);
        return month0;
    }

    private static int stemIndex(int year) {
        // For example, year 5 gives 3 and year 1 gives 11.
        int stemIdx = year >= 2 ? (year - 2) : (10 + year);
        return stemIdx;
    }

}
