/*
 * Turns a Gregorian date and clock time into a four-pillar chart and a five-element reading, all
 * inside the constructor. The constructor fills the lookup tables and converts the date to a lunar
 * month and day with the packed per-year codes. It then calls calculatePillars, which builds the
 * year, month, day and hour pillars from cycle counts, using approximate solar-term days and, for
 * 2011 to 2014 only, exact boundary times. calculatePillars stores the pillars and then calls
 * analyze, which weighs each pillar's stem and branch by the month pillar and writes scores,
 * counts, group totals, a verdict and a favoured element into public fields. The getters only
 * format what the constructor left in pillars and the date fields, so they are valid once
 * construction has returned.
 */
package com.pelvodex.bazi;
import java.util.Calendar;
import java.util.Date;

/**
 * Computes the four pillars, the zodiac animal and the Western sign from the date fields, then
 * runs analyze().
 * Derives five-element scores and counts from four pillars, judges whether the chart leans strong
 * or weak, and picks a favoured element. Results are left in the public fields.
 */
public final class BaziAnalyzer {
    /* 1901-2050 年农历数据，每年 4 个字节 */
    private final int[] lunarYearCodes;
    /**
     * Read only by solarTermDay, and only at even indices: 2 for the year boundary in February,
     * and (month - 1) * 2 for the first term of the input month. Each value is in minutes and is
     * multiplied by 60000 to give milliseconds.
     */
    private final int[] minuteOffsets;
    /**
     * Thirty real entries, each covering two consecutive ganzhi, so all sixty pairs can be found.
     * lookupEntry matches them by substring and stops at the first hit.
     */
    private final String[] nayinNames;
    public int index;
    /**
     * Set only at the end of analyze, to the same string as summary; calculatePillars then copies
     * it into nayinName.
     */
    public String analysisResult;
    /**
     * Gregorian year as given. lunarMonthDay has data only for 1901 to 2050 and yields 0 outside
     * that range, which leaves lunarMonth and lunarDay at 0.
     */
    public int year;
    /**
     * Order matters: stemElementIndex and branchElementIndex in calculatePillars index this array,
     * so moving an entry changes every element name.
     */
    private final String[] fiveElements;
    /**
     * Indexed 0 to 9 by every stem index; cycle counts are reduced modulo 10 before they are used
     * here.
     */
    private final String[] heavenlyStems;
    /**
     * Indexed 0 to 11 by every branch index, with 子 at 0; the hour switch in calculatePillars and
     * the formula in getLunarDateText both rely on that start.
     */
    private final String[] earthlyBranches;
    private final String[] zodiacAnimals;
    /**
     * Twelve rows by five columns, filled in the constructor; calculatePillars reads it once, for
     * the hour pillar.
     */
    private final String[][] sexagenaryPairs;
    /**
     * Each of these four arrays holds one timestamp string per year from 2011 to 2014 and is read
     * at index year - 2011 only when year is in that range, so they must keep four entries in year
     * order.
     */
    private final String[] springDates;
    private final String[] summerDates;
    private final String[] autumnDates;
    private final String[] winterDates;
    /**
     * After construction this holds the analysis summary, the same text as analysisResult; no
     * nayin lookup writes it.
     */
    public String nayinName;
    /**
     * Chosen from lunarYear, so a January or February date still in lunar month 11 or 12 gets the
     * previous year's animal.
     */
    public String zodiacName;
    /**
     * Western sign picked from fixed month and day cutoffs in calculatePillars; it stays null when
     * month is outside 1 to 12.
     */
    public String elementName;

    /**
     * Four entries are read. Index 1 chooses the weight row for every score, and index 2 decides
     * which elements form the same group.
     * Getters read indices 0 to 3 as year, month, day and hour, so four entries must exist first.
     */
    private Pillar[] pillars;
    /**
     * Input fields; calculatePillars and the getters read them from here after the constructor
     * stores them.
     */
    public int day;
    public int month;
    public int minute;
    public int hour;
    public int hourIndex;
    public int branchIndex;

    /**
     * Fire and earth counts, filled in analyze together with the other three; analyze resets all
     * five before counting.
     */
    public int fireCount;
    public int earthCount;

    /**
     * The three elements outside the day stem's group. analyze sets it together with sameGroup,
     * and pickReadingAmong reads its characters 0 to 2 when the own group outweighs the rest.
     */
    public String otherGroup;
    /**
     * One character from sameGroup or otherGroup, or two or three joined with " (或" on ties, or a
     * fixed string when the two group totals are exactly equal.
     */
    public String favoredElement;
    /**
     * One of three fixed strings, chosen from the rounded branchFactor: above 0.10, below -0.10,
     * or in between.
     */
    public String strengthVerdict;
    /**
     * Built from the counts: a marked entry for each element counted at least 3 times, then one
     * for each element counted 0 times.
     */
    public String elementStatus;
    /**
     * Full text of the five scores, the group totals, the difference, the verdict and the favoured
     * element; analysisResult gets the same string.
     */
    public String summary;

    /**
     * Weighted score for stems 6/7 and matrix columns 6/7, rounded to two decimals at the end of
     * analyze.
     */
    public double goldScore;
    /**
     * Holds the weighted score for stems 0/1 and matrix columns 0/1, rounded to two decimals. It
     * is summed like goldScore and is not a count of days.
     */
    public double monthOffsetDays;
    /**
     * Holds the weighted score for stems 8/9 and matrix columns 8/9, summed and rounded like
     * goldScore.
     */
    public double dayOffsetDays;

    /**
     * Weighted score for stems 2/3 and matrix columns 2/3.
     */
    public double fireScore;
    /**
     * Weighted score for stems 4/5 and matrix columns 4/5.
     */
    public double earthScore;
    /**
     * Sum of the two scores in the day stem's own group. It is set only when the day stem is 0 to
     * 9; otherwise it stays at 0 from the reset.
     */
    public double sameGroupTotal;
    /**
     * Sum of the other three scores, set in the same block as sameGroupTotal.
     */
    public double otherGroupTotal;
    /**
     * sameGroupTotal minus otherGroupTotal, so a positive value means the own group outweighs the
     * rest. Example: 4.2 against 3.9 gives 0.3, which is above 0.10.
     */
    public double branchFactor;

    /**
     * Two characters naming the day stem's own group; pickReading takes its first or last
     * character.
     */
    public String sameGroup;

    /**
     * After analyze the five counts sum to 8, given stem indexes 0 to 9. Each stem and each
     * converted branch 0 to 11 passes exactly one element test, and every pillar supplies one of
     * each.
     */
    public int goldCount;
    public int woodCount;
    public int waterCount;

    public int lunarMonth;          // negative if leap month (闰)
    /**
     * Lunar day 1 to 30, taken without its sign from the packed result; it is 0 when the year has
     * no data.
     */
    public int lunarDay;
    /**
     * The Gregorian year, or one less when the lunar month number is larger than the Gregorian
     * month.
     */
    public int lunarYear;

    /**
     * Takes the Gregorian date and clock time (month 1-12, hour 0-23), fills the tables, works
     * out the lunar date and then the pillars and their analysis.
     */
    public BaziAnalyzer(int year, int month, int day, int hour, int minute) {
        // Per year from 1901: 0x80 set when the month holding 1 January is the 12th (else the 11th)
        // plus the lunar day of 1 January; two bytes of 30-day flags from that month on; the leap
        // month (0 = none).
        this.lunarYearCodes = new int[] {
            0x0b, 0x52, 0xba, 0x00,  // 1901
            0x16, 0xa9, 0x5d, 0x00,  // 1902
            0x83, 0xa9, 0x37, 0x05,  // 1903
            0x0e, 0x74, 0x9b, 0x00,  // 1904
            0x1a, 0xb6, 0x55, 0x00,  // 1905
            0x87, 0xb5, 0x55, 0x04,  // 1906
            0x11, 0x55, 0xaa, 0x00,  // 1907
            0x1c, 0xa6, 0xb5, 0x00,  // 1908
            0x8a, 0xa5, 0x75, 0x02,  // 1909
            0x14, 0x52, 0xba, 0x00,  // 1910
            0x81, 0x52, 0x6e, 0x06,  // 1911
            0x0d, 0xe9, 0x37, 0x00,  // 1912
            0x18, 0x74, 0x97, 0x00,  // 1913
            0x86, 0xea, 0x96, 0x05,  // 1914
            0x10, 0x6d, 0x53, 0x00,  // 1915
            0x1a, 0x35, 0xaa, 0x00,  // 1916
            0x88, 0x4b, 0x6a, 0x02,  // 1917
            0x13, 0xa5, 0x6d, 0x00,  // 1918
            0x1e, 0xd2, 0x6e, 0x07,  // 1919
            0x0b, 0xd2, 0x5e, 0x00,  // 1920
            0x17, 0xe9, 0x2e, 0x00,  // 1921
            0x84, 0xd9, 0x2d, 0x05,  // 1922
            0x0f, 0xda, 0x95, 0x00,  // 1923
            0x19, 0x5b, 0x52, 0x00,  // 1924
            0x87, 0x56, 0xd4, 0x04,  // 1925
            0x11, 0x4a, 0xda, 0x00,  // 1926
            0x1c, 0xa5, 0x5d, 0x00,  // 1927
            0x89, 0xa4, 0xbd, 0x02,  // 1928
            0x15, 0xd2, 0x5d, 0x00,  // 1929
            0x82, 0xb2, 0x5b, 0x06,  // 1930
            0x0d, 0xb5, 0x2b, 0x00,  // 1931
            0x18, 0xba, 0x95, 0x00,  // 1932
            0x86, 0xb6, 0xa5, 0x05,  // 1933
            0x10, 0x56, 0xb4, 0x00,  // 1934
            0x1a, 0x4a, 0xda, 0x00,  // 1935
            0x87, 0x49, 0xba, 0x03,  // 1936
            0x13, 0xa4, 0xbb, 0x00,  // 1937
            0x1e, 0xb2, 0x5b, 0x07,  // 1938
            0x0b, 0x72, 0x57, 0x00,  // 1939
            0x16, 0x75, 0x2b, 0x00,  // 1940
            0x84, 0x6d, 0x2a, 0x06,  // 1941
            0x0f, 0xad, 0x55, 0x00,  // 1942
            0x19, 0x55, 0xaa, 0x00,  // 1943
            0x86, 0x55, 0x6c, 0x04,  // 1944
            0x12, 0xc9, 0x76, 0x00,  // 1945
            0x1c, 0x64, 0xb7, 0x00,  // 1946
            0x8a, 0xe4, 0xae, 0x02,  // 1947
            0x15, 0xea, 0x56, 0x00,  // 1948
            0x83, 0xda, 0x55, 0x07,  // 1949
            0x0d, 0x5b, 0x2a, 0x00,  // 1950
            0x18, 0xad, 0x55, 0x00,  // 1951
            0x85, 0xaa, 0xd5, 0x05,  // 1952
            0x10, 0x53, 0x6a, 0x00,  // 1953
            0x1b, 0xa9, 0x6d, 0x00,  // 1954
            0x88, 0xa9, 0x5d, 0x03,  // 1955
            0x13, 0xd4, 0xae, 0x00,  // 1956
            0x81, 0xd4, 0xab, 0x08,  // 1957
            0x0c, 0xba, 0x55, 0x00,  // 1958
            0x16, 0x5a, 0xaa, 0x00,  // 1959
            0x83, 0x56, 0xaa, 0x06,  // 1960
            0x0f, 0xaa, 0xd5, 0x00,  // 1961
            0x19, 0x52, 0xda, 0x00,  // 1962
            0x86, 0x52, 0xba, 0x04,  // 1963
            0x11, 0xa9, 0x5d, 0x00,  // 1964
            0x1d, 0xd4, 0x9b, 0x00,  // 1965
            0x8a, 0x74, 0x9b, 0x03,  // 1966
            0x15, 0xb6, 0x55, 0x00,  // 1967
            0x82, 0xad, 0x55, 0x07,  // 1968
            0x0d, 0x55, 0xaa, 0x00,  // 1969
            0x18, 0xa5, 0xb5, 0x00,  // 1970
            0x85, 0xa5, 0x75, 0x05,  // 1971
            0x0f, 0x52, 0xb6, 0x00,  // 1972
            0x1b, 0x69, 0x37, 0x00,  // 1973
            0x89, 0xe9, 0x37, 0x04,  // 1974
            0x13, 0x74, 0x97, 0x00,  // 1975
            0x81, 0xea, 0x96, 0x08,  // 1976
            0x0c, 0x6d, 0x52, 0x00,  // 1977
            0x16, 0x2d, 0xaa, 0x00,  // 1978
            0x83, 0x4b, 0x6a, 0x06,  // 1979
            0x0e, 0xa5, 0x6d, 0x00,  // 1980
            0x1a, 0xd2, 0x6e, 0x00,  // 1981
            0x87, 0xd2, 0x5e, 0x04,  // 1982
            0x12, 0xe9, 0x2e, 0x00,  // 1983
            0x1d, 0xec, 0x96, 0x0a,  // 1984
            0x0b, 0xda, 0x95, 0x00,  // 1985
            0x15, 0x5b, 0x52, 0x00,  // 1986
            0x82, 0x56, 0xd2, 0x06,  // 1987
            0x0c, 0x2a, 0xda, 0x00,  // 1988
            0x18, 0xa5, 0x5d, 0x00,  // 1989
            0x85, 0xa4, 0xbd, 0x05,  // 1990
            0x10, 0xd2, 0x5d, 0x00,  // 1991
            0x1b, 0xd9, 0x2d, 0x00,  // 1992
            0x89, 0xb5, 0x2b, 0x03,  // 1993
            0x14, 0xba, 0x95, 0x00,  // 1994
            0x81, 0xb5, 0x95, 0x08,  // 1995
            0x0b, 0x56, 0xb2, 0x00,  // 1996
            0x16, 0x2a, 0xda, 0x00,  // 1997
            0x83, 0x49, 0xb6, 0x05,  // 1998
            0x0e, 0x64, 0xbb, 0x00,  // 1999
            0x19, 0xb2, 0x5b, 0x00,  // 2000
            0x87, 0x6a, 0x57, 0x04,  // 2001
            0x12, 0x75, 0x2b, 0x00,  // 2002
            0x1d, 0xb6, 0x95, 0x00,  // 2003
            0x8a, 0xad, 0x55, 0x02,  // 2004
            0x15, 0x55, 0xaa, 0x00,  // 2005
            0x82, 0x55, 0x6c, 0x07,  // 2006
            0x0d, 0xc9, 0x76, 0x00,  // 2007
            0x17, 0x64, 0xb7, 0x00,  // 2008
            0x86, 0xe4, 0xae, 0x05,  // 2009
            0x11, 0xea, 0x56, 0x00,  // 2010
            0x1b, 0x6d, 0x2a, 0x00,  // 2011
            0x88, 0x5a, 0xaa, 0x04,  // 2012
            0x14, 0xab, 0x55, 0x00,  // 2013
            0x81, 0xaa, 0xd5, 0x09,  // 2014
            0x0b, 0x52, 0xea, 0x00,  // 2015
            0x16, 0xa9, 0x6d, 0x00,  // 2016
            0x84, 0xa9, 0x5d, 0x06,  // 2017
            0x0f, 0xd4, 0xae, 0x00,  // 2018
            0x1a, 0xea, 0x4d, 0x00,  // 2019
            0x87, 0xba, 0x55, 0x04,  // 2020
            0x12, 0x5a, 0xaa, 0x00,  // 2021
            0x1d, 0xab, 0x55, 0x00,  // 2022
            0x8a, 0xa6, 0xd5, 0x02,  // 2023
            0x14, 0x52, 0xda, 0x00,  // 2024
            0x82, 0x52, 0xba, 0x06,  // 2025
            0x0d, 0xa9, 0x3b, 0x00,  // 2026
            0x18, 0xb4, 0x9b, 0x00,  // 2027
            0x85, 0x74, 0x9b, 0x05,  // 2028
            0x11, 0xb5, 0x4d, 0x00,  // 2029
            0x1c, 0xd6, 0xa9, 0x00,  // 2030
            0x88, 0x35, 0xaa, 0x03,  // 2031
            0x13, 0xa5, 0xb5, 0x00,  // 2032
            0x81, 0xa5, 0x75, 0x0b,  // 2033
            0x0b, 0x52, 0xb6, 0x00,  // 2034
            0x16, 0x69, 0x37, 0x00,  // 2035
            0x84, 0xe9, 0x2f, 0x06,  // 2036
            0x10, 0xf4, 0x97, 0x00,  // 2037
            0x1a, 0x75, 0x4b, 0x00,  // 2038
            0x87, 0x6d, 0x52, 0x05,  // 2039
            0x11, 0x2d, 0x69, 0x00,  // 2040
            0x1d, 0x95, 0xb5, 0x00,  // 2041
            0x8a, 0xa5, 0x6d, 0x02,  // 2042
            0x15, 0xd2, 0x6e, 0x00,  // 2043
            0x82, 0xd2, 0x5e, 0x07,  // 2044
            0x0e, 0xe9, 0x2e, 0x00,  // 2045
            0x19, 0xea, 0x96, 0x00,  // 2046
            0x86, 0xda, 0x95, 0x05,  // 2047
            0x10, 0x5b, 0x4a, 0x00,  // 2048
            0x1c, 0xab, 0x69, 0x00,  // 2049
            0x88, 0x2a, 0xda, 0x03   // 2050
        };
        // 小寒, 大寒, 立春 … 冬至: minutes from 1900-01-06 02:05 within a 365.2422-day year
        this.minuteOffsets = new int[] {
            0, 21208, 42467, 63836, 85337, 107014, 128867, 150921, 173149, 195551, 218072, 240693,
            263343, 285989, 308563, 331033, 353350, 375494, 397447, 419210, 440795, 462224, 483532, 504758
        };
        // 纳音: both ganzhi in the first six characters, the name from index 6 on; entry 0 unused
        this.nayinNames = new String[] {"",
            "甲子，乙丑：海中金", "丙寅，丁卯：炉中火", "戊辰，己巳：大林木",
            "庚午，辛未：路旁土", "壬申，癸酉：剑锋金", "甲戌，乙亥：山头火",
            "丙子，丁丑：涧下水", "戊寅，己卯：城头土", "庚辰，辛巳：白蜡金",
            "壬午，癸未：杨柳木", "甲申，乙酉：泉中水", "丙戌，丁亥：屋上土",
            "戊子，己丑：霹雳火", "庚寅，辛卯：松柏木", "壬辰，癸巳：长流水",
            "甲午，乙未：沙中金", "丙申，丁酉：山下火", "戊戌，己亥：平地木",
            "庚子，辛丑：壁上土", "壬寅，癸卯：金箔金", "甲辰，乙巳：覆灯火",
            "丙午，丁未：天河水", "戊申，己酉：大驿土", "庚戌，辛亥：钗钏金",
            "壬子，癸丑：桑柘木", "甲寅，乙卯：大溪水", "丙辰，丁巳：沙中土",
            "戊午，己未：天上火", "庚申，辛酉：石榴木", "壬戌，癸亥：大海水"
        };
        this.fiveElements = new String[] {"金", "木", "水", "火", "土"};
        this.heavenlyStems = new String[] {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
        this.earthlyBranches = new String[] {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
        this.zodiacAnimals = new String[] {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
        // Hour pillars (五鼠遁): row = hour branch, column = day-stem group 甲己/乙庚/丙辛/丁壬/戊癸;
        // 甲己 starts at 甲子, 乙庚 at 丙子, 丙辛 at 戊子, 丁壬 at 庚子, 戊癸 at 壬子.
        this.sexagenaryPairs = new String[12][5];
        // The stem index for a row and column is (group * 2 + row) % 10. Example: row 3, group 4
        // gives (8 + 3) % 10 = 1, so the cell is 乙卯.
        for (int row = 0; row < 12; row++) {
            for (int group = 0; group < 5; group++) {
                this.sexagenaryPairs[row][group] = heavenlyStems[(group * 2 + row) % 10] + earthlyBranches[row];
            }
        }
        // 立春, 立夏, 立秋 and 立冬 of 2011-2014, Beijing time
        this.springDates = new String[] {"2011-02-04 12:32:56", "2012-02-04 18:22:24", "2013-02-04 00:13:25", "2014-02-04 06:03:16"};
        this.summerDates = new String[] {"2011-05-06 04:23:13", "2012-05-05 10:19:41", "2013-05-05 16:18:10", "2014-05-05 21:59:26"};
        this.autumnDates = new String[] {"2011-08-08 04:33:26", "2012-08-07 10:30:33", "2013-08-07 16:20:22", "2014-08-07 22:02:28"};
        this.winterDates = new String[] {"2011-11-08 02:34:56", "2012-11-07 08:25:57", "2013-11-07 14:13:53", "2014-11-07 20:06:40"};
        // Stored before any calculation, because lunarMonthDay gets the values as arguments but
        // calculatePillars reads them from the fields.
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        // The lunar year is read by calculatePillars (zodiac), so it is set first. Lunar month 11 or
        // 12 in January or February belongs to the previous lunar year.
        int monthDay = lunarMonthDay(year, month, day);
        // Integer division truncates toward zero, so -405 / 100 gives -4 and the sign of a leap
        // month survives.
        this.lunarMonth = monthDay / 100;
        // Math.abs strips the sign before the remainder: |-405| % 100 = 5. A result of 0 gives
        // month 0 and day 0.
        this.lunarDay = Math.abs(monthDay) % 100;
        // Example: 10 January in lunar month 12 gives 12 > 1, so lunarYear is year - 1. A March
        // date in lunar month 2 keeps year, and so does a month of 0.
        this.lunarYear = Math.abs(this.lunarMonth) > month ? year - 1 : year;
        calculatePillars();
    }

    /**
     * Returns the character of reading at the position of the smallest of the three scores:
     * position 0 for pctJin, 1 for pctMu and 2 for pctShui. Tied smallest scores are all named,
     * the first followed by " (或" and the others. Example: scores 1.0, 2.0 and 0.5 return
     * character 2, while 1.0, 2.0 and 1.0 return character 0 with character 2 as the alternative.
     * reading needs at least three characters.
     */
    private static String pickReadingAmong(String reading, double pctJin, double pctMu, double pctShui) {
        String result;
        // In this branch pctJin is below pctMu, so the smallest is pctJin or pctShui, or both.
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
            // Here pctJin is at least pctMu and pctMu is below pctShui, so pctMu is the smallest;
            // it ties with pctJin when those two are equal.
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
                    .append(" (或")
                    .append(reading.substring(1, 2))
                    .append("、")
                    .append(reading.substring(2, 3))
                    .append(")").toString();
        } else if (pctMu == pctShui) {
            // The remaining cases have pctMu at least pctShui. If they are equal but not all three
            // are, pctJin is larger and pctMu ties pctShui.
            result = new StringBuilder(String.valueOf(reading.substring(1, 2)))
                    .append(" (或")
                    .append(reading.substring(2, 3))
                    .append(")").toString();
        } else {
            // pctShui is strictly below pctMu, and pctMu is at most pctJin.
            result = reading.substring(2, 3);
        }
        return result;
    }

    /**
     * Returns the first character of reading when pctJin is the lower score, the last when pctMu
     * is lower, and both joined by " (或" when they are equal. Example: 1.5 and 2.0 give the first
     * character.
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

    /**
     * Scans entries 1 to 30 and returns the text of the first one that contains ganzhi. An
     * unmatched ganzhi gives an empty string, which the getters print as it is.
     */
    private String lookupEntry(String ganzhi) {
        for (int i = 1; i <= 30; i++) {
            if (nayinNames[i].indexOf(ganzhi) >= 0) {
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
        // The four packed bytes of year y, copied from lunarYearCodes at offset (y - 1901) * 4.
        int[] day_code = new int[4];
        int[] day_code1 = new int[17];   /* 各农历月的天数 */
        int[] leap_array = new int[17];  /* 各农历月的月份，负数表示闰月 */
        // Gregorian month lengths for common and leap years, used only to turn m and d into a day
        // of the year.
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

        // Bit 0x80 chooses 12 or 11 as the lunar month that holds 1 January; that number seeds
        // slot 0 of leap_array.
        if ((day_code[0] & 0x80) != 0) {
            leap_array[0] = 12;
        } else {
            leap_array[0] = 11;
        }
        // The low seven bits give the lunar day of 1 January, so that lunar month has day_code1[0]
        // - lunar_offset days left after it.
        lunar_offset = day_code[0] & 0x7f;
        // Sixteen flags, most significant first: bit 15 belongs to slot 0 and bit 0 to slot 15. A
        // set bit makes that lunar month 30 days instead of 29.
        month_bits = (day_code[1] << 8) | day_code[2];    /* 大小月标志位 */
        leap_month = day_code[3];     /* 闰月月份 */
        // Fills day_code1[0..15] and leap_array[1..16]. The slot after one holding leap_month gets
        // -leap_month, and the slot after a negative slot continues from its absolute value plus
        // one. Month numbers wrap from 12 to 1. Example with leap_month 4: slots 3, 4, -4, 5. A
        // leap_month of 0 never matches, because month numbers run 1 to 12.
        for (i = 15; i >= 0; i--) {
            day_code1[15 - i] = 29;
            if ((month_bits & (1 << i)) != 0) {
                day_code1[15 - i]++;
            }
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
        // Adds up the Gregorian months before m, so temp becomes the 0-based day of the year.
        // Example: 1 March in a common year gives 31 + 28 + 1 - 1 = 59.
        for (i = 0; i < m - 1; i++) {
            l_mday1 = l_mday1 + month_table[isLeapYear ? 1 : 0][i];
        }
        temp = l_mday1 + d - 1;

        // temp is still in the lunar month that was running on 1 January when it is no more than
        // that month's remaining days.
        if (temp <= day_code1[0] - lunar_offset) {
            // That month may be the leap copy of the previous year's month, and the previous
            // year's 31 December tells: a negative result there marks a leap month. The recursive
            // call has temp 364 or 365, past any first month of 29 or 30 days, so it never
            // recurses further. 1901 has no earlier year in the table.
            if (y > 1901) {
                if (lunarMonthDay(y - 1, 12, 31) < 0) {
                    lunar_month = -leap_array[0];
                } else {
                    lunar_month = leap_array[0];
                }
            } else {
                lunar_month = leap_array[0];
            }
            // The lunar day is the lunar day of 1 January plus the days elapsed since then.
            l_mday1 = lunar_offset + temp;
        } else {
            // sum is the day of the year on which slot 0 ends. The loop moves over whole months
            // until temp lies in (sum, sum + day_code1[month_index]]. Example: a 30-day first
            // month with lunar_offset 11 gives sum 19; temp 25 with a 29-day next month stops at
            // month_index 1, day 25 - 19 = 6.
            sum = day_code1[0] - lunar_offset;
            month_index = 1;
            while (sum < temp && day_code1[month_index] + sum < temp) {
                sum = sum + day_code1[month_index];
                month_index++;
            }
            lunar_month = leap_array[month_index];
            l_mday1 = temp - sum;
        }

        // Packs month and day and keeps the sign of a leap month: month -4, day 6 gives -406.
        if (lunar_month > 0) {
            return lunar_month * 100 + l_mday1;
        }
        return lunar_month * 100 - l_mday1;
    }

    /**
     * Gives the day of the month of solar term termIndex in year, worked out as the base instant
     * plus the term's minutes plus (year - 1900) years of yearCoeff milliseconds. Only the day
     * field comes back, so callers assume the term falls in the month they compare against.
     * Calendar.getInstance uses the default time zone.
     */
    private int solarTermDay(int year, int termIndex) {
        String begin = "1900-1-6 2:5:0";        //1900年01月06日 02:05:00
        Date begDate = AppState.parseDateTime(begin);
        int begTime = minuteOffsets[termIndex];
        double minuteCoeff = 60000.0; //  1分钟等于60秒 等于60,000毫秒
        double yearCoeff = 3.15569259747E10; // 一个回归年的毫秒数
        int yearIterator = year - 1900;
        // For year 2000 this is about 100 × 3.156e10 ≈ 3.16e12 ms, far beyond the int range that
        // Calendar.add accepts.
        long offsetMillis = Math.round((begTime * minuteCoeff) + (yearIterator * yearCoeff));
        Calendar solarTermday = Calendar.getInstance();
        solarTermday.setTime(begDate);//1900年01月06日 02:05:00
        // 毫秒数超出 int 范围，分段加入
        for (; offsetMillis > 2000000000L; offsetMillis -= 2000000000L) {
            // Each pass adds 2,000,000,000 ms; for year 2000 it runs more than 1,500 times. The
            // remainder left is at most 2e9, which fits in an int.
            solarTermday.add(Calendar.MILLISECOND, 2000000000);
        }
        solarTermday.add(Calendar.MILLISECOND, (int) offsetMillis);
        return solarTermday.get(Calendar.DATE);
    }

    /**
     * Shifts a branch index back by two modulo 12, so branch 2 maps to 0 and branch 0 to 10; input
     * 0 to 11 gives 0 to 11. analyze uses the result as the row into its weight tables.
     */
    private static int stemIndex(int branch) {
        // For example, branch 5 gives 3 and branch 1 gives 11.
        return branch >= 2 ? (branch - 2) : (10 + branch);
    }

    /**
     * Builds the year, month, day and hour pillars from running cycle numbers reduced modulo 10
     * and 12 and fills in their nayin and elements. It then sets zodiacName and elementName,
     * stores the array in pillars and only then calls analyze, which needs it.
     */
    private void calculatePillars() {
        int yearCycle;
        Pillar[] pillarArr = new Pillar[4];
        for (int i = 0; i < 4; i++) {
            pillarArr[i] = new Pillar();
        }
        int monthIndex = this.month - 1;
        // January and February count toward the previous cycle year until the February term day.
        // Example: March 2000 gives 100 + 36 = 136, which indexes 庚 (136 % 10 = 6) and 辰 (136 % 12
        // = 4).
        if (monthIndex < 2) {
            yearCycle = ((this.year - 1900) + 36) - 1;
        } else {
            yearCycle = (this.year - 1900) + 36;
        }
        int springDay = solarTermDay(this.year, 2);
        // Only February moves forward, and only by the whole day from solarTermDay, not by hour.
        // Example: 10 February 2000 with a term day of 4 moves 135 to 136.
        if (this.month - 1 == 1 && this.day >= springDay) {
            yearCycle++;
        }
        // Exact solar term times are only known for 2011-2014
        if (this.year >= 2011 && this.year <= 2014) {
            // Inside the guard, year - 2011 is 0 to 3.
            Date boundaryInstant = AppState.parseDateTime(springDates[this.year - 2011]);
            Calendar springCal = Calendar.getInstance();
            springCal.setTime(boundaryInstant);
            // Calendar.MONTH is zero-based. A birth on the boundary day but before the term's minute
            // still belongs to the previous year.
            if (springCal.get(Calendar.MONTH) + 1 == this.month && springCal.get(Calendar.DAY_OF_MONTH) == this.day && (hour * 60) + minute < (springCal.get(Calendar.HOUR_OF_DAY) * 60) + springCal.get(Calendar.MINUTE)) {
                // Lowers yearCycle by one when the input falls on the exact boundary day but
                // before its hour and minute.
                yearCycle--;
            }
        }
        // Year pillar: stem yearCycle % 10, branch yearCycle % 12.
        pillarArr[0].stemIndex = yearCycle % 10;
        pillarArr[0].branchIndex = yearCycle % 12;
        pillarArr[0].stem = heavenlyStems[pillarArr[0].stemIndex];
        pillarArr[0].branch = earthlyBranches[pillarArr[0].branchIndex];
        pillarArr[0].ganzhi = pillarArr[0].stem + pillarArr[0].branch;
        pillarArr[0].entry = lookupEntry(pillarArr[0].ganzhi);
        // Counts months from January 1900 with an offset of 12, plus one more once the month's
        // first solar-term day is reached. Example: 10 March 2000, after the term, gives 1200 + 2
        // + 13 = 1215, which indexes 己 (5) and 卯 (3).
        int monthCycle = (((this.year - 1900) * 12) + (this.month - 1)) + 12;
        // Term index (month - 1) * 2 is the first term of each Gregorian month in minuteOffsets.
        int termDay = solarTermDay(this.year, (this.month - 1) * 2);
        if (this.day >= termDay) {
            monthCycle = ((this.year - 1900) * 12) + (this.month - 1) + 13;
        }
        // Corrects only the four season-start boundaries for 2011 to 2014; every other month
        // boundary relies on the day test alone.
        if (this.year >= 2011 && this.year <= 2014) {
            Date springTime = AppState.parseDateTime(springDates[this.year - 2011]);
            Date summerTime = AppState.parseDateTime(summerDates[this.year - 2011]);
            Date autumnTime = AppState.parseDateTime(autumnDates[this.year - 2011]);
            Date winterTime = AppState.parseDateTime(winterDates[this.year - 2011]);
            Calendar springCal2 = Calendar.getInstance();
            Calendar summerCal = Calendar.getInstance();
            Calendar autumnCal = Calendar.getInstance();
            Calendar winterCal = Calendar.getInstance();
            springCal2.setTime(springTime);
            summerCal.setTime(summerTime);
            autumnCal.setTime(autumnTime);
            winterCal.setTime(winterTime);
            // The branches exclude each other, so at most one boundary applies. Before that term's
            // minute, the month steps back by one.
            if (springCal2.get(Calendar.MONTH) + 1 == this.month && springCal2.get(Calendar.DAY_OF_MONTH) == this.day) {
                monthCycle = (hour * 60) + minute < (springCal2.get(Calendar.HOUR_OF_DAY) * 60) + springCal2.get(Calendar.MINUTE) ? monthCycle - 1 : monthCycle;
            } else if (summerCal.get(Calendar.MONTH) + 1 == this.month && summerCal.get(Calendar.DAY_OF_MONTH) == this.day) {
                monthCycle = (hour * 60) + minute < (summerCal.get(Calendar.HOUR_OF_DAY) * 60) + summerCal.get(Calendar.MINUTE) ? monthCycle - 1 : monthCycle;
            } else {
                if (autumnCal.get(Calendar.MONTH) + 1 == this.month && autumnCal.get(Calendar.DAY_OF_MONTH) == this.day) {
                    monthCycle = (hour * 60) + minute < (autumnCal.get(Calendar.HOUR_OF_DAY) * 60) + autumnCal.get(Calendar.MINUTE) ? monthCycle - 1 : monthCycle;
                } else {
                    if (winterCal.get(Calendar.MONTH) + 1 == this.month && winterCal.get(Calendar.DAY_OF_MONTH) == this.day) {
                        monthCycle = (hour * 60) + minute < (winterCal.get(Calendar.HOUR_OF_DAY) * 60) + winterCal.get(Calendar.MINUTE) ? monthCycle - 1 : monthCycle;
                    }
                }
            }
        }
        pillarArr[1].stemIndex = monthCycle % 10;
        pillarArr[1].branchIndex = monthCycle % 12;
        pillarArr[1].stem = heavenlyStems[pillarArr[1].stemIndex];
        pillarArr[1].branch = earthlyBranches[pillarArr[1].branchIndex];
        // Builds the same pair again, straight from monthCycle.
        pillarArr[1].ganzhi = heavenlyStems[monthCycle % 10] + earthlyBranches[monthCycle % 12];
        pillarArr[1].entry = lookupEntry(pillarArr[1].ganzhi);
        // UTC has no summer time, so the span is whole days and the division can't lose one.
        Calendar sdCal = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        sdCal.set(1900, 0, 1);
        Calendar targetCal = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        targetCal.set(this.year, this.month - 1, 1);
        int daysSince1900 = AppState.daysBetween(sdCal, targetCal);
        // Cycle number for the date: the days from 1 January 1900 to the first of the month, plus
        // day - 1, plus 10. So 1 January 1900 sits at cycle 10 (甲, 戌) when daysBetween gives 0 for
        // equal dates.
        int dayCycle = ((daysSince1900 + 10) + this.day) - 1;
        pillarArr[2].stemIndex = dayCycle % 10;
        pillarArr[2].branchIndex = dayCycle % 12;
        pillarArr[2].stem = heavenlyStems[pillarArr[2].stemIndex];
        pillarArr[2].branch = earthlyBranches[pillarArr[2].branchIndex];
        pillarArr[2].ganzhi = pillarArr[2].stem + pillarArr[2].branch;
        pillarArr[2].entry = lookupEntry(pillarArr[2].ganzhi);
        // Column of the hour pillar table, chosen by the day stem
        int stemGroup = monthCycle;
        switch (pillarArr[2].stemIndex) {
            case 0:
            case 5:
                stemGroup = 0;
                break;
            case 1:
            case 6:
                stemGroup = 1;
                break;
            case 2:
            case 7:
                stemGroup = 2;
                break;
            case 3:
            case 8:
                stemGroup = 3;
                break;
            case 4:
            case 9:
                stemGroup = 4;
                break;
        }
        // Row of the hour pillar table, one per two-hour period
        int hourBranch = termDay;
        switch (this.hour) {
            case 0:
            case 23:
                hourBranch = 0;
                break;
            case 1:
            case 2:
                hourBranch = 1;
                break;
            case 3:
            case 4:
                hourBranch = 2;
                break;
            case 5:
            case 6:
                hourBranch = 3;
                break;
            case 7:
            case 8:
                hourBranch = 4;
                break;
            case 9:
            case 10:
                hourBranch = 5;
                break;
            case 11:
            case 12:
                hourBranch = 6;
                break;
            case 13:
            case 14:
                hourBranch = 7;
                break;
            case 15:
            case 16:
                hourBranch = 8;
                break;
            case 17:
            case 18:
                hourBranch = 9;
                break;
            case 19:
            case 20:
                hourBranch = 10;
                break;
            case 21:
            case 22:
                hourBranch = 11;
                break;
        }
        // The pair comes from the table rather than from indexes, so stemIndex and branchIndex are
        // recovered by matching characters. The result is stem (stemGroup * 2 + hourBranch) % 10
        // and branch hourBranch.
        pillarArr[3].ganzhi = sexagenaryPairs[hourBranch][stemGroup];
        for (int i2 = 0; i2 < 10; i2++) {
            if (heavenlyStems[i2].equals(pillarArr[3].ganzhi.substring(0, 1))) {
                pillarArr[3].stemIndex = i2;
                break;
            }
        }
        for (int i3 = 0; i3 < 12; i3++) {
            if (earthlyBranches[i3].equals(pillarArr[3].ganzhi.substring(1, 2))) {
                pillarArr[3].branchIndex = i3;
                break;
            }
        }
        pillarArr[3].stem = heavenlyStems[pillarArr[3].stemIndex];
        pillarArr[3].branch = earthlyBranches[pillarArr[3].branchIndex];
        pillarArr[3].entry = lookupEntry(pillarArr[3].ganzhi);
        // Sets element indexes for fiveElements: stems 6/7, 0/1, 8/9, 2/3 and 4/5, and branches
        // 8/9, 2/3, 0/11, 5/6 and 1/4/7/10, give 0 to 4. Every stem 0 to 9 and every branch 0 to
        // 11 is in exactly one set, so each pillar gets both fields set once.
        for (int i4 = 0; i4 < 4; i4++) {
            if (pillarArr[i4].stemIndex == 6 || pillarArr[i4].stemIndex == 7) {
                pillarArr[i4].stemElementIndex = 0;
            }
            if (pillarArr[i4].branchIndex == 8 || pillarArr[i4].branchIndex == 9) {
                pillarArr[i4].branchElementIndex = 0;
            }
            if (pillarArr[i4].stemIndex == 0 || pillarArr[i4].stemIndex == 1) {
                pillarArr[i4].stemElementIndex = 1;
            }
            if (pillarArr[i4].branchIndex == 2 || pillarArr[i4].branchIndex == 3) {
                pillarArr[i4].branchElementIndex = 1;
            }
            if (pillarArr[i4].stemIndex == 8 || pillarArr[i4].stemIndex == 9) {
                pillarArr[i4].stemElementIndex = 2;
            }
            if (pillarArr[i4].branchIndex == 0 || pillarArr[i4].branchIndex == 11) {
                pillarArr[i4].branchElementIndex = 2;
            }
            if (pillarArr[i4].stemIndex == 2 || pillarArr[i4].stemIndex == 3) {
                pillarArr[i4].stemElementIndex = 3;
            }
            if (pillarArr[i4].branchIndex == 5 || pillarArr[i4].branchIndex == 6) {
                pillarArr[i4].branchElementIndex = 3;
            }
            if (pillarArr[i4].stemIndex == 4 || pillarArr[i4].stemIndex == 5) {
                pillarArr[i4].stemElementIndex = 4;
            }
            if (pillarArr[i4].branchIndex == 1 || pillarArr[i4].branchIndex == 4 || pillarArr[i4].branchIndex == 10 || pillarArr[i4].branchIndex == 7) {
                pillarArr[i4].branchElementIndex = 4;
            }
            pillarArr[i4].stemElement = fiveElements[pillarArr[i4].stemElementIndex];
            pillarArr[i4].branchElement = fiveElements[pillarArr[i4].branchElementIndex];
            pillarArr[i4].elements = pillarArr[i4].stemElement + pillarArr[i4].branchElement;
        }
        // Uses lunarYear rather than year, with 1900 as animal 0.
        this.zodiacName = zodiacAnimals[(this.lunarYear - 1900) % 12];
        // The signs change on whole days compared with day; in each month, the later sign starts
        // on the day tested.
        if (this.month == 1) {
            if (this.day >= 20) {
                this.elementName = "水瓶座";
            } else {
                this.elementName = "魔羯座";
            }
        }
        if (this.month == 2) {
            if (this.day >= 19) {
                this.elementName = "双鱼座";
            } else {
                this.elementName = "水瓶座";
            }
        }
        if (this.month == 3) {
            if (this.day >= 21) {
                this.elementName = "白羊座";
            } else {
                this.elementName = "双鱼座";
            }
        }
        if (this.month == 4) {
            if (this.day >= 20) {
                this.elementName = "金牛座";
            } else {
                this.elementName = "白羊座";
            }
        }
        if (this.month == 5) {
            if (this.day >= 21) {
                this.elementName = "双子座";
            } else {
                this.elementName = "金牛座";
            }
        }
        if (this.month == 6) {
            if (this.day >= 22) {
                this.elementName = "巨蟹座";
            } else {
                this.elementName = "双子座";
            }
        }
        if (this.month == 7) {
            if (this.day >= 23) {
                this.elementName = "狮子座";
            } else {
                this.elementName = "巨蟹座";
            }
        }
        if (this.month == 8) {
            if (this.day >= 23) {
                this.elementName = "处女座";
            } else {
                this.elementName = "狮子座";
            }
        }
        if (this.month == 9) {
            if (this.day >= 23) {
                this.elementName = "天秤座";
            } else {
                this.elementName = "处女座";
            }
        }
        if (this.month == 10) {
            if (this.day >= 24) {
                this.elementName = "天蝎座";
            } else {
                this.elementName = "天秤座";
            }
        }
        if (this.month == 11) {
            if (this.day >= 23) {
                this.elementName = "射手座";
            } else {
                this.elementName = "天蝎座";
            }
        }
        if (this.month == 12) {
            if (this.day >= 22) {
                this.elementName = "魔羯座";
            } else {
                this.elementName = "射手座";
            }
        }
        // Must be stored before analyze, which reads pillars up to index 3.
        this.pillars = pillarArr;
        analyze();
        this.nayinName = this.analysisResult;
    }

    // Tallies the five elements across the four pillars, weighs the day master's group
    // against the opposing group and writes the summary texts.
    private void analyze() {
        // Weights of the ten stems, one row per (converted) month branch.
        String[] elementWheel = new String[12];
        // The column is a pillar's stem index 0 to 9, and the row used is stem1, the converted
        // month branch. Example: with stem1 = 1, a stem of 2 weighs 1.2.
        elementWheel[0] = "1.14|1.14|1.2|1.2|1.06|1.06|1.0|1.0|1.0|1.0";
        elementWheel[1] = "1.2|1.2|1.2|1.2|1.0|1.0|1.0|1.0|1.0|1.0";
        elementWheel[2] = "1.1|1.1|1.06|1.06|1.1|1.1|1.1|1.1|1.04|1.04";
        elementWheel[3] = "1.0|1.0|1.14|1.14|1.14|1.14|1.06|1.06|1.06|1.06";
        elementWheel[4] = "1.0|1.0|1.2|1.2|1.2|1.2|1.0|1.0|1.0|1.0";
        elementWheel[5] = "1.04|1.04|1.1|1.1|1.16|1.16|1.1|1.1|1.0|1.0";
        elementWheel[6] = "1.06|1.06|1.0|1.0|1.0|1.0|1.14|1.14|1.2|1.2";
        elementWheel[7] = "1.0|1.0|1.0|1.0|1.0|1.0|1.2|1.2|1.2|1.2";
        elementWheel[8] = "1.0|1.0|1.04|1.04|1.14|1.14|1.16|1.16|1.06|1.06";
        elementWheel[9] = "1.2|1.2|1.0|1.0|1.0|1.0|1.0|1.0|1.14|1.14";
        elementWheel[10] = "1.2|1.2|1.0|1.0|1.0|1.0|1.0|1.0|1.2|1.2";
        elementWheel[11] = "1.06|1.06|1.0|1.0|1.1|1.1|1.14|1.14|1.1|1.1";

        // Row: converted branch of a pillar; column: stem held in that branch;
        // each entry lists its weight per converted month branch.
        String[][] elementMatrix = new String[12][10];
        // Only the cells listed here are non-null, and each holds 12 weights chosen below by
        // stem1; a null cell adds nothing. Example: a pillar with converted branch 0 and stem1 = 3
        // adds 0.7 from cell [0][0] to the score for columns 0/1.
        elementMatrix[10][9] = "1.0|1.0|1.04|1.06|1.0|1.0|1.2|1.2|1.06|1.14|1.2|1.1";
        elementMatrix[11][9] = "0.3|0.3|0.312|0.318|0.3|0.3|0.36|0.36|0.318|0.342|0.36|0.33";
        elementMatrix[11][7] = "0.2|0.2|0.23|0.212|0.2|0.22|0.228|0.248|0.232|0.2|0.2|0.228";
        elementMatrix[11][5] = "0.53|0.5|0.55|0.57|0.6|0.58|0.5|0.5|0.57|0.5|0.5|0.55";
        elementMatrix[0][2] = "0.36|0.36|0.318|0.342|0.36|0.33|0.3|0.3|0.342|0.318|0.3|0.3";
        elementMatrix[0][0] = "0.798|0.84|0.77|0.7|0.7|0.728|0.742|0.7|0.7|0.84|0.84|0.742";
        elementMatrix[1][1] = "1.14|1.2|1.1|1.0|1.0|1.04|1.06|1.0|1.0|1.2|1.2|1.06";
        elementMatrix[2][1] = "0.342|0.36|0.33|0.3|0.3|0.312|0.318|0.3|0.3|0.36|0.36|0.318";
        elementMatrix[2][9] = "0.2|0.2|0.208|0.2|0.2|0.2|0.24|0.24|0.212|0.228|0.24|0.22";
        elementMatrix[2][4] = "0.53|0.5|0.55|0.6|0.6|0.58|0.5|0.5|0.57|0.5|0.5|0.55";
        elementMatrix[3][6] = "0.3|0.3|0.33|0.3|0.3|0.33|0.342|0.36|0.348|0.3|0.3|0.342";
        elementMatrix[3][2] = "0.84|0.84|0.742|0.84|0.84|0.798|0.7|0.7|0.728|0.742|0.7|0.7";
        elementMatrix[4][3] = "1.2|1.2|1.06|1.14|1.2|1.1|1.0|1.0|1.04|1.06|1.0|1.0";
        elementMatrix[5][3] = "0.36|0.36|0.318|0.342|0.36|0.33|0.3|0.3|0.312|0.318|0.3|0.3";
        elementMatrix[5][1] = "0.228|0.24|0.22|0.2|0.2|0.208|0.212|0.2|0.2|0.24|0.24|0.212";
        elementMatrix[5][5] = "0.53|0.5|0.55|0.57|0.6|0.58|0.5|0.5|0.57|0.5|0.5|0.55";
        elementMatrix[6][8] = "0.3|0.3|0.312|0.318|0.3|0.3|0.36|0.36|0.318|0.342|0.36|0.33";
        elementMatrix[6][6] = "0.7|0.7|0.77|0.742|0.7|0.77|0.798|0.84|0.812|0.7|0.7|0.798";
        elementMatrix[7][7] = "1.0|1.0|1.1|1.06|1.0|1.1|1.14|1.2|1.16|1.0|1.0|1.14";
        elementMatrix[8][7] = "0.3|0.3|0.33|0.318|0.3|0.33|0.342|0.36|0.348|0.3|0.3|0.342";
        elementMatrix[8][3] = "0.24|0.24|0.212|0.228|0.24|0.22|0.2|0.2|0.208|0.212|0.2|0.2";
        elementMatrix[8][4] = "0.53|0.5|0.55|0.57|0.6|0.58|0.5|0.5|0.57|0.5|0.5|0.55";
        elementMatrix[9][0] = "0.342|0.36|0.33|0.3|0.3|0.312|0.318|0.3|0.3|0.36|0.36|0.318";
        elementMatrix[9][8] = "0.7|0.7|0.728|0.742|0.7|0.7|0.84|0.84|0.724|0.798|0.84|0.77";

        // branchN comes from a pillar's stemIndex and stemN from stemIndex() of its branchIndex. stemN
        // must be 0..11, because it indexes elementWheel rows, elementMatrix rows and the 12
        // weights in each matrix entry. A branchN outside 0..9 matches no element test below, so
        // it adds nothing.
        int branch0 = pillars[0].stemIndex;
        int stem0 = stemIndex(pillars[0].branchIndex);
        int branch1 = pillars[1].stemIndex;
        int stem1 = stemIndex(pillars[1].branchIndex);
        int branch2 = pillars[2].stemIndex;
        int stem2 = stemIndex(pillars[2].branchIndex);
        int branch3 = pillars[3].stemIndex;
        int stem3 = stemIndex(pillars[3].branchIndex);
        // Every score and count grows with += below, so all of them must be zeroed first or a
        // second call would add onto the first. sameGroup, otherGroup and favoredElement are not
        // reset here.
        this.goldScore = 0.0; this.monthOffsetDays = 0.0; this.dayOffsetDays = 0.0;
        this.fireScore = 0.0; this.earthScore = 0.0; this.sameGroupTotal = 0.0;
        this.otherGroupTotal = 0.0; this.branchFactor = 0.0;
        this.goldCount = 0; this.woodCount = 0; this.waterCount = 0;
        this.fireCount = 0; this.earthCount = 0;
        // Split once; all four stem lookups below take their weight from this one row.
        String[] elements = elementWheel[stem1].split("\\|");
        // Stems pair up by element: 6/7 go to goldScore and goldCount, 0/1 to monthOffsetDays and
        // woodCount, 8/9 to dayOffsetDays and waterCount, 2/3 to fireScore and 4/5 to earthScore.
        if (branch0 == 6 || branch0 == 7) { goldScore += Double.parseDouble(elements[branch0]); goldCount++; }
        if (branch1 == 6 || branch1 == 7) { goldScore += Double.parseDouble(elements[branch1]); goldCount++; }
        if (branch2 == 6 || branch2 == 7) { goldScore += Double.parseDouble(elements[branch2]); goldCount++; }
        if (branch3 == 6 || branch3 == 7) { goldScore += Double.parseDouble(elements[branch3]); goldCount++; }
        if (branch0 == 0 || branch0 == 1) { monthOffsetDays += Double.parseDouble(elements[branch0]); woodCount++; }
        if (branch1 == 0 || branch1 == 1) { monthOffsetDays += Double.parseDouble(elements[branch1]); woodCount++; }
        if (branch2 == 0 || branch2 == 1) { monthOffsetDays += Double.parseDouble(elements[branch2]); woodCount++; }
        if (branch3 == 0 || branch3 == 1) { monthOffsetDays += Double.parseDouble(elements[branch3]); woodCount++; }
        if (branch0 == 8 || branch0 == 9) { dayOffsetDays += Double.parseDouble(elements[branch0]); waterCount++; }
        if (branch1 == 8 || branch1 == 9) { dayOffsetDays += Double.parseDouble(elements[branch1]); waterCount++; }
        if (branch2 == 8 || branch2 == 9) { dayOffsetDays += Double.parseDouble(elements[branch2]); waterCount++; }
        if (branch3 == 8 || branch3 == 9) { dayOffsetDays += Double.parseDouble(elements[branch3]); waterCount++; }
        if (branch0 == 2 || branch0 == 3) { fireScore += Double.parseDouble(elements[branch0]); fireCount++; }
        if (branch1 == 2 || branch1 == 3) { fireScore += Double.parseDouble(elements[branch1]); fireCount++; }
        if (branch2 == 2 || branch2 == 3) { fireScore += Double.parseDouble(elements[branch2]); fireCount++; }
        if (branch3 == 2 || branch3 == 3) { fireScore += Double.parseDouble(elements[branch3]); fireCount++; }
        if (branch0 == 4 || branch0 == 5) { earthScore += Double.parseDouble(elements[branch0]); earthCount++; }
        if (branch1 == 4 || branch1 == 5) { earthScore += Double.parseDouble(elements[branch1]); earthCount++; }
        if (branch2 == 4 || branch2 == 5) { earthScore += Double.parseDouble(elements[branch2]); earthCount++; }
        if (branch3 == 4 || branch3 == 5) { earthScore += Double.parseDouble(elements[branch3]); earthCount++; }
        // Converted branches only add to the counts; their weights come from the matrix cells
        // further down. The sets 6/7, 0/1, 9/10, 3/4 and 2/5/8/11 cover 0 to 11 once each, in line
        // with the branch elements set in calculatePillars.
        if (stem0 == 6 || stem0 == 7) { goldCount++; }
        if (stem1 == 6 || stem1 == 7) { goldCount++; }
        if (stem2 == 6 || stem2 == 7) { goldCount++; }
        if (stem3 == 6 || stem3 == 7) { goldCount++; }
        if (stem0 == 0 || stem0 == 1) { woodCount++; }
        if (stem1 == 0 || stem1 == 1) { woodCount++; }
        if (stem2 == 0 || stem2 == 1) { woodCount++; }
        if (stem3 == 0 || stem3 == 1) { woodCount++; }
        if (stem0 == 9 || stem0 == 10) { waterCount++; }
        if (stem1 == 9 || stem1 == 10) { waterCount++; }
        if (stem2 == 9 || stem2 == 10) { waterCount++; }
        if (stem3 == 9 || stem3 == 10) { waterCount++; }
        if (stem0 == 3 || stem0 == 4) { fireCount++; }
        if (stem1 == 3 || stem1 == 4) { fireCount++; }
        if (stem2 == 3 || stem2 == 4) { fireCount++; }
        if (stem3 == 3 || stem3 == 4) { fireCount++; }
        if (stem0 == 2 || stem0 == 5 || stem0 == 8 || stem0 == 11) { earthCount++; }
        if (stem1 == 2 || stem1 == 5 || stem1 == 8 || stem1 == 11) { earthCount++; }
        if (stem2 == 2 || stem2 == 5 || stem2 == 8 || stem2 == 11) { earthCount++; }
        if (stem3 == 2 || stem3 == 5 || stem3 == 8 || stem3 == 11) { earthCount++; }
        // For each pillar's converted branch row, both stem columns of an element are read: gold
        // 6/7 here, then wood 0/1, water 8/9, fire 2/3 and earth 4/5. Every lookup uses stem1, the
        // month, as the position among the 12 weights.
        if (elementMatrix[stem0][6] != null) {
            String[] matrixRow = elementMatrix[stem0][6].split("\\|");
            goldScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem0][7] != null) {
            String[] matrixRow = elementMatrix[stem0][7].split("\\|");
            goldScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem1][6] != null) {
            String[] matrixRow = elementMatrix[stem1][6].split("\\|");
            goldScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem1][7] != null) {
            String[] matrixRow = elementMatrix[stem1][7].split("\\|");
            goldScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem2][6] != null) {
            String[] matrixRow = elementMatrix[stem2][6].split("\\|");
            goldScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem2][7] != null) {
            String[] matrixRow = elementMatrix[stem2][7].split("\\|");
            goldScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem3][6] != null) {
            String[] matrixRow = elementMatrix[stem3][6].split("\\|");
            goldScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem3][7] != null) {
            String[] matrixRow = elementMatrix[stem3][7].split("\\|");
            goldScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem0][0] != null) {
            String[] matrixRow = elementMatrix[stem0][0].split("\\|");
            monthOffsetDays += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem0][1] != null) {
            String[] matrixRow = elementMatrix[stem0][1].split("\\|");
            monthOffsetDays += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem1][0] != null) {
            String[] matrixRow = elementMatrix[stem1][0].split("\\|");
            monthOffsetDays += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem1][1] != null) {
            String[] matrixRow = elementMatrix[stem1][1].split("\\|");
            monthOffsetDays += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem2][0] != null) {
            String[] matrixRow = elementMatrix[stem2][0].split("\\|");
            monthOffsetDays += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem2][1] != null) {
            String[] matrixRow = elementMatrix[stem2][1].split("\\|");
            monthOffsetDays += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem3][0] != null) {
            String[] matrixRow = elementMatrix[stem3][0].split("\\|");
            monthOffsetDays += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem3][1] != null) {
            String[] matrixRow = elementMatrix[stem3][1].split("\\|");
            monthOffsetDays += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem0][8] != null) {
            String[] matrixRow = elementMatrix[stem0][8].split("\\|");
            dayOffsetDays += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem0][9] != null) {
            String[] matrixRow = elementMatrix[stem0][9].split("\\|");
            dayOffsetDays += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem1][8] != null) {
            String[] matrixRow = elementMatrix[stem1][8].split("\\|");
            dayOffsetDays += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem1][9] != null) {
            String[] matrixRow = elementMatrix[stem1][9].split("\\|");
            dayOffsetDays += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem2][8] != null) {
            String[] matrixRow = elementMatrix[stem2][8].split("\\|");
            dayOffsetDays += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem2][9] != null) {
            String[] matrixRow = elementMatrix[stem2][9].split("\\|");
            dayOffsetDays += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem3][8] != null) {
            String[] matrixRow = elementMatrix[stem3][8].split("\\|");
            dayOffsetDays += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem3][9] != null) {
            String[] matrixRow = elementMatrix[stem3][9].split("\\|");
            dayOffsetDays += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem0][2] != null) {
            String[] matrixRow = elementMatrix[stem0][2].split("\\|");
            fireScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem0][3] != null) {
            String[] matrixRow = elementMatrix[stem0][3].split("\\|");
            fireScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem1][2] != null) {
            String[] matrixRow = elementMatrix[stem1][2].split("\\|");
            fireScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem1][3] != null) {
            String[] matrixRow = elementMatrix[stem1][3].split("\\|");
            fireScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem2][2] != null) {
            String[] matrixRow = elementMatrix[stem2][2].split("\\|");
            fireScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem2][3] != null) {
            String[] matrixRow = elementMatrix[stem2][3].split("\\|");
            fireScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem3][2] != null) {
            String[] matrixRow = elementMatrix[stem3][2].split("\\|");
            fireScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem3][3] != null) {
            String[] matrixRow = elementMatrix[stem3][3].split("\\|");
            fireScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem0][4] != null) {
            String[] matrixRow = elementMatrix[stem0][4].split("\\|");
            earthScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem0][5] != null) {
            String[] matrixRow = elementMatrix[stem0][5].split("\\|");
            earthScore = earthScore + Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem1][4] != null) {
            String[] matrixRow = elementMatrix[stem1][4].split("\\|");
            earthScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem1][5] != null) {
            String[] matrixRow = elementMatrix[stem1][5].split("\\|");
            earthScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem2][4] != null) {
            String[] matrixRow = elementMatrix[stem2][4].split("\\|");
            earthScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem2][5] != null) {
            String[] matrixRow = elementMatrix[stem2][5].split("\\|");
            earthScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem3][4] != null) {
            String[] matrixRow = elementMatrix[stem3][4].split("\\|");
            earthScore += Double.parseDouble(matrixRow[stem1]);
        }
        if (elementMatrix[stem3][5] != null) {
            String[] matrixRow = elementMatrix[stem3][5].split("\\|");
            earthScore += Double.parseDouble(matrixRow[stem1]);
        }
        // Rounds each score to two decimals; for example 3.4567 becomes 346 / 100.0 = 3.46.
        goldScore = Math.round(goldScore * 100) / 100.0;
        monthOffsetDays = Math.round(monthOffsetDays * 100) / 100.0;
        dayOffsetDays = Math.round(dayOffsetDays * 100) / 100.0;
        fireScore = Math.round(fireScore * 100) / 100.0;
        earthScore = Math.round(earthScore * 100) / 100.0;
        // Reset so that a repeated call starts from empty. The first five tests mark counts of 3
        // or more, and the last five mark counts of 0.
        elementStatus = "";
        if (goldCount >= 3) { elementStatus += "<b>\u91d1</b>\u65fa"; }
        if (woodCount >= 3) { elementStatus += "<b>\u6728</b>\u65fa"; }
        if (waterCount >= 3) { elementStatus += "<b>\u6c34</b>\u65fa"; }
        if (fireCount >= 3) { elementStatus += "<b>\u706b</b>\u65fa"; }
        if (earthCount >= 3) { elementStatus += "<b>\u571f</b>\u65fa"; }
        if (goldCount == 0) { elementStatus += "\u7f3a<b>\u91d1</b>"; }
        if (woodCount == 0) { elementStatus += "\u7f3a<b>\u6728</b>"; }
        if (waterCount == 0) { elementStatus += "\u7f3a<b>\u6c34</b>"; }
        if (fireCount == 0) { elementStatus += "\u7f3a<b>\u706b</b>"; }
        if (earthCount == 0) { elementStatus += "\u7f3a<b>\u571f</b>"; }
        // For a day stem 0 to 9, exactly one of these five blocks runs. It puts the day stem's
        // element with one other element as sameGroup and the remaining three as otherGroup, then
        // compares their totals.
        if (branch2 == 6 || branch2 == 7) {
            sameGroup = "\u571f\u91d1";
            otherGroup = "\u706b\u6728\u6c34";
            sameGroupTotal = earthScore + goldScore;
            otherGroupTotal = fireScore + monthOffsetDays + dayOffsetDays;
            branchFactor = sameGroupTotal - otherGroupTotal;
            // This zero test uses the unrounded difference; rounding and the ±0.10 bands come only
            // after the blocks. A positive difference takes the weakest element of otherGroup, and
            // a negative one the weakest of sameGroup.
            if (branchFactor == 0) { favoredElement = "\u65e0"; }
            else if (branchFactor > 0) { favoredElement = pickReadingAmong(otherGroup, fireScore, monthOffsetDays, dayOffsetDays); }
            else{ favoredElement = pickReading(sameGroup, earthScore, goldScore); }
        }
        if (branch2 == 0 || branch2 == 1) {
            sameGroup = "\u6c34\u6728";
            otherGroup = "\u706b\u571f\u91d1";
            sameGroupTotal = monthOffsetDays + dayOffsetDays;
            otherGroupTotal = fireScore + earthScore + goldScore;
            branchFactor = sameGroupTotal - otherGroupTotal;
            if (branchFactor == 0) { favoredElement = "\u65e0"; }
            else if (branchFactor > 0) { favoredElement = pickReadingAmong(otherGroup, fireScore, earthScore, goldScore); }
            else{ favoredElement = pickReading(sameGroup, dayOffsetDays, monthOffsetDays); }
        }
        if (branch2 == 8 || branch2 == 9) {
            sameGroup = "\u91d1\u6c34";
            otherGroup = "\u706b\u571f\u6728";
            sameGroupTotal = goldScore + dayOffsetDays;
            otherGroupTotal = fireScore + earthScore + monthOffsetDays;
            branchFactor = sameGroupTotal - otherGroupTotal;
            if (branchFactor == 0) { favoredElement = "\u65e0"; }
            else if (branchFactor > 0) { favoredElement = pickReadingAmong(otherGroup, fireScore, earthScore, monthOffsetDays); }
            else{ favoredElement = pickReading(sameGroup, goldScore, dayOffsetDays); }
        }
        if (branch2 == 2 || branch2 == 3) {
            sameGroup = "\u6728\u706b";
            otherGroup = "\u571f\u91d1\u6c34";
            sameGroupTotal = monthOffsetDays + fireScore;
            otherGroupTotal = earthScore + goldScore + dayOffsetDays;
            branchFactor = sameGroupTotal - otherGroupTotal;
            if (branchFactor == 0) { favoredElement = "\u65e0"; }
            else if (branchFactor > 0) { favoredElement = pickReadingAmong(otherGroup, earthScore, goldScore, dayOffsetDays); }
            else{ favoredElement = pickReading(sameGroup, monthOffsetDays, fireScore); }
        }
        if (branch2 == 4 || branch2 == 5) {
            sameGroup = "\u706b\u571f";
            otherGroup = "\u6728\u91d1\u6c34";
            sameGroupTotal = fireScore + earthScore;
            otherGroupTotal = monthOffsetDays + goldScore + dayOffsetDays;
            branchFactor = sameGroupTotal - otherGroupTotal;
            if (branchFactor == 0) { favoredElement = "\u65e0"; }
            else if (branchFactor > 0) { favoredElement = pickReadingAmong(otherGroup, monthOffsetDays, goldScore, dayOffsetDays); }
            else{ favoredElement = pickReading(sameGroup, fireScore, earthScore); }
        }
        // Rounded after the favoured element has been chosen, so the verdict works on two decimals
        // while the choice above did not.
        branchFactor = Math.round(branchFactor * 100) / 100.0;
        otherGroupTotal = Math.round(otherGroupTotal * 100) / 100.0;
        sameGroupTotal = Math.round(sameGroupTotal * 100) / 100.0;
        // The bounds are strict: a difference of exactly 0.10 or -0.10 falls to the third, middle
        // string, while 0.11 gives the first.
        if (branchFactor > 0.10) { strengthVerdict = "\u516b\u5b57\u504f\u5f3a"; }
        else if (branchFactor < -0.10) { strengthVerdict = "\u516b\u5b57\u504f\u5f31"; }
        else { strengthVerdict = "\u516b\u5b57\u9002\u4e2d"; }
        // Doubles are joined with Double.toString, so 3.0 prints as 3.0. branchFactor and
        // favoredElement each appear twice.
        summary = "\u91d1" + goldScore + "\uff0c\u6728" + monthOffsetDays + "\uff0c\u6c34" + dayOffsetDays + "\uff0c\u706b" + fireScore + "\uff0c\u571f" + earthScore +
                "\uff1b\u3016\u540c\u7c7b\u201c" + sameGroup + "\u201d\u5408\u8ba1\u3017" + sameGroupTotal + "\uff1b\u3016\u5f02\u7c7b\u201c" + otherGroup + "\u201d\u5408\u8ba1\u3017" + otherGroupTotal + "\uff1b\u3016\u5dee\u3017" +
                branchFactor + "\uff1b\u3016\u7efc\u5408\u65fa\u8870\u3017" + branchFactor + "\uff0c" +
                strengthVerdict + "\uff1b\u3016\u516b\u5b57\u559c\u7528\u795e\u3017\u516b\u5b57\u559c\u300c" + favoredElement + "\u300d\uff0c\u300c" + favoredElement + "\u300d\u5c31\u662f\u6b64\u547d\u7684\u300c\u559c\u795e\u300d\u3002";
        // analysisResult carries the summary to the callers (nayinName takes it too).
        analysisResult = summary;
    }

    /**
     * Every getter reads pillars 0 to 3, which the constructor fills before it returns.
     */
    public final String getChinesePillarsText() {
        return pillars[0].ganzhi + "年， " + pillars[1].ganzhi + "月， " + pillars[2].ganzhi + "日， " + pillars[3].ganzhi + "时";
    }

    public final String getChinesePillarsSpaced() {
        return pillars[0].ganzhi + " " + pillars[1].ganzhi + " " + pillars[2].ganzhi + " " + pillars[3].ganzhi;
    }

    /**
     * Two element characters per pillar, stem first, taken from Pillar.elements.
     */
    public final String getPillarsAltSpaced() {
        return pillars[0].elements + " " + pillars[1].elements + " " + pillars[2].elements + " " + pillars[3].elements;
    }

    /**
     * Uses the lunar fields as stored: a leap month adds the leap marker, and a year outside 1901
     * to 2050 shows month 0 and day 0.
     */
    public final String getLunarDateText() {
        String yr = lunarYear + "年";
        if (lunarMonth < 0) yr += "闰" + Math.abs(lunarMonth) + "月";
        else yr += Math.abs(lunarMonth) + "月";
        yr += lunarDay + "日 时辰:";
        // two clock hours per earthly branch, 子 starting at 23:00
        int hb = (hour + 1) / 2 % 12;
        // The char '时' is joined by string concatenation, not added as a number, because yr is
        // already a String.
        yr += earthlyBranches[hb] + '时';
        return yr;
    }

    /**
     * Gregorian input with the hour only; minute is not shown.
     */
    public final String getSolarDateText() {
        return year + "年" + month + "月" + day + "日" + hour + "时";
    }

    /**
     * Nayin text per pillar, empty where lookupEntry found no entry.
     */
    public final String getPillarsSymbolSpaced() {
        return pillars[0].entry + " " + pillars[1].entry + " " + pillars[2].entry + " " + pillars[3].entry;
    }

    /**
     * The day stem character, the same stem whose index analyze uses to choose the groups.
     */
    public final String getDayPillarLabel() {
        return pillars[2].stem;
    }

    /**
     * One pillar: stem and branch with their indexes, the ganzhi, its nayin (entry), and the
     * elements of stem and branch.
     */
    private final class Pillar {
        /**
         * 0 to 9, an index into heavenlyStems; for the year, month and day pillars it is a cycle
         * count modulo 10.
         */
        int stemIndex;
        /**
         * 0 to 11, an index into earthlyBranches.
         */
        int branchIndex;
        /**
         * 0 to 4 into fiveElements, set from the stem sets in calculatePillars; branchElementIndex
         * does the same from the branch sets.
         */
        int stemElementIndex;
        int branchElementIndex;
        String stem;
        String branch;
        String ganzhi;
        /**
         * Nayin text from lookupEntry, or empty when nothing matched.
         */
        String entry;
        String stemElement;
        String branchElement;
        /**
         * stemElement followed by branchElement.
         */
        String elements;
    }
}
