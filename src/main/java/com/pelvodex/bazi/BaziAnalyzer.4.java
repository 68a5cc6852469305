package com.pelvodex.bazi;

public final class BaziAnalyzer {
    /**
     * Needs twelve entries in branch order, as index 0 to 11 is read.
     */
    private final String[] earthlyBranches;

    public int solarYear;
    public int solarMonth;
    public int solarDay;
    public int lunarMonth;          // negative if leap month (闰)
    public int lunarDay;
    public int lunarYear;
    public int solarHour;
    public int lunarHour;
    public int minute;

    /**
     * Getters read indices 0 to 3 as year, month, day and hour, so four entries must exist first.
     */
    private Pillar[] pillars;

    public final String getChinesePillarsText() {
        return pillars[0].name + "年， " + pillars[1].name + "月， " + pillars[2].name + "日， " + pillars[3].name + "时";
    }

    public final String getChinesePillarsSpaced() {
        return pillars[0].name + " " + pillars[1].name + " " + pillars[2].name + " " + pillars[3].name;
    }

    public final String getPillarsAltSpaced() {
        return pillars[0].altName + " " + pillars[1].altName + " " + pillars[2].altName + " " + pillars[3].altName;
    }

    public final String getLunarDateText() {
        String yr = lunarYear + "年";
        if (lunarMonth < 0) yr += "闰" + Math.abs(lunarMonth) + "月";
        else yr += Math.abs(lunarMonth) + "月";
        yr += lunarDay + "日 时辰:";
        // two clock hours per earthly branch, 子 starting at 23:00
        int hb = (lunarHour + 1) / 2 % 12;
        yr += earthlyBranches[hb] + (char)26102;
        return yr;
    }

    public final String getSolarDateText() {
        return solarYear + "年" + solarMonth + "月" + solarDay + "日" + solarHour + "时";
    }

    public final String getPillarsSymbolSpaced() {
        return pillars[0].symbol + " " + pillars[1].symbol + " " + pillars[2].symbol + " " + pillars[3].symbol;
    }

    public final String getDayPillarLabel() {
        return pillars[2].label;
    }
}
