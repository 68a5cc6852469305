/*
 * Converts a string into upper-case pinyin syllables by encoding each character as GB2312 and
 * mapping its two-byte code to a table entry. The constructor fills three string tables and builds
 * a 127-by-192 code grid by stacking rows from six external tables in a fixed order. toPinyin then
 * reads the grid for most double-byte codes, uses the smaller tables for lead bytes 162, 163 and
 * 166, and passes ASCII letters and digits through upper-cased. toPinyin only reads these tables,
 * so one instance can serve many calls without rebuilding them.
 */
package com.pelvodex.bazi;

/**
 * Final class whose state is filled in the constructor; the arrays are never handed out, so only
 * toPinyin reads them.
 */
public final class PinyinInitials {

    /**
     * Syllable strings indexed by the values stored in codeIndex; toPinyin upper-cases the whole
     * syllable, not just its first letter.
     */
    private final String[] pinyinTable;
    /**
     * Strings for lead byte 162, indexed by trail byte minus 160; an empty entry makes that
     * character add nothing.
     */
    private final String[] symbolTable;
    /**
     * Latin strings for lead byte 166, indexed by trail byte minus 160 or minus 192, so both trail
     * ranges land on indices 1 to 24.
     */
    private final String[] initialTable;
    /**
     * Grid where row is the GB2312 lead byte minus 128 and column is the trail byte minus 63; each
     * cell holds a pinyinTable index, with 0 meaning no reading.
     */
    private int[][] codeIndex;
    /**
     * Highest valid pinyinTable index; the array is sized entryCount + 1, so every value in
     * codeIndex must lie in 0 to 405.
     */
    private final int entryCount = 405;

    /**
     * Builds every lookup table once; the stacking order of the external code tables below fixes
     * which lead byte each row answers to.
     */
    public PinyinInitials() {
        // Slot 0 is never shown for a grid hit, because toPinyin treats index 0 as "no reading"
        // before touching this array.
        pinyinTable = new String[entryCount + 1];
        pinyinTable[0] = "";
        pinyinTable[1] = "a";
        pinyinTable[2] = "ai";
        pinyinTable[3] = "an";
        pinyinTable[4] = "ang";
        pinyinTable[5] = "ao";
        pinyinTable[6] = "ba";
        pinyinTable[7] = "bai";
        pinyinTable[8] = "ban";
        pinyinTable[9] = "bang";
        pinyinTable[10] = "bao";
        pinyinTable[11] = "bei";
        pinyinTable[12] = "ben";
        pinyinTable[13] = "beng";
        pinyinTable[14] = "bi";
        pinyinTable[15] = "bian";
        pinyinTable[16] = "biao";
        pinyinTable[17] = "bie";
        pinyinTable[18] = "bin";
        pinyinTable[19] = "bing";
        pinyinTable[20] = "bo";
        pinyinTable[21] = "bu";
        pinyinTable[22] = "ca";
        pinyinTable[23] = "cai";
        pinyinTable[24] = "can";
        pinyinTable[25] = "cang";
        pinyinTable[26] = "cao";
        pinyinTable[27] = "ce";
        pinyinTable[28] = "ceng";
        pinyinTable[29] = "cha";
        pinyinTable[30] = "chai";
        pinyinTable[31] = "chan";
        pinyinTable[32] = "chang";
        pinyinTable[33] = "chao";
        pinyinTable[34] = "che";
        pinyinTable[35] = "chen";
        pinyinTable[36] = "cheng";
        pinyinTable[37] = "chi";
        pinyinTable[38] = "chong";
        pinyinTable[39] = "chou";
        pinyinTable[40] = "chu";
        pinyinTable[41] = "chuai";
        pinyinTable[42] = "chuan";
        pinyinTable[43] = "chuang";
        pinyinTable[44] = "chui";
        pinyinTable[45] = "chun";
        pinyinTable[46] = "chuo";
        pinyinTable[47] = "ci";
        pinyinTable[48] = "cong";
        pinyinTable[49] = "cou";
        pinyinTable[50] = "cu";
        pinyinTable[51] = "cuan";
        pinyinTable[52] = "cui";
        pinyinTable[53] = "cun";
        pinyinTable[54] = "cuo";
        pinyinTable[55] = "da";
        pinyinTable[56] = "dai";
        pinyinTable[57] = "dan";
        pinyinTable[58] = "dang";
        pinyinTable[59] = "dao";
        pinyinTable[60] = "de";
        pinyinTable[61] = "deng";
        pinyinTable[62] = "di";
        pinyinTable[63] = "dian";
        pinyinTable[64] = "diao";
        pinyinTable[65] = "die";
        pinyinTable[66] = "ding";
        pinyinTable[67] = "diu";
        pinyinTable[68] = "dong";
        pinyinTable[69] = "dou";
        pinyinTable[70] = "du";
        pinyinTable[71] = "duan";
        pinyinTable[72] = "dui";
        pinyinTable[73] = "dun";
        pinyinTable[74] = "duo";
        pinyinTable[75] = "e";
        pinyinTable[76] = "en";
        pinyinTable[77] = "er";
        pinyinTable[78] = "fa";
        pinyinTable[79] = "fan";
        pinyinTable[80] = "fang";
        pinyinTable[81] = "fei";
        pinyinTable[82] = "fen";
        pinyinTable[83] = "feng";
        pinyinTable[84] = "fu";
        pinyinTable[85] = "fou";
        pinyinTable[86] = "ga";
        pinyinTable[87] = "gai";
        pinyinTable[88] = "gan";
        pinyinTable[89] = "gang";
        pinyinTable[90] = "gao";
        pinyinTable[91] = "ge";
        pinyinTable[92] = "ji";
        pinyinTable[93] = "gen";
        pinyinTable[94] = "geng";
        pinyinTable[95] = "gong";
        pinyinTable[96] = "gou";
        pinyinTable[97] = "gu";
        pinyinTable[98] = "gua";
        pinyinTable[99] = "guai";
        pinyinTable[100] = "guan";
        pinyinTable[101] = "guang";
        pinyinTable[102] = "gui";
        pinyinTable[103] = "gun";
        pinyinTable[104] = "guo";
        pinyinTable[105] = "ha";
        pinyinTable[106] = "hai";
        pinyinTable[107] = "han";
        pinyinTable[108] = "hang";
        pinyinTable[109] = "hao";
        pinyinTable[110] = "he";
        pinyinTable[111] = "hei";
        pinyinTable[112] = "hen";
        pinyinTable[113] = "heng";
        pinyinTable[114] = "hong";
        pinyinTable[115] = "hou";
        pinyinTable[116] = "hu";
        pinyinTable[117] = "hua";
        pinyinTable[118] = "huai";
        pinyinTable[119] = "huan";
        pinyinTable[120] = "huang";
        pinyinTable[121] = "hui";
        pinyinTable[122] = "hun";
        pinyinTable[123] = "huo";
        pinyinTable[124] = "jia";
        pinyinTable[125] = "jian";
        pinyinTable[126] = "jiang";
        pinyinTable[127] = "qiao";
        pinyinTable[128] = "jiao";
        pinyinTable[129] = "jie";
        pinyinTable[130] = "jin";
        pinyinTable[131] = "jing";
        pinyinTable[132] = "jiong";
        pinyinTable[133] = "jiu";
        pinyinTable[134] = "ju";
        pinyinTable[135] = "juan";
        pinyinTable[136] = "jue";
        pinyinTable[137] = "jun";
        pinyinTable[138] = "ka";
        pinyinTable[139] = "kai";
        pinyinTable[140] = "kan";
        pinyinTable[141] = "kang";
        pinyinTable[142] = "kao";
        pinyinTable[143] = "ke";
        pinyinTable[144] = "ken";
        pinyinTable[145] = "keng";
        pinyinTable[146] = "kong";
        pinyinTable[147] = "kou";
        pinyinTable[148] = "ku";
        pinyinTable[149] = "kua";
        pinyinTable[150] = "kuai";
        pinyinTable[151] = "kuan";
        pinyinTable[152] = "kuang";
        pinyinTable[153] = "kui";
        pinyinTable[154] = "kun";
        pinyinTable[155] = "kuo";
        pinyinTable[156] = "la";
        pinyinTable[157] = "lai";
        pinyinTable[158] = "lan";
        pinyinTable[159] = "lang";
        pinyinTable[160] = "lao";
        pinyinTable[161] = "le";
        pinyinTable[162] = "lei";
        pinyinTable[163] = "leng";
        pinyinTable[164] = "li";
        pinyinTable[165] = "lia";
        pinyinTable[166] = "lian";
        pinyinTable[167] = "liang";
        pinyinTable[168] = "liao";
        pinyinTable[169] = "lie";
        pinyinTable[170] = "lin";
        pinyinTable[171] = "ling";
        pinyinTable[172] = "liu";
        pinyinTable[173] = "long";
        pinyinTable[174] = "lou";
        pinyinTable[175] = "lu";
        pinyinTable[176] = "luan";
        pinyinTable[177] = "lue";
        pinyinTable[178] = "lun";
        pinyinTable[179] = "luo";
        pinyinTable[180] = "ma";
        pinyinTable[181] = "mai";
        pinyinTable[182] = "man";
        pinyinTable[183] = "mang";
        pinyinTable[184] = "mao";
        pinyinTable[185] = "me";
        pinyinTable[186] = "mei";
        pinyinTable[187] = "men";
        pinyinTable[188] = "meng";
        pinyinTable[189] = "mi";
        pinyinTable[190] = "mian";
        pinyinTable[191] = "miao";
        pinyinTable[192] = "mie";
        pinyinTable[193] = "min";
        pinyinTable[194] = "ming";
        pinyinTable[195] = "miu";
        pinyinTable[196] = "mo";
        pinyinTable[197] = "mou";
        pinyinTable[198] = "mu";
        pinyinTable[199] = "na";
        pinyinTable[200] = "nai";
        pinyinTable[201] = "nan";
        pinyinTable[202] = "nang";
        pinyinTable[203] = "nao";
        pinyinTable[204] = "ne";
        pinyinTable[205] = "nei";
        pinyinTable[206] = "nen";
        pinyinTable[207] = "neng";
        pinyinTable[208] = "ni";
        pinyinTable[209] = "nian";
        pinyinTable[210] = "niang";
        pinyinTable[211] = "niao";
        pinyinTable[212] = "nie";
        pinyinTable[213] = "nin";
        pinyinTable[214] = "ning";
        pinyinTable[215] = "niu";
        pinyinTable[216] = "nong";
        pinyinTable[217] = "nu";
        pinyinTable[218] = "nuan";
        pinyinTable[219] = "nue";
        pinyinTable[220] = "yao";
        pinyinTable[221] = "nuo";
        pinyinTable[222] = "o";
        pinyinTable[223] = "ou";
        pinyinTable[224] = "pa";
        pinyinTable[225] = "pai";
        pinyinTable[226] = "pan";
        pinyinTable[227] = "pang";
        pinyinTable[228] = "pao";
        pinyinTable[229] = "pei";
        pinyinTable[230] = "pen";
        pinyinTable[231] = "peng";
        pinyinTable[232] = "pi";
        pinyinTable[233] = "pian";
        pinyinTable[234] = "piao";
        pinyinTable[235] = "pie";
        pinyinTable[236] = "pin";
        pinyinTable[237] = "ping";
        pinyinTable[238] = "po";
        pinyinTable[239] = "pou";
        pinyinTable[240] = "pu";
        pinyinTable[241] = "qi";
        pinyinTable[242] = "qia";
        pinyinTable[243] = "qian";
        pinyinTable[244] = "qiang";
        pinyinTable[245] = "qie";
        pinyinTable[246] = "qin";
        pinyinTable[247] = "qing";
        pinyinTable[248] = "qiong";
        pinyinTable[249] = "qiu";
        pinyinTable[250] = "qu";
        pinyinTable[251] = "quan";
        pinyinTable[252] = "que";
        pinyinTable[253] = "qun";
        pinyinTable[254] = "ran";
        pinyinTable[255] = "rang";
        pinyinTable[256] = "rao";
        pinyinTable[257] = "re";
        pinyinTable[258] = "ren";
        pinyinTable[259] = "reng";
        pinyinTable[260] = "ri";
        pinyinTable[261] = "rong";
        pinyinTable[262] = "rou";
        pinyinTable[263] = "ru";
        pinyinTable[264] = "ruan";
        pinyinTable[265] = "rui";
        pinyinTable[266] = "run";
        pinyinTable[267] = "ruo";
        pinyinTable[268] = "sa";
        pinyinTable[269] = "sai";
        pinyinTable[270] = "san";
        pinyinTable[271] = "sang";
        pinyinTable[272] = "sao";
        pinyinTable[273] = "se";
        pinyinTable[274] = "sen";
        pinyinTable[275] = "seng";
        pinyinTable[276] = "sha";
        pinyinTable[277] = "shai";
        pinyinTable[278] = "shan";
        pinyinTable[279] = "shang";
        pinyinTable[280] = "shao";
        pinyinTable[281] = "she";
        pinyinTable[282] = "shen";
        pinyinTable[283] = "sheng";
        pinyinTable[284] = "shi";
        pinyinTable[285] = "shou";
        pinyinTable[286] = "shu";
        pinyinTable[287] = "shua";
        pinyinTable[288] = "shuai";
        pinyinTable[289] = "shuan";
        pinyinTable[290] = "shuang";
        pinyinTable[291] = "shui";
        pinyinTable[292] = "shun";
        pinyinTable[293] = "shuo";
        pinyinTable[294] = "si";
        pinyinTable[295] = "song";
        pinyinTable[296] = "sou";
        pinyinTable[297] = "su";
        pinyinTable[298] = "suan";
        pinyinTable[299] = "sui";
        pinyinTable[300] = "sun";
        pinyinTable[301] = "suo";
        pinyinTable[302] = "ta";
        pinyinTable[303] = "tai";
        pinyinTable[304] = "tan";
        pinyinTable[305] = "tang";
        pinyinTable[306] = "tao";
        pinyinTable[307] = "te";
        pinyinTable[308] = "teng";
        pinyinTable[309] = "ti";
        pinyinTable[310] = "tian";
        pinyinTable[311] = "tiao";
        pinyinTable[312] = "tie";
        pinyinTable[313] = "ting";
        pinyinTable[314] = "tong";
        pinyinTable[315] = "tou";
        pinyinTable[316] = "tu";
        pinyinTable[317] = "tuan";
        pinyinTable[318] = "tui";
        pinyinTable[319] = "tun";
        pinyinTable[320] = "tuo";
        pinyinTable[321] = "wa";
        pinyinTable[322] = "wai";
        pinyinTable[323] = "wan";
        pinyinTable[324] = "wang";
        pinyinTable[325] = "wei";
        pinyinTable[326] = "wen";
        pinyinTable[327] = "weng";
        pinyinTable[328] = "wo";
        pinyinTable[329] = "wu";
        pinyinTable[330] = "xi";
        pinyinTable[331] = "xia";
        pinyinTable[332] = "xian";
        pinyinTable[333] = "xiang";
        pinyinTable[334] = "xiao";
        pinyinTable[335] = "xie";
        pinyinTable[336] = "xin";
        pinyinTable[337] = "xing";
        pinyinTable[338] = "xiong";
        pinyinTable[339] = "xiu";
        pinyinTable[340] = "xu";
        pinyinTable[341] = "xuan";
        pinyinTable[342] = "xue";
        pinyinTable[343] = "xun";
        pinyinTable[344] = "ya";
        pinyinTable[345] = "yan";
        pinyinTable[346] = "yang";
        pinyinTable[347] = "ye";
        pinyinTable[348] = "yi";
        pinyinTable[349] = "yin";
        pinyinTable[350] = "ying";
        pinyinTable[351] = "yo";
        pinyinTable[352] = "yong";
        pinyinTable[353] = "you";
        pinyinTable[354] = "yu";
        pinyinTable[355] = "yuan";
        pinyinTable[356] = "yue";
        pinyinTable[357] = "yun";
        pinyinTable[358] = "za";
        pinyinTable[359] = "zai";
        pinyinTable[360] = "zan";
        pinyinTable[361] = "zang";
        pinyinTable[362] = "zao";
        pinyinTable[363] = "ze";
        pinyinTable[364] = "zei";
        pinyinTable[365] = "zen";
        pinyinTable[366] = "zeng";
        pinyinTable[367] = "zha";
        pinyinTable[368] = "zhai";
        pinyinTable[369] = "zhan";
        pinyinTable[370] = "zhang";
        pinyinTable[371] = "zhao";
        pinyinTable[372] = "zhe";
        pinyinTable[373] = "zhen";
        pinyinTable[374] = "zheng";
        pinyinTable[375] = "zhi";
        pinyinTable[376] = "zhong";
        pinyinTable[377] = "zhou";
        pinyinTable[378] = "zhu";
        pinyinTable[379] = "zhua";
        pinyinTable[380] = "zhuai";
        pinyinTable[381] = "zhuan";
        pinyinTable[382] = "zhuang";
        pinyinTable[383] = "zhui";
        pinyinTable[384] = "zhun";
        pinyinTable[385] = "zhuo";
        pinyinTable[386] = "zi";
        pinyinTable[387] = "zong";
        pinyinTable[388] = "zou";
        pinyinTable[389] = "zu";
        pinyinTable[390] = "zuan";
        pinyinTable[391] = "zui";
        pinyinTable[392] = "zun";
        pinyinTable[393] = "zuo";
        pinyinTable[394] = "";
        pinyinTable[395] = "ei";
        pinyinTable[396] = "m";
        pinyinTable[397] = "n";
        pinyinTable[398] = "dia";
        pinyinTable[399] = "cen";
        pinyinTable[400] = "nou";
        pinyinTable[401] = "jv";
        pinyinTable[402] = "qv";
        pinyinTable[403] = "xv";
        pinyinTable[404] = "lv";
        pinyinTable[405] = "nv";
        // 95 slots cover index trail byte minus 160; trail bytes 161 to 254 reach indices 1 to 94.
        symbolTable = new String[95];
        symbolTable[0] = "";
        symbolTable[1] = "1";
        symbolTable[2] = "2";
        symbolTable[3] = "3";
        symbolTable[4] = "4";
        symbolTable[5] = "5";
        symbolTable[6] = "6";
        symbolTable[7] = "7";
        symbolTable[8] = "8";
        symbolTable[9] = "9";
        symbolTable[10] = "10";
        symbolTable[11] = "";
        symbolTable[12] = "";
        symbolTable[13] = "";
        symbolTable[14] = "";
        symbolTable[15] = "";
        symbolTable[16] = "";
        symbolTable[17] = "1";
        symbolTable[18] = "2";
        symbolTable[19] = "3";
        symbolTable[20] = "4";
        symbolTable[21] = "5";
        symbolTable[22] = "6";
        symbolTable[23] = "7";
        symbolTable[24] = "8";
        symbolTable[25] = "9";
        symbolTable[26] = "10";
        symbolTable[27] = "11";
        symbolTable[28] = "12";
        symbolTable[29] = "13";
        symbolTable[30] = "14";
        symbolTable[31] = "15";
        symbolTable[32] = "16";
        symbolTable[33] = "17";
        symbolTable[34] = "18";
        symbolTable[35] = "19";
        symbolTable[36] = "20";
        symbolTable[37] = "1";
        symbolTable[38] = "2";
        symbolTable[39] = "3";
        symbolTable[40] = "4";
        symbolTable[41] = "5";
        symbolTable[42] = "6";
        symbolTable[43] = "7";
        symbolTable[44] = "8";
        symbolTable[45] = "9";
        symbolTable[46] = "10";
        symbolTable[47] = "11";
        symbolTable[48] = "12";
        symbolTable[49] = "13";
        symbolTable[50] = "14";
        symbolTable[51] = "15";
        symbolTable[52] = "16";
        symbolTable[53] = "17";
        symbolTable[54] = "18";
        symbolTable[55] = "19";
        symbolTable[56] = "20";
        symbolTable[57] = "1";
        symbolTable[58] = "2";
        symbolTable[59] = "3";
        symbolTable[60] = "4";
        symbolTable[61] = "5";
        symbolTable[62] = "6";
        symbolTable[63] = "7";
        symbolTable[64] = "8";
        symbolTable[65] = "9";
        symbolTable[66] = "10";
        symbolTable[67] = "";
        symbolTable[68] = "";
        symbolTable[69] = "1";
        symbolTable[70] = "2";
        symbolTable[71] = "3";
        symbolTable[72] = "4";
        symbolTable[73] = "5";
        symbolTable[74] = "6";
        symbolTable[75] = "7";
        symbolTable[76] = "8";
        symbolTable[77] = "9";
        symbolTable[78] = "10";
        symbolTable[79] = "";
        symbolTable[80] = "";
        symbolTable[81] = "1";
        symbolTable[82] = "2";
        symbolTable[83] = "3";
        symbolTable[84] = "4";
        symbolTable[85] = "5";
        symbolTable[86] = "6";
        symbolTable[87] = "7";
        symbolTable[88] = "8";
        symbolTable[89] = "9";
        symbolTable[90] = "10";
        symbolTable[91] = "11";
        symbolTable[92] = "12";
        symbolTable[93] = "";
        symbolTable[94] = "";
        // Index 0 is never reached, since both trail ranges used in toPinyin start at index 1.
        initialTable = new String[25];
        initialTable[0] = "";
        initialTable[1] = "a";
        initialTable[2] = "b";
        initialTable[3] = "g";
        initialTable[4] = "d";
        initialTable[5] = "e";
        initialTable[6] = "z";
        initialTable[7] = "e";
        initialTable[8] = "th";
        initialTable[9] = "i";
        initialTable[10] = "k";
        initialTable[11] = "l";
        initialTable[12] = "m";
        initialTable[13] = "n";
        initialTable[14] = "x";
        initialTable[15] = "o";
        initialTable[16] = "p";
        initialTable[17] = "r";
        initialTable[18] = "s";
        initialTable[19] = "t";
        initialTable[20] = "u";
        initialTable[21] = "ph";
        initialTable[22] = "kh";
        initialTable[23] = "ps";
        initialTable[24] = "o";
        // 127 rows cover lead bytes 128 to 254 and 192 columns cover trail bytes 63 to 254; rows
        // the stacked tables do not fill stay all zero. The six sources together must supply no
        // more than 127 rows, or the copy throws ArrayIndexOutOfBoundsException.
        codeIndex = new int[127][192];
        // the rows of all code tables are stacked one after another into codeIndex
        int j = 0;
        // Row j of the grid corresponds to lead byte 128 + j, so swapping or inserting a source
        // table shifts the lead byte of every row after it.
        for (int i = 0; i < LookupTables.tables.length; i++) {
            // The column count is taken from each source's first row, so every row of that source
            // must be at least that long; any extra columns in longer rows are not copied.
            for (int j1 = 0; j1 < LookupTables.tables[0].length; j1++)
                codeIndex[j][j1] = LookupTables.tables[i][j1];
            j++;
        }

        // Rows continue at the current j, directly after the previous table's last row.
        for (int i = 0; i < CodeTableOne.tables.length; i++) {
            for (int j1 = 0; j1 < CodeTableOne.tables[0].length; j1++)
                codeIndex[j][j1] = CodeTableOne.tables[i][j1];
            j++;
        }

        for (int i = 0; i < CodeTableThree.tables.length; i++) {
            for (int j1 = 0; j1 < CodeTableThree.tables[0].length; j1++)
                codeIndex[j][j1] = CodeTableThree.tables[i][j1];
            j++;
        }

        for (int i = 0; i < CodeTableFour.tables.length; i++) {
            for (int j1 = 0; j1 < CodeTableFour.tables[0].length; j1++)
                codeIndex[j][j1] = CodeTableFour.tables[i][j1];
            j++;
        }

        for (int i = 0; i < CodeTableFive.tables.length; i++) {
            for (int j1 = 0; j1 < CodeTableFive.tables[0].length; j1++)
                codeIndex[j][j1] = CodeTableFive.tables[i][j1];
            j++;
        }

        int i1 = 0;

        // These rows are stacked last, so they answer to the highest lead bytes the stacked total
        // reaches.
        for (i1 = 0; i1 < LookupTables2.tables.length; i1++) {
            for (int j1 = 0; j1 < LookupTables2.tables[0].length; j1++)
                codeIndex[j][j1] = LookupTables2.tables[i1][j1];
            j++;
        }
    }

    /**
     * Walks the input one char at a time and appends one piece per character, so the result has no
     * separators between syllables. A null argument throws NullPointerException at s.length(), and
     * an empty string returns "".
     */
    public final String toPinyin(String s) {
        // Built by string concatenation, one append per character that produces a piece.
        String pinyin = "";
        // Declared outside the loop, so its value survives from one double-byte character to the
        // next; the ASCII branch neither reads nor resets it.
        String pinyinHead = "";
        for (int i = 0; i < s.length(); i++) {
            // This {0, 0} default stays only if the encoding call throws; byte1 is then 0, both
            // tests below fail and the character is skipped.
            byte bytes[] = {
                    0, 0
            };
            // The GB2312 form of one char gives one byte for ASCII and two bytes for characters
            // that have a double-byte code.
            try {
                bytes = String.valueOf(s.charAt(i)).getBytes("gb2312");
            } catch (Exception e) {
            }
            // Java bytes are signed, so adding 256 maps -128..-1 to 128..255; for example 0xB0
            // arrives as -80 and becomes 176.
            int byte1 = bytes[0] >= 0 ? ((int) (bytes[0])) : bytes[0] + 256;
            // A single-byte result gets byte2 = 0, which keeps it out of the double-byte branch.
            int byte2 = bytes.length <= 1 ? 0 : (bytes[1] >= 0 ? ((int) (bytes[1])) : bytes[1] + 256);
            // ASCII bytes are all below 128, so only lead bytes from 129 with a trail byte from 64
            // take this branch.
            if (byte1 >= 129 && byte2 >= 64) {
                // double-byte GB2312 character
                switch (byte1) {
                    // Lead byte 162 reads symbolTable. For example, trail byte 161 gives index 1
                    // and "1", and trail byte 177 gives index 17 and also "1". Trail bytes up to
                    // 160 give "".
                    case 162:
                        pinyinHead = byte2 <= 160 ? "" : symbolTable[byte2 - 160];
                        break;

                    case 163:
                        // full-width ASCII: only letters and digits are kept
                        pinyinHead = String.valueOf((char) (byte2 - 128));
                        // The nested tests clear the piece for anything outside A-Z, a-z and 0-9.
                        char c = pinyinHead.charAt(0);
                        if (c < 'A' || c > 'Z')
                            if (c < 'a' || c > 'z')
                                if (c < '0' || c > '9')
                                    pinyinHead = "";
                        break;

                    case 166:
                        // Greek letters; other codes keep the previous piece
                        if (byte2 >= 161 && byte2 <= 184)
                            pinyinHead = initialTable[byte2 - 160].toUpperCase();
                        else if (byte2 >= 193 && byte2 <= 216)
                            pinyinHead = initialTable[byte2 - 192].toUpperCase();
                        break;

                    // Every other lead byte from 129 up goes through the grid; lead bytes 129 to
                    // 161, 164, 165 and 167 and above all land here.
                    default:
                        // Turns the lead byte into a grid row. Because byte1 is at least 129, row
                        // 0 is never read here. Example: 0xB0 = 176 gives row 48.
                        byte1 -= 128;
                        // Turns the trail byte into a grid column, which starts at 1 because byte2
                        // is at least 64. Example: 0xA1 = 161 gives column 98, so code 0xB0A1
                        // reads codeIndex[48][98].
                        byte2 -= 63;

                        int pinyinIndex = codeIndex[byte1][byte2];
                        // A nonzero index yields the whole syllable upper-cased, for example index
                        // 370 gives "ZHANG"; a zero cell yields "".
                        pinyinHead = pinyinIndex != 0 ? pinyinTable[pinyinIndex].toUpperCase() : "";
                        break;
                }
                // Appends the piece chosen by the switch. For lead byte 166 outside both Greek
                // ranges, that is the piece left over from the previous character.
                pinyin = pinyin + pinyinHead;
            } else if (byte1 >= 65 && byte1 <= 90 || byte1 >= 97 && byte1 <= 122 || byte1 >= 48 && byte1 <= 57) {
                // Lower-case ASCII is upper-cased here, so "ab1" becomes "AB1".
                pinyin = pinyin + String.valueOf((char) byte1).toUpperCase();
            }
        }
        // Concatenates the pieces in input order. For example, two characters whose cells hold 370
        // and 164 give "ZHANGLI".
        return pinyin;
    }
}
