package com.pelvodex.bazi;

/**
 * Derives five-element scores and counts from four pillars, judges whether the chart leans strong
 * or weak, and picks a favoured element. Results are left in the public fields.
 */
public final class BaziAnalyzer {
    /**
     * Four entries are read. Index 1 chooses the weight row for every score, and index 2 decides
     * which elements form the same group.
     */
    private Pillar[] pillars;
    public int hourIndex;
    public int dayOffset;

    public int fireCount;
    public int earthCount;

    /**
     * Text of the opposing group, in the same character order as the scores passed to
     * pickReadingAmong.
     */
    public String ganzhiText;
    public String favoredElement;
    /**
     * Strength verdict taken from the rounded branchFactor.
     */
    public String monthPillar;
    public String dayPillar;
    /**
     * Summary text built at the end of analyze from every score and total.
     */
    public String hourPillar;

    public double goldScore;
    public double monthOffsetDays;
    public double dayOffsetDays;

    public double fireScore;
    public double earthScore;
    public double sameGroupTotal;
    public double otherGroupTotal;
    public double branchFactor;

    public String sameGroup;

    public int goldCount;
    public int lunarDay;
    public int lunarYear;

    // Tallies the five elements across the four pillars, weighs the day master's group
    // against the opposing group and writes the summary texts.
    private void analyze() {
        // Weights of the ten stems, one row per (converted) month branch.
        String[] elementWheel = new String[12];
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

        // branchN comes from a pillar's stem field and stemN from stemIndex of its branch. stemN
        // must be 0..11, because it indexes elementWheel rows, elementMatrix rows and the 12
        // weights in each matrix entry. A branchN outside 0..9 matches no element test below, so
        // it adds nothing.
        int branch0 = pillars[0].stem;
        int stem0 = stemIndex(pillars[0].branch);
        int branch1 = pillars[1].stem;
        int stem1 = stemIndex(pillars[1].branch);
        int branch2 = pillars[2].stem;
        int stem2 = stemIndex(pillars[2].branch);
        int branch3 = pillars[3].stem;
        int stem3 = stemIndex(pillars[3].branch);
        // Every score and count grows with += below, so all of them must be zeroed first or a
        // second call would add onto the first. sameGroup, ganzhiText and favoredElement are not
        // reset here.
        this.goldScore = 0.0; this.monthOffsetDays = 0.0; this.dayOffsetDays = 0.0;
        this.fireScore = 0.0; this.earthScore = 0.0; this.sameGroupTotal = 0.0;
        this.otherGroupTotal = 0.0; this.branchFactor = 0.0;
        this.goldCount = 0; this.lunarDay = 0; this.lunarYear = 0;
        this.fireCount = 0; this.earthCount = 0;
        // The weight row is chosen by pillar 1's converted branch. The column is then each
        // pillar's stem. With stem1 = 1 and a stem of 0, elements[0] = 1.2 is added to
        // monthOffsetDays.
        String[] elements = elementWheel[stem1].split("\\|");
        // Stems pair up by element: 6/7 go to goldScore and goldCount, 0/1 to monthOffsetDays and
        // lunarDay, 8/9 to dayOffsetDays and lunarYear, 2/3 to fireScore and 4/5 to earthScore.
        if (branch0 == 6 || branch0 == 7) { goldScore += Double.parseDouble(elements[branch0]); goldCount++; }
        if (branch1 == 6 || branch1 == 7) { goldScore += Double.parseDouble(elements[branch1]); goldCount++; }
        if (branch2 == 6 || branch2 == 7) { goldScore += Double.parseDouble(elements[branch2]); goldCount++; }
        if (branch3 == 6 || branch3 == 7) { goldScore += Double.parseDouble(elements[branch3]); goldCount++; }
        if (branch0 == 0 || branch0 == 1) { monthOffsetDays += Double.parseDouble(elements[branch0]); lunarDay++; }
        if (branch1 == 0 || branch1 == 1) { monthOffsetDays += Double.parseDouble(elements[branch1]); lunarDay++; }
        if (branch2 == 0 || branch2 == 1) { monthOffsetDays += Double.parseDouble(elements[branch2]); lunarDay++; }
        if (branch3 == 0 || branch3 == 1) { monthOffsetDays += Double.parseDouble(elements[branch3]); lunarDay++; }
        if (branch0 == 8 || branch0 == 9) { dayOffsetDays += Double.parseDouble(elements[branch0]); lunarYear++; }
        if (branch1 == 8 || branch1 == 9) { dayOffsetDays += Double.parseDouble(elements[branch1]); lunarYear++; }
        if (branch2 == 8 || branch2 == 9) { dayOffsetDays += Double.parseDouble(elements[branch2]); lunarYear++; }
        if (branch3 == 8 || branch3 == 9) { dayOffsetDays += Double.parseDouble(elements[branch3]); lunarYear++; }
        if (branch0 == 2 || branch0 == 3) { fireScore += Double.parseDouble(elements[branch0]); fireCount++; }
        if (branch1 == 2 || branch1 == 3) { fireScore += Double.parseDouble(elements[branch1]); fireCount++; }
        if (branch2 == 2 || branch2 == 3) { fireScore += Double.parseDouble(elements[branch2]); fireCount++; }
        if (branch3 == 2 || branch3 == 3) { fireScore += Double.parseDouble(elements[branch3]); fireCount++; }
        if (branch0 == 4 || branch0 == 5) { earthScore += Double.parseDouble(elements[branch0]); earthCount++; }
        if (branch1 == 4 || branch1 == 5) { earthScore += Double.parseDouble(elements[branch1]); earthCount++; }
        if (branch2 == 4 || branch2 == 5) { earthScore += Double.parseDouble(elements[branch2]); earthCount++; }
        if (branch3 == 4 || branch3 == 5) { earthScore += Double.parseDouble(elements[branch3]); earthCount++; }
        // Converted branches only raise counts here. Their scores come from elementMatrix further
        // down. The groupings differ from the stems: 6/7, 0/1, 9/10 and 3/4, with four values (2,
        // 5, 8, 11) for earth. Each count therefore ranges over 0..8.
        if (stem0 == 6 || stem0 == 7) { goldCount++; }
        if (stem1 == 6 || stem1 == 7) { goldCount++; }
        if (stem2 == 6 || stem2 == 7) { goldCount++; }
        if (stem3 == 6 || stem3 == 7) { goldCount++; }
        if (stem0 == 0 || stem0 == 1) { lunarDay++; }
        if (stem1 == 0 || stem1 == 1) { lunarDay++; }
        if (stem2 == 0 || stem2 == 1) { lunarDay++; }
        if (stem3 == 0 || stem3 == 1) { lunarDay++; }
        if (stem0 == 9 || stem0 == 10) { lunarYear++; }
        if (stem1 == 9 || stem1 == 10) { lunarYear++; }
        if (stem2 == 9 || stem2 == 10) { lunarYear++; }
        if (stem3 == 9 || stem3 == 10) { lunarYear++; }
        if (stem0 == 3 || stem0 == 4) { fireCount++; }
        if (stem1 == 3 || stem1 == 4) { fireCount++; }
        if (stem2 == 3 || stem2 == 4) { fireCount++; }
        if (stem3 == 3 || stem3 == 4) { fireCount++; }
        if (stem0 == 2 || stem0 == 5 || stem0 == 8 || stem0 == 11) { earthCount++; }
        if (stem1 == 2 || stem1 == 5 || stem1 == 8 || stem1 == 11) { earthCount++; }
        if (stem2 == 2 || stem2 == 5 || stem2 == 8 || stem2 == 11) { earthCount++; }
        if (stem3 == 2 || stem3 == 5 || stem3 == 8 || stem3 == 11) { earthCount++; }
        // Each branch contributes the weight of every stem it holds, taken at the column of pillar
        // 1's converted branch. A null entry means that branch holds no such stem and is skipped.
        // For example, with stem0 = 11 and stem1 = 2, this branch adds 0.23 to goldScore, 0.312 to
        // dayOffsetDays and 0.55 to earthScore.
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
        // The same lookup as for gold, now with stem columns 0 and 1 feeding monthOffsetDays.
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
        // Stem columns 8 and 9 feed dayOffsetDays.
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
        // Stem columns 2 and 3 feed fireScore.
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
        // Stem columns 4 and 5 feed earthScore.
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
        // Scores are cut to two decimals before any group is summed, so the totals add rounded
        // values. For example, 3.456 becomes 346 / 100.0 = 3.46.
        goldScore = Math.round(goldScore * 100) / 100.0;
        monthOffsetDays = Math.round(monthOffsetDays * 100) / 100.0;
        dayOffsetDays = Math.round(dayOffsetDays * 100) / 100.0;
        fireScore = Math.round(fireScore * 100) / 100.0;
        earthScore = Math.round(earthScore * 100) / 100.0;
        // Each count of 3 or more appends a flourishing marker, and each count of 0 appends a
        // lacking marker. Counts of only 1 or 2 leave this as an empty string.
        dayPillar = "";
        if (goldCount >= 3) { dayPillar += "<b>\u91d1</b>\u65fa"; }
        if (lunarDay >= 3) { dayPillar += "<b>\u6728</b>\u65fa"; }
        if (lunarYear >= 3) { dayPillar += "<b>\u6c34</b>\u65fa"; }
        if (fireCount >= 3) { dayPillar += "<b>\u706b</b>\u65fa"; }
        if (earthCount >= 3) { dayPillar += "<b>\u571f</b>\u65fa"; }
        if (goldCount == 0) { dayPillar += "\u7f3a<b>\u91d1</b>"; }
        if (lunarDay == 0) { dayPillar += "\u7f3a<b>\u6728</b>"; }
        if (lunarYear == 0) { dayPillar += "\u7f3a<b>\u6c34</b>"; }
        if (fireCount == 0) { dayPillar += "\u7f3a<b>\u706b</b>"; }
        if (earthCount == 0) { dayPillar += "\u7f3a<b>\u571f</b>"; }
        // Pillar 2's stem picks one of five blocks, so at most one of them runs. The same group is
        // that stem's element plus one partner element. The opposing group is the other three. If
        // the same group outweighs the other, the favoured element is chosen from the opposing
        // group; otherwise it is chosen from the same group. The scores are passed in the
        // character order of the group string. If the stem is outside 0..9, no block runs and the
        // group texts and favoredElement keep their earlier values.
        if (branch2 == 6 || branch2 == 7) {
            sameGroup = "\u571f\u91d1";
            ganzhiText = "\u706b\u6728\u6c34";
            sameGroupTotal = earthScore + goldScore;
            otherGroupTotal = fireScore + monthOffsetDays + dayOffsetDays;
            branchFactor = sameGroupTotal - otherGroupTotal;
            // Only an exact zero difference gives the no-favourite text. This test uses the
            // unrounded difference.
            if (branchFactor == 0) { favoredElement = "\u65e0"; }
            else if (branchFactor > 0) { favoredElement = pickReadingAmong(ganzhiText, fireScore, monthOffsetDays, dayOffsetDays); }
            else{ favoredElement = pickReading(sameGroup, earthScore, goldScore); }
        }
        // Wood-type stems: pickReading receives dayOffsetDays before monthOffsetDays, to match the
        // order of sameGroup.
        if (branch2 == 0 || branch2 == 1) {
            sameGroup = "\u6c34\u6728";
            ganzhiText = "\u706b\u571f\u91d1";
            sameGroupTotal = monthOffsetDays + dayOffsetDays;
            otherGroupTotal = fireScore + earthScore + goldScore;
            branchFactor = sameGroupTotal - otherGroupTotal;
            if (branchFactor == 0) { favoredElement = "\u65e0"; }
            else if (branchFactor > 0) { favoredElement = pickReadingAmong(ganzhiText, fireScore, earthScore, goldScore); }
            else{ favoredElement = pickReading(sameGroup, dayOffsetDays, monthOffsetDays); }
        }
        if (branch2 == 8 || branch2 == 9) {
            sameGroup = "\u91d1\u6c34";
            ganzhiText = "\u706b\u571f\u6728";
            sameGroupTotal = goldScore + dayOffsetDays;
            otherGroupTotal = fireScore + earthScore + monthOffsetDays;
            branchFactor = sameGroupTotal - otherGroupTotal;
            if (branchFactor == 0) { favoredElement = "\u65e0"; }
            else if (branchFactor > 0) { favoredElement = pickReadingAmong(ganzhiText, fireScore, earthScore, monthOffsetDays); }
            else{ favoredElement = pickReading(sameGroup, goldScore, dayOffsetDays); }
        }
        if (branch2 == 2 || branch2 == 3) {
            sameGroup = "\u6728\u706b";
            ganzhiText = "\u571f\u91d1\u6c34";
            sameGroupTotal = monthOffsetDays + fireScore;
            otherGroupTotal = earthScore + goldScore + dayOffsetDays;
            branchFactor = sameGroupTotal - otherGroupTotal;
            if (branchFactor == 0) { favoredElement = "\u65e0"; }
            else if (branchFactor > 0) { favoredElement = pickReadingAmong(ganzhiText, earthScore, goldScore, dayOffsetDays); }
            else{ favoredElement = pickReading(sameGroup, monthOffsetDays, fireScore); }
        }
        if (branch2 == 4 || branch2 == 5) {
            sameGroup = "\u706b\u571f";
            ganzhiText = "\u6728\u91d1\u6c34";
            sameGroupTotal = fireScore + earthScore;
            otherGroupTotal = monthOffsetDays + goldScore + dayOffsetDays;
            branchFactor = sameGroupTotal - otherGroupTotal;
            if (branchFactor == 0) { favoredElement = "\u65e0"; }
            else if (branchFactor > 0) { favoredElement = pickReadingAmong(ganzhiText, monthOffsetDays, goldScore, dayOffsetDays); }
            else{ favoredElement = pickReading(sameGroup, fireScore, earthScore); }
        }
        // Rounding happens only after favoredElement is chosen. The verdict below uses the rounded
        // value, so 0.104 becomes 0.1, does not pass > 0.10, and counts as balanced.
        branchFactor = Math.round(branchFactor * 100) / 100.0;
        otherGroupTotal = Math.round(otherGroupTotal * 100) / 100.0;
        sameGroupTotal = Math.round(sameGroupTotal * 100) / 100.0;
        if (branchFactor > 0.10) { monthPillar = "\u516b\u5b57\u504f\u5f3a"; }
        else if (branchFactor < -0.10) { monthPillar = "\u516b\u5b57\u504f\u5f31"; }
        else { monthPillar = "\u516b\u5b57\u9002\u4e2d"; }
        // branchFactor is written twice, once as the difference and once as the overall strength,
        // followed by the verdict and favoredElement, which also appears twice.
        hourPillar = "\u91d1" + goldScore + "\uff0c\u6728" + monthOffsetDays + "\uff0c\u6c34" + dayOffsetDays + "\uff0c\u706b" + fireScore + "\uff0c\u571f" + earthScore +
                "\uff1b\u3016\u540c\u7c7b\u201c" + sameGroup + "\u201d\u5408\u8ba1\u3017" + sameGroupTotal + "\uff1b\u3016\u5f02\u7c7b\u201c" + ganzhiText + "\u201d\u5408\u8ba1\u3017" + otherGroupTotal + "\uff1b\u3016\u5dee\u3017" +
                branchFactor + "\uff1b\u3016\u7efc\u5408\u65fa\u8870\u3017" + branchFactor + "\uff0c" +
                monthPillar + "\uff1b\u3016\u516b\u5b57\u559c\u7528\u795e\u3017\u516b\u5b57\u559c\u300c" + favoredElement + "\u300d\uff0c\u300c" + favoredElement + "\u300d\u5c31\u662f\u6b64\u547d\u7684\u300c\u559c\u795e\u300d\u3002";
    }

}
