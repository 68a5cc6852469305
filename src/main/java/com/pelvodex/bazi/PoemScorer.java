/*
 * Scores a Chinese name from the stroke counts of its characters. It fills five one-character
 * parts (one or two surname, one to three given) either from stroke counts passed in or from
 * tb_char rows read through the shared DbHelper. From these it derives the 天格, 人格, 地格, 外格 and 总格
 * sums and wraps them into 1..81. Each sum's last digit then picks an element, a 1..5 stroke index
 * and a talent digit, and computeLuckScore weights all of these into a 0..100 score. The remaining
 * getters only format or re-add fields that are fixed once the constructor returns.
 */
package com.pelvodex.bazi;

import android.database.Cursor;

/**
 * All state is set during construction; the public fields can be read freely afterwards, but
 * writing them does not recompute luckScore.
 */
public final class PoemScorer {
    /**
     * surnameLength is 1 or 2 and givenLength is 1 to 3, and together they decide which of the
     * five BaziInfo parts hold real data; nameIndex picks the row of strokeCodes and must be 0 or
     * 1.
     */
    public int surnameLength;
    public int givenLength;
    public int nameIndex;
    /**
     * luckScore holds the result of computeLuckScore, rounded and capped at 100.
     */
    public int luckScore;
    /**
     * The five grid sums, each kept in 1..81 after wrapping; computeLuckScore reads the digit at
     * position sum-1, so a sum of 0 makes it throw.
     */
    public int heavenScore;
    public int earthScore;
    public int personScore;
    public int outerScore;
    public int totalScore;
    /**
     * Each one is strokeTable at the grid sum's last digit, always 1..5; outerStrokeCount and
     * totalStrokeCount are set but never read in this class.
     */
    public int heavenStrokeCount;
    public int earthStrokeCount;
    public int personStrokeCount;
    public int outerStrokeCount;
    public int totalStrokeCount;
    /**
     * Each talent is the grid sum modulo 10, 0..9, and getTalentText uses it as an index into its
     * digit names.
     */
    public int heavenTalent;
    public int earthTalent;
    public int personTalent;
    /**
     * These copy the matching stroke counts and serve as 1-based indexes into the four grids.
     */
    public int heavenStrokeIndex;
    public int earthStrokeIndex;
    public int personStrokeIndex;
    /**
     * Character parts in name order; in the database constructor, parts beyond the name's lengths
     * stay null.
     */
    public BaziInfo surnameHead;
    public BaziInfo surnameTail;
    public BaziInfo givenHead;
    public BaziInfo givenMid;
    public BaziInfo givenTail;
    /**
     * Element for each grid sum, taken from stemElements by the sum's last digit.
     */
    public String heavenElement;
    public String earthElement;
    public String personElement;
    public String outerElement;
    public String totalElement;
    /**
     * These copy the heaven, earth and person elements and are used by getElementSummary and
     * describeTalents.
     */
    public String heavenElementText;
    public String earthElementText;
    public String personElementText;
    /**
     * Indexed by the integer unmixed from the hw column; index 0 is never assigned by the fallback
     * path, which writes "无" directly.
     */
    private final String[] elementNames = {"", "金", "木", "水", "火", "土"};
    /**
     * Indexed by a grid sum modulo 10; for example a sum of 8 gives "金" and a sum of 21 gives "木".
     */
    private final String[] stemElements = {"水", "木", "木", "火", "火", "土", "土", "金", "金", "水"};
    /**
     * Indexed the same way as stemElements, with values 1..5 used as 1-based grid indexes; for
     * example a sum of 12 gives 2 and 14 gives 4.
     */
    private final int[] strokeTable = {3, 2, 2, 4, 4, 5, 5, 1, 1, 3};
    /**
     * One digit string per nameIndex, read at position sum-1 for each of the five sums; each digit
     * is used as an index into weightsA.
     */
    private final String[] strokeCodes = {
            "151413224414141131441411133433111534132414441411343144341344141414114433443434441",
            "151413224414141131444441133443114514134414441411343144341344141414114433443434441"
    };
    private final String[] variantStrokeCodes = {
            "151413224414141131441411133433111414131414441411343144341344141414114434343434441",
            "151413224414141131444441133433114414131414441411343144341344141414114434343434441"
    };
    /**
     * Indexed [heaven-1][person-1][earth-1] by the three stroke indexes, each entry 1..3 and used
     * as an index into weightsB.
     */
    private final int[][][] gridA = {
            {{3, 3, 3, 3, 1}, {3, 3, 3, 3, 3}, {1, 3, 3, 3, 3}, {3, 3, 3, 3, 3}, {1, 2, 3, 2, 1}},
            {{3, 3, 3, 3, 3}, {3, 1, 3, 1, 1}, {3, 1, 2, 3, 3}, {3, 1, 3, 2, 1}, {3, 3, 3, 2, 3}},
            {{2, 3, 3, 3, 1}, {3, 1, 3, 2, 1}, {3, 3, 3, 3, 3}, {3, 3, 3, 3, 3}, {3, 3, 3, 3, 3}},
            {{3, 3, 3, 3, 3}, {3, 1, 3, 1, 1}, {3, 3, 3, 3, 3}, {3, 1, 3, 2, 3}, {3, 2, 3, 1, 1}},
            {{1, 3, 3, 3, 1}, {3, 2, 3, 2, 3}, {3, 3, 3, 3, 3}, {2, 1, 3, 2, 1}, {1, 3, 3, 1, 1}}
    };
    private final int[][][] gridB = {
            {{3, 3, 3, 3, 1}, {3, 1, 3, 1, 1}, {3, 3, 3, 3, 3}, {2, 1, 3, 2, 1}, {1, 3, 3, 1, 1}},
            {{3, 3, 3, 3, 1}, {3, 1, 3, 1, 1}, {3, 3, 3, 3, 3}, {2, 1, 3, 2, 1}, {1, 3, 3, 1, 1}},
            {{3, 3, 3, 3, 1}, {3, 1, 3, 1, 1}, {3, 3, 3, 3, 3}, {2, 1, 3, 2, 1}, {1, 3, 3, 1, 1}},
            {{3, 3, 3, 3, 1}, {3, 1, 3, 1, 1}, {3, 3, 3, 3, 3}, {2, 1, 3, 2, 1}, {1, 3, 3, 1, 1}},
            {{3, 3, 3, 3, 1}, {3, 1, 3, 1, 1}, {3, 3, 3, 3, 3}, {2, 1, 3, 2, 1}, {1, 3, 3, 1, 1}}
    };
    private final int[][][] gridC = {
            {{3, 3, 3, 3, 3}, {3, 3, 3, 3, 3}, {3, 3, 3, 3, 3}, {3, 3, 3, 3, 3}, {1, 1, 1, 1, 1}},
            {{3, 3, 3, 3, 3}, {1, 1, 1, 1, 1}, {3, 3, 3, 3, 3}, {1, 1, 1, 1, 1}, {3, 3, 3, 3, 3}},
            {{1, 1, 1, 1, 1}, {1, 1, 1, 1, 1}, {3, 3, 3, 3, 3}, {3, 3, 3, 3, 3}, {2, 2, 2, 2, 2}},
            {{3, 3, 3, 3, 3}, {1, 1, 1, 1, 1}, {3, 3, 3, 3, 3}, {2, 2, 2, 2, 2}, {1, 1, 1, 1, 1}},
            {{1, 1, 1, 1, 1}, {3, 3, 3, 3, 3}, {3, 3, 3, 3, 3}, {1, 1, 1, 1, 1}, {1, 1, 1, 1, 1}}
    };
    private final int[][][] gridD = {
            {{1, 3, 2, 3, 1}, {1, 2, 2, 1, 1}, {2, 2, 2, 1, 2}, {1, 1, 1, 2, 3}, {2, 1, 2, 1, 1}},
            {{1, 1, 3, 2, 3}, {3, 1, 3, 1, 3}, {3, 3, 2, 3, 2}, {2, 3, 2, 1, 3}, {1, 2, 1, 3, 1}},
            {{2, 3, 3, 3, 1}, {2, 3, 3, 1, 1}, {1, 3, 2, 3, 3}, {1, 3, 1, 3, 1}, {1, 1, 1, 2, 3}},
            {{3, 2, 1, 3, 3}, {3, 1, 1, 1, 2}, {1, 2, 2, 3, 2}, {2, 3, 3, 3, 3}, {1, 2, 2, 1, 1}},
            {{1, 1, 1, 2, 3}, {1, 2, 1, 3, 1}, {3, 2, 2, 2, 1}, {3, 1, 1, 3, 2}, {1, 2, 2, 1, 1}}
    };
    /**
     * weightsA is indexed by a strokeCodes digit and weightsB by a grid entry; entry 0 of each,
     * and entry 5 of weightsA, add nothing.
     */
    private final int[] weightsA = {0, 20, 18, 16, 8, 0};
    private final int[] weightsB = {0, 18, 14, 8};
    /**
     * Static, so it is shared by every instance, and each database constructor call replaces it
     * before loading characters.
     */
    private static DbHelper db = null;

    /**
     * Builds the scores from stroke counts passed in directly, without the database. All five
     * BaziInfo parts are created even when unused, but only the strokes fields matching the
     * lengths are set. Example: surname 7 and given 5, 9 give heaven 8, earth 14, person 12, outer
     * (7+5+9+1)-12 = 10, total 21.
     */
    public PoemScorer(int surnameLen, int givenLen, int nameIdx, int headStroke, int tailStroke, int head, int mid, int tail) {
        nameIndex = nameIdx;
        luckScore = 0;
        surnameLength = surnameLen;
        givenLength = givenLen;
        surnameHead = new BaziInfo(this);
        surnameTail = new BaziInfo(this);
        givenHead = new BaziInfo(this);
        givenMid = new BaziInfo(this);
        givenTail = new BaziInfo(this);
        // Only lengths 1 or 2 set heavenScore; any other surname length leaves it 0, and
        // computeLuckScore then throws on substring(-1, 0).
        if (surnameLength == 1) {
            surnameHead.strokes = headStroke;
            heavenScore = 1 + surnameHead.strokes;
        }
        if (surnameLength == 2) {
            surnameHead.strokes = headStroke;
            surnameTail.strokes = tailStroke;
            heavenScore = surnameHead.strokes + surnameTail.strokes;
        }
        if (givenLength == 1) {
            givenHead.strokes = head;
            earthScore = 1 + givenHead.strokes;
            if (surnameLength == 1) {
                personScore = surnameHead.strokes + givenHead.strokes;
                // With one surname and one given character this always comes to 2, because
                // personScore equals the two strokes added back.
                outerScore = (surnameHead.strokes + givenHead.strokes + 2) - personScore;
                totalScore = surnameHead.strokes + givenHead.strokes;
            }
            if (surnameLength == 2) {
                personScore = surnameTail.strokes + givenHead.strokes;
                // This reduces to the surname head's strokes plus 1.
                outerScore = ((surnameHead.strokes + surnameTail.strokes + givenHead.strokes) + 1) - personScore;
                totalScore = surnameHead.strokes + surnameTail.strokes + givenHead.strokes;
            }
        }
        if (givenLength == 2) {
            givenHead.strokes = head;
            givenMid.strokes = mid;
            earthScore = givenHead.strokes + givenMid.strokes;
            if (surnameLength == 1) {
                personScore = surnameHead.strokes + givenHead.strokes;
                // This reduces to the second given character's strokes plus 1; in the example
                // above that is 9 + 1 = 10.
                outerScore = ((surnameHead.strokes + givenHead.strokes) + givenMid.strokes + 1) - personScore;
                totalScore = surnameHead.strokes + givenHead.strokes + givenMid.strokes;
            }
            if (surnameLength == 2) {
                personScore = surnameTail.strokes + givenHead.strokes;
                // This reduces to the surname head plus the second given character, with no added
                // 1.
                outerScore = (((surnameHead.strokes + surnameTail.strokes) + givenHead.strokes) + givenMid.strokes) - personScore;
                totalScore = surnameHead.strokes + surnameTail.strokes + givenHead.strokes + givenMid.strokes;
            }
        }
        if (givenLength == 3) {
            givenHead.strokes = head;
            givenMid.strokes = mid;
            givenTail.strokes = tail;
            earthScore = (givenHead.strokes + givenMid.strokes) + givenTail.strokes;
            if (surnameLength == 1) {
                personScore = surnameHead.strokes + givenHead.strokes;
                outerScore = (((surnameHead.strokes + givenHead.strokes) + givenMid.strokes) + givenTail.strokes + 1) - personScore;
                totalScore = surnameHead.strokes + givenHead.strokes + givenMid.strokes + givenTail.strokes;
            }
            if (surnameLength == 2) {
                personScore = surnameTail.strokes + givenHead.strokes;
                outerScore = (((surnameHead.strokes + surnameTail.strokes) + givenHead.strokes) + givenMid.strokes + givenTail.strokes) - personScore;
                totalScore = surnameHead.strokes + surnameTail.strokes + givenHead.strokes + givenMid.strokes + givenTail.strokes;
            }
        }
        // Scores above 81 wrap back into the 81-number cycle
        if (heavenScore > 81) {
            // For example 85 becomes 5; only one subtraction is done, so sums above 161 stay above
            // 81.
            heavenScore -= 80;
        }
        if (earthScore > 81) {
            earthScore -= 80;
        }
        if (personScore > 81) {
            personScore -= 80;
        }
        if (outerScore > 81) {
            outerScore -= 80;
        }
        if (totalScore > 81) {
            totalScore -= 80;
        }
        // The last digit picks the element; for example a heaven of 8 gives "金" and a person of 12
        // gives "木".
        heavenElement = stemElements[heavenScore % 10];
        earthElement = stemElements[earthScore % 10];
        personElement = stemElements[personScore % 10];
        outerElement = stemElements[outerScore % 10];
        totalElement = stemElements[totalScore % 10];
        // These give 1..5 for every last digit, so the grid lookups in computeLuckScore always
        // stay in range.
        heavenStrokeCount = strokeTable[heavenScore % 10];
        earthStrokeCount = strokeTable[earthScore % 10];
        personStrokeCount = strokeTable[personScore % 10];
        outerStrokeCount = strokeTable[outerScore % 10];
        totalStrokeCount = strokeTable[totalScore % 10];
        heavenTalent = heavenScore % 10;
        earthTalent = earthScore % 10;
        personTalent = personScore % 10;
        heavenElementText = heavenElement;
        earthElementText = earthElement;
        personElementText = personElement;
        heavenStrokeIndex = heavenStrokeCount;
        earthStrokeIndex = earthStrokeCount;
        personStrokeIndex = personStrokeCount;
        // Must come last, because it reads all five sums, nameIndex and the three stroke indexes
        // set above.
        computeLuckScore();
    }

    /**
     * Looks each character up in tb_char through dbHelper, using loadCharInfoLite when
     * simpleCharset is set; charVariant becomes nameIndex and must be 0 or 1.
     */
    public PoemScorer(String surname, String givenName, int charVariant, boolean simpleCharset, DbHelper dbHelper) {
        nameIndex = charVariant;
        luckScore = 0;
        // Must be set before any load call, since loadCharInfo and loadCharInfoLite query this
        // static field.
        db = dbHelper;
        // Surname lengths other than 1 or 2 leave surnameHead null, and the later sums then throw
        // NullPointerException.
        if (surname.length() == 1) {
            surnameHead = simpleCharset ? loadCharInfoLite(surname) : loadCharInfo(surname);
            surnameLength = 1;
            heavenScore = 1 + surnameHead.strokes;
        }
        if (surname.length() == 2) {
            if (simpleCharset) {
                surnameHead = loadCharInfoLite(surname.substring(0, 1));
            } else {
                surnameHead = loadCharInfo(surname.substring(0, 1));
            }
            if (simpleCharset) {
                surnameTail = loadCharInfoLite(surname.substring(1, 2));
            } else {
                surnameTail = loadCharInfo(surname.substring(1, 2));
            }
            surnameLength = 2;
            heavenScore = surnameHead.strokes + surnameTail.strokes;
        }
        // Given names longer than three characters load nothing and leave earthScore 0.
        if (givenName.length() == 1) {
            givenHead = simpleCharset ? loadCharInfoLite(givenName) : loadCharInfo(givenName);
            givenLength = 1;
            earthScore = 1 + givenHead.strokes;
            if (surnameLength == 1) {
                personScore = surnameHead.strokes + givenHead.strokes;
                outerScore = (surnameHead.strokes + givenHead.strokes + 2) - personScore;
                totalScore = surnameHead.strokes + givenHead.strokes;
            }
            if (surnameLength == 2) {
                personScore = surnameTail.strokes + givenHead.strokes;
                outerScore = ((surnameHead.strokes + surnameTail.strokes + givenHead.strokes) + 1) - personScore;
                totalScore = surnameHead.strokes + surnameTail.strokes + givenHead.strokes;
            }
        }
        if (givenName.length() == 2) {
            if (simpleCharset) {
                givenHead = loadCharInfoLite(givenName.substring(0, 1));
            } else {
                givenHead = loadCharInfo(givenName.substring(0, 1));
            }
            if (simpleCharset) {
                givenMid = loadCharInfoLite(givenName.substring(1, 2));
            } else {
                givenMid = loadCharInfo(givenName.substring(1, 2));
            }
            givenLength = 2;
            earthScore = givenHead.strokes + givenMid.strokes;
            if (surnameLength == 1) {
                personScore = surnameHead.strokes + givenHead.strokes;
                outerScore = ((surnameHead.strokes + givenHead.strokes) + givenMid.strokes + 1) - personScore;
                totalScore = surnameHead.strokes + givenHead.strokes + givenMid.strokes;
            }
            if (surnameLength == 2) {
                personScore = surnameTail.strokes + givenHead.strokes;
                outerScore = (((surnameHead.strokes + surnameTail.strokes) + givenHead.strokes) + givenMid.strokes) - personScore;
                totalScore = surnameHead.strokes + surnameTail.strokes + givenHead.strokes + givenMid.strokes;
            }
        }
        if (givenName.length() == 3) {
            if (simpleCharset) {
                givenHead = loadCharInfoLite(givenName.substring(0, 1));
            } else {
                givenHead = loadCharInfo(givenName.substring(0, 1));
            }
            if (simpleCharset) {
                givenMid = loadCharInfoLite(givenName.substring(1, 2));
            } else {
                givenMid = loadCharInfo(givenName.substring(1, 2));
            }
            if (simpleCharset) {
                givenTail = loadCharInfoLite(givenName.substring(2, 3));
            } else {
                givenTail = loadCharInfo(givenName.substring(2, 3));
            }
            givenLength = 3;
            earthScore = (givenHead.strokes + givenMid.strokes) + givenTail.strokes;
            if (surnameLength == 1) {
                personScore = surnameHead.strokes + givenHead.strokes;
                outerScore = (((surnameHead.strokes + givenHead.strokes) + givenMid.strokes) + givenTail.strokes + 1) - personScore;
                totalScore = surnameHead.strokes + givenHead.strokes + givenMid.strokes + givenTail.strokes;
            }
            if (surnameLength == 2) {
                personScore = surnameTail.strokes + givenHead.strokes;
                outerScore = (((surnameHead.strokes + surnameTail.strokes) + givenHead.strokes) + givenMid.strokes + givenTail.strokes) - personScore;
                totalScore = surnameHead.strokes + surnameTail.strokes + givenHead.strokes + givenMid.strokes + givenTail.strokes;
            }
        }
        // Scores above 81 wrap back into the 81-number cycle
        if (heavenScore > 81) {
            heavenScore -= 80;
        }
        if (earthScore > 81) {
            earthScore -= 80;
        }
        if (personScore > 81) {
            personScore -= 80;
        }
        if (outerScore > 81) {
            outerScore -= 80;
        }
        if (totalScore > 81) {
            totalScore -= 80;
        }
        // From here on the steps match the stroke-count constructor, so a change to one copy has
        // to be made in the other as well.
        heavenElement = stemElements[heavenScore % 10];
        earthElement = stemElements[earthScore % 10];
        personElement = stemElements[personScore % 10];
        outerElement = stemElements[outerScore % 10];
        totalElement = stemElements[totalScore % 10];
        heavenStrokeCount = strokeTable[heavenScore % 10];
        earthStrokeCount = strokeTable[earthScore % 10];
        personStrokeCount = strokeTable[personScore % 10];
        outerStrokeCount = strokeTable[outerScore % 10];
        totalStrokeCount = strokeTable[totalScore % 10];
        heavenTalent = heavenScore % 10;
        earthTalent = earthScore % 10;
        personTalent = personScore % 10;
        heavenElementText = heavenElement;
        earthElementText = earthElement;
        personElementText = personElement;
        heavenStrokeIndex = heavenStrokeCount;
        earthStrokeIndex = earthStrokeCount;
        personStrokeIndex = personStrokeCount;
        computeLuckScore();
    }

    /**
     * Reads one tb_char row and fills a BaziInfo; a character with no row gets 1 stroke, element
     * "无" and note "无", so scoring still proceeds.
     */
    private BaziInfo loadCharInfo(String character) {
        BaziInfo info = new BaziInfo(this);
        // Doubling any double quote keeps the character inside the quoted literal of the query.
        Cursor cursor = db.query("select * from tb_char where myChar=\"" + character.replace("\"", "\"\"") + "\"");
        // After moveToFirst, isAfterLast is true only when the query returned no rows; only the
        // first row is used.
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            info.character = character;
            // The remainder selects the AppState.encodedTable entry used to unmix this row's hb, hw
            // and sm columns. hb and hw must unmix to integer text, or parseInt throws.
            info.keyIndex = cursor.getInt(cursor.getColumnIndex("myCharID")) % 200;
            info.strokes = Integer.parseInt(AppState.decrypt(cursor.getString(cursor.getColumnIndex("hb")), AppState.encodedTable[info.keyIndex]));
            int elementIndex = Integer.parseInt(AppState.decrypt(cursor.getString(cursor.getColumnIndex("hw")), AppState.encodedTable[info.keyIndex]));
            // elementIndex must be 0..5, or the array access throws.
            info.element = elementNames[elementIndex];
            info.elementIndex = elementIndex;
            info.note = AppState.decrypt(cursor.getString(cursor.getColumnIndex("sm")), AppState.encodedTable[info.keyIndex]);
            // hasNote is true only when sm unmixes to non-blank text.
            info.hasNote = !info.note.trim().equals("");
        } else {
            info.keyIndex = 0;
            info.character = character;
            info.strokes = 1;
            info.element = "无";
            info.elementIndex = 0;
            info.note = "无";
            info.hasNote = false;
        }
        // The cursor is closed on both paths, but an exception from parseInt above skips this
        // close.
        cursor.close();
        return info;
    }

    /**
     * This is the same as loadCharInfo but skips the sm column. note is therefore always "无" and
     * hasNote is always false, and getSurnameElement and getGivenNameElement return "无" for these
     * parts.
     */
    private BaziInfo loadCharInfoLite(String character) {
        BaziInfo info = new BaziInfo(this);
        Cursor cursor = db.query("select hb,hw,myCharID from tb_char where myChar=\"" + character.replace("\"", "\"\"") + "\"");
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            info.character = character;
            info.keyIndex = cursor.getInt(cursor.getColumnIndex("myCharID")) % 200;
            info.strokes = Integer.parseInt(AppState.decrypt(cursor.getString(cursor.getColumnIndex("hb")), AppState.encodedTable[info.keyIndex]));
            int elementIndex = Integer.parseInt(AppState.decrypt(cursor.getString(cursor.getColumnIndex("hw")), AppState.encodedTable[info.keyIndex]));
            info.element = elementNames[elementIndex];
            info.elementIndex = elementIndex;
            info.note = "无";
            info.hasNote = false;
        } else {
            info.keyIndex = 0;
            info.character = character;
            info.strokes = 1;
            info.element = "无";
            info.elementIndex = 0;
            info.note = "无";
            info.hasNote = false;
        }
        cursor.close();
        return info;
    }

    // Weighted sum of the five grid ratings and the four element-combination ratings, capped at 100
    private void computeLuckScore() {
        luckScore = 0;
        // Each digit is read at position sum-1 of the nameIndex code string; for example a heaven
        // of 8 reads the eighth digit.
        int talentA = Integer.parseInt(strokeCodes[nameIndex].substring(heavenScore - 1, heavenScore));
        int talentB = Integer.parseInt(strokeCodes[nameIndex].substring(personScore - 1, personScore));
        int talentC = Integer.parseInt(strokeCodes[nameIndex].substring(earthScore - 1, earthScore));
        int talentD = Integer.parseInt(strokeCodes[nameIndex].substring(outerScore - 1, outerScore));
        int talentE = Integer.parseInt(strokeCodes[nameIndex].substring(totalScore - 1, totalScore));
        // For the example heaven 8, person 12 and earth 14, the stroke indexes are 1, 2 and 4, so
        // this reads gridA[0][1][3], which is 3.
        int gridAValue = gridA[heavenStrokeIndex - 1][personStrokeIndex - 1][earthStrokeIndex - 1];
        int gridBValue = gridB[heavenStrokeIndex - 1][personStrokeIndex - 1][earthStrokeIndex - 1];
        int gridCValue = gridC[heavenStrokeIndex - 1][personStrokeIndex - 1][earthStrokeIndex - 1];
        int gridDValue = gridD[heavenStrokeIndex - 1][personStrokeIndex - 1][earthStrokeIndex - 1];
        // Heaven and the last three grids count for one eighth of their weight; for example, if
        // every digit and grid entry is 1, the score is 2.5 + 4×20 + 18 + 3×18/8 = 107.25.
        double score = 0.0d + (weightsA[talentA] / 8.0d) + weightsA[talentB] + weightsA[talentC] + weightsA[talentD] + weightsA[talentE] + weightsB[gridAValue] + (weightsB[gridBValue] / 8.0d) + (weightsB[gridCValue] / 8.0d) + (weightsB[gridDValue] / 8.0d);
        // Math.round turns 107.25 into 107, and the cap below lowers it to 100.
        luckScore = (int) Math.round(score);
        if (luckScore > 100) {
            luckScore = 100;
        }
    }

    /**
     * Returns "" when surnameLength is neither 1 nor 2.
     */
    public final String getSurname() {
        return surnameLength == 1 ? surnameHead.character : surnameLength == 2 ? String.valueOf(surnameHead.character) + surnameTail.character : "";
    }

    /**
     * Returns the part's note (the unmixed sm text, or "无"), not its element; any which other than
     * 0 or 1 gives "".
     */
    public final String getSurnameElement(int which) {
        if (which == 0) {
            return surnameHead.note;
        }
        return which == 1 ? surnameTail.note : "";
    }

    /**
     * True when the given string contains the element of any used given-name character. A given
     * string of exactly "无" always matches.
     */
    public final boolean matchesGivenName(String given) {
        // Only the parts within givenLength are checked; indexOf is a substring search, so for
        // example "金木" matches a character whose element is "木".
        if (givenLength == 1 && given.indexOf(givenHead.element) >= 0) {
            return true;
        }
        if (givenLength == 2 && (given.indexOf(givenHead.element) >= 0 || given.indexOf(givenMid.element) >= 0)) {
            return true;
        }
        return (givenLength == 3 && (given.indexOf(givenHead.element) >= 0 || given.indexOf(givenMid.element) >= 0 || given.indexOf(givenTail.element) >= 0)) || given.equals("无");
    }

    /**
     * Joins the used given-name characters in order, and returns "" for any other length.
     */
    public final String getGivenName() {
        return givenLength == 1 ? givenHead.character : givenLength == 2 ? String.valueOf(givenHead.character) + givenMid.character : givenLength == 3 ? String.valueOf(givenHead.character) + givenMid.character + givenTail.character : "";
    }

    public final String getGivenNameElement(int which) {
        if (which == 0) {
            return givenHead.note;
        }
        if (which == 1) {
            return givenMid.note;
        }
        return which == 2 ? givenTail.note : "";
    }

    /**
     * With the example sums 8, 12, 14, 10 and 21 this gives "天格8(金)  人格12(木)  地格14(火)  外格10(水)
     * 总格21(木)", listing person before earth.
     */
    public final String describeScores() {
        return "天格" + heavenScore + "(" + heavenElement + ")  人格" + personScore + "(" + personElement + ")  地格" + earthScore + "(" + earthElement + ")  外格" + outerScore + "(" + outerElement + ")  总格" + totalScore + "(" + totalElement + ")";
    }

    /**
     * Lists each used character with its element, always starting with the surname head and given
     * head; for example "张(火) " continues with each further part.
     */
    public final String describeNameParts() {
        String result = String.valueOf(surnameHead.character) + "(" + surnameHead.element + ") ";
        if (surnameLength > 1) {
            result = String.valueOf(result) + surnameTail.character + "(" + surnameTail.element + ") ";
        }
        String result2 = String.valueOf(result) + givenHead.character + "(" + givenHead.element + ") ";
        if (givenLength > 1) {
            result2 = String.valueOf(result2) + givenMid.character + "(" + givenMid.element + ") ";
        }
        if (givenLength > 2) {
            result2 = String.valueOf(result2) + givenTail.character + "(" + givenTail.element + ") ";
        }
        return result2;
    }

    /**
     * Joins the elements of the used given-name characters; for example "金" and "木" give "金木".
     */
    public final String getGivenElements() {
        String elements = givenHead.element;
        if (givenLength > 1) {
            elements = String.valueOf(elements) + givenMid.element;
        }
        if (givenLength > 2) {
            return String.valueOf(elements) + givenTail.element;
        }
        return elements;
    }

    /**
     * Builds the given-name stroke addition as text; for example strokes 5 and 9 give "5+9=14".
     */
    public final String describeStrokeSum() {
        int strokeSum = givenHead.strokes;
        String expr = new StringBuilder(String.valueOf(givenHead.strokes)).toString();
        if (givenLength > 1) {
            strokeSum += givenMid.strokes;
            expr = String.valueOf(expr) + "+" + givenMid.strokes;
        }
        if (givenLength > 2) {
            strokeSum += givenTail.strokes;
            expr = String.valueOf(expr) + "+" + givenTail.strokes;
        }
        return String.valueOf(expr) + "=" + strokeSum;
    }

    /**
     * Adds the strokes of all used parts without the 81 wrap; for example 7, 5 and 9 give 21.
     */
    public final int getStrokeTotal() {
        int total = surnameHead.strokes;
        if (surnameLength > 1) {
            total += surnameTail.strokes;
        }
        int total2 = total + givenHead.strokes;
        if (givenLength > 1) {
            total2 += givenMid.strokes;
        }
        if (givenLength > 2) {
            return total2 + givenTail.strokes;
        }
        return total2;
    }

    /**
     * Orders the three elements as heaven, person, earth, the same order describeTalents uses.
     */
    public final String getElementSummary() {
        return String.valueOf(heavenElementText) + personElementText + earthElementText;
    }

    public final String describeTalents() {
        return "天才" + heavenTalent + "(" + heavenElementText + ") -> 人才" + personTalent + "(" + personElementText + ") -> 地才" + earthTalent + "(" + earthElementText + ")";
    }

    /**
     * Index 0 maps to "十", so for example talents 8, 2 and 4 give "八二四", and a sum ending in 0
     * shows as "十".
     */
    public final String getTalentText() {
        String[] digitNames = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        return String.valueOf(digitNames[heavenTalent]) + digitNames[personTalent] + digitNames[earthTalent];
    }

    public final int getLuckScore() {
        return luckScore;
    }

    /**
     * The threshold is 20+18+16+8+14+8 = 84; scores up to 84 are returned unchanged, while 90
     * becomes -((90-84)+60) = -66.
     */
    public final int getBalancedScore() {
        int balanced = luckScore;
        if (luckScore > weightsA[1] + weightsA[2] + weightsA[3] + weightsA[4] + weightsB[2] + weightsB[3]) {
            balanced = -((luckScore - (weightsA[1] + weightsA[2] + weightsA[3] + weightsA[4] + weightsB[2] + weightsB[3])) + 60);
        }
        return balanced;
    }
}
