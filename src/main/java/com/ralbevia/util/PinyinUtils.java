/*
 * Turns the first character of a text into one index letter, A to Z or "#". Chinese characters are
 * looked up through pinyin4j, in upper case and without tone marks.
 */
package com.ralbevia.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class PinyinUtils {

    /**
     * The upper-case first letter of the text's pinyin (a Latin first letter is kept as it is),
     * or "#" when the text starts with anything else.
     */
    public static String getPinyinFirstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return "#";
        }
        char first = text.charAt(0);
        String letter = String.valueOf(first);
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {
            // pinyin4j returns null for a character that is not Chinese, which leaves the
            // character itself. A character with several readings uses the first one listed.
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first, format);
            if (pinyin != null && pinyin.length > 0) {
                letter = pinyin[0].substring(0, 1);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        letter = letter.toUpperCase();
        // For example, 张 gives ZHANG and so Z, while '3' stays '3' and becomes "#".
        return letter.matches("[A-Z]") ? letter : "#";
    }
}
