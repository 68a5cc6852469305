package com.pelvodex.bazi;
import java.util.Calendar;
import java.util.Date;

/**
 * Computes the four pillars, the zodiac animal and the Western sign from the date fields, then
 * runs analyze(). dayOffset is read as the Gregorian year throughout.
 */
public final class BaziAnalyzer {
    public String analysisResult;
    public int dayOffset;
    private final String[] fiveElements;
    private final String[] heavenlyStems;
    private final String[] earthlyBranches;
    private final String[] zodiacAnimals;
    private final String[][] sexagenaryPairs;
    private final String[] springDates;
    private final String[] summerDates;
    private final String[] autumnDates;
    private final String[] winterDates;
    public String nayinName;
    public String zodiacName;
    public String elementName;

    private Pillar[] pillars;
    public int day;
    public int month;
    public int minute;
    public int hour;
    public int hourIndex;
    public int lunarYear;
    public int branchIndex;

    /**
     * Expects month 1-12, day 1-31, hour 0-23, and a year from 1864 on. Earlier years make the
     * cycle counts negative, and a negative % result would index outside the tables.
     */
    private void calculatePillars() {
        int yearCycle;
        Pillar[] pillarArr = new Pillar[4];
        for (int i = 0; i < 4; i++) {
            pillarArr[i] = new Pillar(this, (byte) 0);
        }
        int monthIndex = this.month - 1;
        if (monthIndex < 2) {
            // 1900 sits at position 36 of the 60-year cycle. For example, March 2012 gives 112 +
            // 36 = 148, which is stem 8 and branch 4.
            yearCycle = ((this.dayOffset - 1900) + 36) - 1;
        } else {
            yearCycle = (this.dayOffset - 1900) + 36;
        }
        int springDay = solarTermDay(this.dayOffset, 2);
        if (this.month - 1 == 1 && this.day >= springDay) {
            yearCycle++;
        }
        // Exact solar term times are only known for 2011-2014
        if (this.dayOffset >= 2011 && this.dayOffset <= 2014) {
            // The four date arrays are indexed by year minus 2011, so each needs at least four
            // entries.
            Date boundaryInstant = AppState.parseDate(springDates[this.dayOffset - 2011]);
            Calendar springCal = Calendar.getInstance();
            springCal.setTime(boundaryInstant);
            // Calendar fields 2, 5, 11 and 12 are MONTH (zero-based), DAY_OF_MONTH, HOUR_OF_DAY
            // and MINUTE. A birth on the boundary day but before the term's minute still belongs
            // to the previous year.
            if (springCal.get(2) + 1 == this.month && springCal.get(5) == this.day && (hour * 60) + minute < (springCal.get(11) * 60) + springCal.get(12)) {
                yearCycle--;
            }
        }
        pillarArr[0].stemIndex = yearCycle % 10;
        pillarArr[0].branchIndex = yearCycle % 12;
        pillarArr[0].stem = heavenlyStems[pillarArr[0].stemIndex];
        pillarArr[0].branch = earthlyBranches[pillarArr[0].branchIndex];
        pillarArr[0].ganzhi = pillarArr[0].stem + pillarArr[0].branch;
        pillarArr[0].entry = lookupEntry(pillarArr[0].ganzhi);
        // Month count is (year - 1900) * 12 + (month - 1) + 12, plus one more from the term day
        // on. For example, 10 March 2012 past the term gives 112 * 12 + 2 + 13 = 1359, which is
        // stem 9 and branch 3.
        int monthCycle = (((this.dayOffset - 1900) * 12) + (this.month - 1)) + 12;
        int termDay = solarTermDay(this.dayOffset, (this.month - 1) * 2);
        if (this.day >= termDay) {
            monthCycle = ((this.dayOffset - 1900) * 12) + (this.month - 1) + 13;
        }
        if (this.dayOffset >= 2011 && this.dayOffset <= 2014) {
            Date springTime = AppState.parseDate(springDates[this.dayOffset - 2011]);
            Date summerTime = AppState.parseDate(summerDates[this.dayOffset - 2011]);
            Date autumnTime = AppState.parseDate(autumnDates[this.dayOffset - 2011]);
            Date winterTime = AppState.parseDate(winterDates[this.dayOffset - 2011]);
            Calendar springCal2 = Calendar.getInstance();
            Calendar summerCal = Calendar.getInstance();
            Calendar autumnCal = Calendar.getInstance();
            Calendar winterCal = Calendar.getInstance();
            springCal2.setTime(springTime);
            summerCal.setTime(summerTime);
            autumnCal.setTime(autumnTime);
            winterCal.setTime(winterTime);
            // Only the first matching term date is checked, so a given date loses at most one
            // month.
            if (springCal2.get(2) + 1 == this.month && springCal2.get(5) == this.day) {
                monthCycle = (hour * 60) + minute < (springCal2.get(11) * 60) + springCal2.get(12) ? monthCycle - 1 : monthCycle;
            } else if (summerCal.get(2) + 1 == this.month && summerCal.get(5) == this.day) {
                monthCycle = (hour * 60) + minute < (summerCal.get(11) * 60) + summerCal.get(12) ? monthCycle - 1 : monthCycle;
            } else {
                if (autumnCal.get(2) + 1 == this.month && autumnCal.get(5) == this.day) {
                    monthCycle = (hour * 60) + minute < (autumnCal.get(11) * 60) + autumnCal.get(12) ? monthCycle - 1 : monthCycle;
                } else {
                    if (winterCal.get(2) + 1 == this.month && winterCal.get(5) == this.day) {
                        monthCycle = (hour * 60) + minute < (winterCal.get(11) * 60) + winterCal.get(12) ? monthCycle - 1 : monthCycle;
                    }
                }
            }
        }
        pillarArr[1].stemIndex = monthCycle % 10;
        pillarArr[1].branchIndex = monthCycle % 12;
        pillarArr[1].stem = heavenlyStems[pillarArr[1].stemIndex];
        pillarArr[1].branch = earthlyBranches[pillarArr[1].branchIndex];
        pillarArr[1].ganzhi = heavenlyStems[monthCycle % 10] + earthlyBranches[monthCycle % 12];
        pillarArr[1].entry = lookupEntry(pillarArr[1].ganzhi);
        Calendar sdCal = Calendar.getInstance();
        sdCal.set(1900, 0, 1);
        Calendar targetCal = Calendar.getInstance();
        targetCal.set(this.dayOffset, this.month - 1, 1);
        // This counts the days up to the first of the month. The day of the month is added on the
        // next line.
        int daysSince1900 = AppState.daysBetween(sdCal, targetCal);
        // 1900-01-01 maps to 10, giving stem 0 and branch 10. Each later day adds one.
        int dayCycle = ((daysSince1900 + 10) + this.day) - 1;
        pillarArr[2].stemIndex = dayCycle % 10;
        pillarArr[2].branchIndex = dayCycle % 12;
        pillarArr[2].stem = heavenlyStems[pillarArr[2].stemIndex];
        pillarArr[2].branch = earthlyBranches[pillarArr[2].branchIndex];
        pillarArr[2].ganzhi = pillarArr[2].stem + pillarArr[2].branch;
        pillarArr[2].entry = lookupEntry(pillarArr[2].ganzhi);
        // Column of the hour pillar table, chosen by the day stem
        int stemGroup = monthCycle;
        // Every stem 0-9 is covered, so the monthCycle placeholder is always replaced for valid
        // input.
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
        // Hours 23 and 0 share row 0, and each later pair of hours moves one row. For example,
        // hour 14 gives row 7. Only hours 0-23 replace the termDay placeholder.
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
        // sexagenaryPairs must be 12 rows by 5 columns. Each entry must be a two-character string,
        // stem first and branch second, since the loops below read the characters back into
        // indexes.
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
        // Stems pair 6-7, 0-1, 8-9, 2-3 and 4-5, and branches split as {8,9}, {2,3}, {0,11}, {5,6}
        // and {1,4,7,10}. Every index falls in exactly one group, so each element index is set
        // once.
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
        // Uses lunarYear rather than dayOffset, with 1900 as animal 0.
        this.zodiacName = zodiacAnimals[(this.lunarYear - 1900) % 12];
        // Each month switches sign at a fixed cutoff day. A month outside 1-12 leaves elementName
        // unchanged.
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
        // pillars is assigned before analyze() runs. nayinName then takes whatever analysisResult
        // holds after it returns.
        this.pillars = pillarArr;
        analyze();
        this.nayinName = this.analysisResult;
    }

}
