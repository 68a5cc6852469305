/*
 * Holds process-wide static state for the app, such as name choices, birth details, session values
 * and preset payload strings, together with static helpers for dates, text checks and asset
 * copying. decrypt turns a hex payload and a key into GB2312 text, using encodedTable's first
 * entry when the key is empty. copyAsset writes a bundled asset into a directory unless it already
 * exists there. The date helpers build a new SimpleDateFormat on each call. Nothing in this class
 * resets the fields once they are set.
 */
package com.pelvodex.bazi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class AppState {

    public static String userName = "";

    public static String surname = "";
    public static String username = "";
    public static String password = "";
    public static boolean autoLogin = false;
    /**
     * This field and the birth fields below start at -1, which lies outside any month, day, hour
     * or year range.
     */
    public static int sex = -1;
    public static int nameLengthType = -1;
    public static int optionIndex = -1;
    public static int sexCode = -1;
    public static String fixedChar = "";
    public static int fixedCharPosition = 0;
    public static int hzIndex = 0;

    public static int birthYear = -1;
    public static int birthMonth = -1;
    public static int birthDay = -1;
    public static int birthHour = -1;
    public static int birthMinute = -1;
    public static int selectedSecond = -1;
    public static int selectedIndex = -1;
    public static int selectedPosition = -1;

    public static String dateText = "";
    public static boolean isLunar = false;
    public static int scoreOffset = 60;
    public static String birthPlace = "";
    public static String remark = "";

    /**
     * Set to the moment the class is first loaded, so it holds that time until something assigns
     * it.
     */
    public static Date memberExpiry = new Date();
    public static boolean isVip = false;
    public static int counter = 0;
    public static String charCategory = "uc";
    public static int speed = 100;
    public static boolean isOnline = false;

    public static String nickname = "";
    public static String token = "";

    // hex-encoded payloads, readable through decrypt()
    public static String keyBlobA = "B482DBA3B284E6CEDA8FADC4D6B8B7DCA88EC099F489C0BAEDD1A5CECC96BE98C0BEA691A58ECA91B4C5";
    public static String keyBlobB = "BE86C0A295E0EAE4C19DA1C0CDB990B8A4A4DB8BF88DDBBBCAB5A9E4D784B29CDBBF81F5B0BBD28BA28B9B";
    public static String keyBlobC = "8B8C8EC7A8E092C5BCA29DCA83DCADB8DC85A6B4C48795DEF7B5D1C5AABB8E9695DABCF5CF8FACFA";
    public static String keyBlobD = "A2CA918DBAF280FD9CDFD28C9C96BFAACEBD86C98BC18A94E5A7C3FD8AC6C1D08A90AEE7DDB78FC1D7C7868DE5F7CEB19F95D1C38A9BABA7";
    /**
     * Refers to the same string object as keyBlobD when the class is initialised; assigning either
     * field later does not change the other.
     */
    public static String base = keyBlobD;
    public static String serverUrl = "http://127.0.0.1:8095/";
    public static String dbDir = "/data/data/com.pelvodex.zyqmds/databases/";
    public static String dbName = "db.db";
    public static boolean isInitialized = false;

    /**
     * Each entry is ten characters long; decrypt uses entry 0 as its key when given an empty key
     * and hard-codes a key length of 10 for it.
     */
    public static String[] encodedTable = new String[] {
            "5n%MD1uJ!*", "y7!TQAa7@[", "5.P[8w3}4(", "XDUjbH.pn{", "Yr2lk+WLAK",
            "hrjmBwwNDr", "XCER(,chI9", "1KIL]C}{w^", "zhUjr}$.&E", "wK)V[m+aA)",
            "zF3+Iv&x?X", "EF@hRGH^)S", "f#,4CgkMfw", "b^SK7]dszU", "975*Y{ss4P",
            "$6(HvU5YO?", "a,ihMjL}aj", "?z6:J7yb47", "MRIoR4Wbzb", "?e#KJzOMAF",
            "HBiJn4YTXo", "&STGFiPSpH", "lAgX{yUlIu", "h_~opb.X1M", "52db:.kB5+",
            "*V&R$7%jfN", "9Da?6V#{!:", "(RR@Cj&5uV", "djfhLl3*Ji", "}zIcCqQ(5]",
            "g{k~2{45fl", "(~OiAO(RGK", "RUKjX99EDw", "rW0BF*XDeg", "hXs(]g))!N",
            "GYHjEkI1@S", "^oqHS_zc!c", "PJD)?T+l)H", "**oP{sfFW%", "DWll.S[){7",
            "Fx9oWVki}J", "]*~,uXYzd_", "w.fUxS*@P,", "n2}@1az0S]", "7V9dMg&_PA",
            "Thx3A6idQ3", "xHrU^}RW]j", "(X^$$z(28g", "wW+fF5:+GU", "Rl9Okp{e}g",
            "o(R}bUAR(l", "^g4,[~fbe!", "1pfCrnO}jf", "JvvQRL4U3K", "uB2^zAgyhJ",
            "9#YffXtfoN", "55]u!aJdHK", "vj8t7pn.n}", "6!yz5qvgBS", "#N[fFo3]4o",
            "P3}wyOv}7P", "A.Q]G:}iob", "E:!Ns^+R+H", "l:{YF2J11g", "TE8KhIVYxc",
            "]KtS(l+G4Q", "m#3p:64RQD", "I:h8gY%{[*", "(?$~a~kB~$", "~2W9S!BIga",
            "E47.s3?lC(", "FVa^r.X+fe", "Ks!xoF[7eD", "nBy^H%^K86", "LYXQC#R!Hj",
            "#9?2ox?.u_", "w%6Xm4*?CL", "dc$8sLt),J", "NgpUld8wiv", "QL~^,qR0:.",
            "UoDU6q{%.@", "42Y)CfgbC8", "UbvrTqAWy1", "SsU0O(!tNT", "*?BFrOMPI$",
            "aGm^CISw1F", "{[6]*A7YAd", "CLmI)sz{05", "@KdSPc6zm5", "{5s8oP^4h{",
            "HNf{Fo$#Uv", "uowVnJ$dGv", "{[B{&]#e$,", "Lvxun:{*c+", "[+$PAr]wJ$",
            "wtmK0ab(78", "JqXl(YP2..", "eU0eD2dKTg", "Y7t0o@8_tc", "@6~4Hr?irA",
            "~}Cbq~t77X", "Wq:Q8BVXV6", "Pp]&g7%Uww", "yT$iEtuh.N", "91#vec@*V5",
            "u{mkKbWgUi", "TxA,(3KvbD", "sEo8WOKns4", "{WXq2I]jx:", "vem!SAqHKb",
            "q6wiC{qdnV", "p.MQ?Wzu]F", "v+X&se#Mfl", "(3@hC*)F?x", "#$U!pBquNV",
            "mUa5ED8OO(", "b@X2wmh}d4", "w.FkmP}^h}", "M8YiX?Rx!Y", "~AP4l0^R43",
            "$,gI)?eOHO", "7_[jA3#E3I", "tJfe?,HBYm", "tD@ebdQf]v", "y2:_RN4[si",
            "&GOl.,%2gO", "K@P^%t9#7*", "bn7]uqf?lE", "}auFD+Ng$!", "]NYH)Uc85(",
            "D_(I6j.gPt", "$QF~j,89GS", "$SX{Pmoo8y", "e7&B05_),%", "R]qbWF7*(P",
            "M3rc5K+SSI", "Uv8!fwu4~e", "8*yl1K+M]a", "eEEi_aFv}e", "@[}P)&)OU)",
            "v38uGp:5bj", "jDlI:f{PO4", "}YxlA!Q*A#", "lCQ7Db}u~m", "^AjxUCvMlu",
            "Q.YQTw{M.p", "x5t[W%Md4#", "*lz?*TE0pX", "63mq+_C0cs", "^IAbN~r+zz",
            "PhIHL{kvt0", "}{&,juI34v", "HL0BVD)nE7", "?c)O7Nk#$V", "rs[cAPl0R$",
            "[n&4[3h7K7", "5W}lw#5[+u", "9p(84zfN06", "@(ul~p{%i4", "[d]wPuBvFh",
            "K:x&urDzYh", "Ns6E:%+uJ6", "N(z*CV[ch,", "CI7IkNcMP8", "_f^0fo6RHv",
            "Gr).smfNJy", ",+ip$4ln$E", "tE#B%]3ysz", "ODtLRwiy~X", ".n2!xYWg^b",
            "3Ix212MNd,", "jF^u(Viww7", "LLM^65B1o^", "ALQhw5qrJP", "*tkFERG]R!",
            "G_IyogUQVU", "pK)[XwOoX#", "{P_^(@+7Gd", "o49LD92@Sf", "azuN)BI+Gs",
            "3#.yLP0nOK", "?NaI[lBCRO", "uwvHtg^BVL", ".Yqy9Kv,0N", "9E?7_lp_ho",
            "05.QX[8P5}", "tnr2c:&A.L", "P1C4F:Hng7", "PU$[L?qy~@", "B${u$Ky_UW",
            "C:QvyXs{bt", "NJ.WEyH.f*", "n9kh9vws(T", "ghsjum39jM", "l,n7?RK[{6",
            "L:vsUOW$cW", "Pn9a1id,qI", "LJj_Qx~O2h", "5fc1[tc#I.", ",zG?^szBTH"
    };

    // 48dp converted to pixels
    public static int dpToPx(final Context ctx) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: density 2.0 gives 96.5,
        // which becomes 96, and density 1.5 gives 72.5, which becomes 72.
        return (int)((ctx.getResources()).getDisplayMetrics().density * 48 + 0.5f);
    }

    public static int daysBetween(final Calendar a, final Calendar b) {
        final long t1 = a.getTimeInMillis();
        final long t2 = b.getTimeInMillis();
        // Whole days from a to b, truncated toward zero: 36 hours gives 1, and b before a gives a
        // negative count.
        final long days = (t2 - t1) / 86400000L;
        // Going through a String means a count outside the int range makes parseInt throw
        // NumberFormatException instead of wrapping.
        return Integer.parseInt(String.valueOf(days));
    }

    public static long currentTimeMillis() {
        return new Date().getTime();
    }

    public static String versionName(final Activity activity) {
        try {
            final PackageManager pm = activity.getPackageManager();
            final PackageInfo info = pm.getPackageInfo(activity.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // Any lookup failure returns this fixed text, so callers always get a non-null version
            // string.
            return "0.0";
        }
    }

    public static void copyAsset(final Activity activity, final String targetDir, final String fileName, final Boolean overwrite) {
        final File targetFile = new File(targetDir, fileName);
        // overwrite is unboxed here, so passing null throws NullPointerException. Deleting first
        // lets the existence check below fall through and copy again.
        if (overwrite && targetFile.exists()) {
            targetFile.delete();
        }
        if (targetFile.exists()) {
            return;
        }
        targetFile.getParentFile().mkdirs();
        OutputStream out = null;
        InputStream in = null;
        try {
            out = new FileOutputStream(targetFile);
            final byte[] buffer = new byte[1024];
            in = activity.getAssets().open(fileName);
            int length;
            // read returns -1 at the end of the asset, which stops the loop. Only the filled part
            // of the buffer is written each time.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.flush();
        } catch (IOException ex) {
            // Copy errors are only printed and never reach the caller; the partial file is
            // removed so that the next start copies it again.
            ex.printStackTrace();
            targetFile.delete();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private static int parseHex(final String hex) {
        // Shifts each byte from 0..255 down to -128..127. decrypt adds 128 back for the seed byte,
        // and the shifted value fits the later byte cast.
        return Integer.parseInt(hex, 16) - 128;
    }

    // The first hex pair seeds the mask; every following pair is XORed with a
    // mask built from the cycling key. An empty key falls back to the table's first entry.
    public static String decrypt(final String payload, final String keyText) {
        String result = "";
        try {
            // One output byte for each hex pair after the seed pair. A payload of only two
            // characters gives an empty array, and the first substring in the loop then throws, so
            // the result is "".
            final byte[] bytes = new byte[payload.length() / 2 - 1];
            int keyLen = keyText.length();
            String key;
            if (keyLen == 0) {
                key = encodedTable[0];
                keyLen = 10;
            } else {
                key = keyText;
            }
            // The seed is the first pair's plain value, from 0 to 255.
            final int base = parseHex(payload.substring(0, 2)) + 128;
            int keyIndex = -1;
            int i = 2;
            do {
                int code = parseHex(payload.substring(i, i + 2));
                // keyIndex starts at -1, so the first pair uses key character 0. The index then
                // cycles through 0..keyLen-1 and wraps to 0.
                if (keyIndex < keyLen - 1) {
                    keyIndex++;
                } else {
                    keyIndex = 0;
                }
                int mask = key.charAt(keyIndex) + base;
                // This maps any sum into 32..126. For example, key char 65 and seed 16 give 81 %
                // 95 + 32 = 113.
                mask = mask % 95 + 32;
                int decoded = code ^ mask;
                bytes[i / 2 - 1] = (byte)decoded;
                i += 2;
            } while (i < payload.length());
            // Decoded as GB2312. Any exception above, such as an odd length, non-hex text or an
            // unsupported charset, leaves result as "", so the method returns "" rather than
            // partial text.
            result = new String(bytes, "gb2312");
        } catch (Exception ignored) {
        }
        return result;
    }

    // CJK unified ideographs range
    public static boolean isChineseChar(final char ch) {
        // The lower bound 0x4E00 is included and the upper bound 0x9FA5 is excluded; characters
        // outside this span return false.
        return ch >= 0x4E00 && ch < 0x9FA5;
    }

    public static boolean isAllChinese(final String text) {
        int length = text.length();
        boolean result = true;
        // An empty string skips the loop and returns true. Otherwise the loop stops at the first
        // character that fails isChineseChar.
        if (length != 0) {
            int i = 0;
            while (true) {
                if (i >= text.length()) {
                    break;
                }
                if (!isChineseChar(text.charAt(i))) {
                    result = false;
                    break;
                }
                i += 1;
            }
        }
        return result;
    }

    public static boolean isValidDate(final String value) {
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // With lenient parsing off, values such as month 13 or day 32 throw instead of rolling
            // over into the next month or year. parse(String) can still accept text that has extra
            // characters after a valid date.
            formatter.setLenient(false);
            formatter.parse(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Date parseDateTime(final String value) {
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // This formatter keeps the default lenient mode, so out-of-range fields roll over
            // instead of failing.
            return formatter.parse(value);
        } catch (Exception e) {
            // A parse failure returns the current time, which callers cannot tell apart from a
            // valid timestamp that happens to be now.
            return new Date();
        }
    }
}
