package com.talriza.mo9.helper.util.sortUtil;

import android.icu.text.Transliterator;

/**
 * Turns Chinese text into pinyin letters (e.g. "张三" gives "zhangsan"); other letters and digits
 * pass through.
 */
public class CharacterParser {

    private static CharacterParser instance;
    private final Transliterator transliterator;

    private CharacterParser() {
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * The pinyin of text without tone marks or spaces; "" for null.
     */
    public String getSelling(String text) {
        if (text == null) {
            return "";
        }
        return transliterator.transliterate(text).replaceAll("\\s+", "");
    }
}
