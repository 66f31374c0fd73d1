/*
 * Turns smiley codes inside text into inline images. At first use it takes the face map and pairs
 * each code (the map value) with a drawable named face_ plus the map key. From these pairs it
 * builds a code-to-drawable index and one regex that matches any code. addSmileys runs that regex
 * over a text and covers each match with an ImageSpan, while the position getters serve the same
 * ordered arrays to callers by index.
 */
package com.qualazo.ask.common.smiley;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.qualazo.ask.util.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyParser {

    private static SmileyParser instance;

    /**
     * Drawable resource IDs, in the same order as smileyTexts.
     */
    private int[] smileyResIds = null;
    public String[] smileyTexts;

    private static String drawableFolder = "drawable";
    private static String resourcePrefix = "face_";

    private int smileySize = 30;

    private static int smileyTotal = 113;

    private static int smileyPageSize = 27;

    private final HashMap<String, Integer> smileyIndex;
    private final Pattern smileyPattern;

    private Context context;

    /**
     * loadSmileys has to run first because buildIndex and buildPattern read the arrays it fills.
     * smileySize is then replaced by 18 sp converted with the screen's scaledDensity.
     */
    private SmileyParser(Context context) {
        this.context = context;

        loadSmileys();

        smileyIndex = buildIndex();
        smileyPattern = buildPattern();

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        smileySize = AppUtils.spToPx(18.0F, dm.scaledDensity);
    }

    public static synchronized SmileyParser getInstance(Context context) {
        if (instance == null) {
            instance = new SmileyParser(context);
        }
        return instance;
    }

    private void loadSmileys() {
        //创建表情图片索引和表情代码索引
        int defSize = 0;
        smileyResIds = new int[FaceMapLoader.getFaceMap(context).size()];
        smileyTexts = new String[FaceMapLoader.getFaceMap(context).size()];
        for (Map.Entry<String, String> entry : FaceMapLoader.getFaceMap(context).entrySet()) {
            String cheatCode = entry.getKey();
            String faceCode = entry.getValue();

            // Position i in both arrays comes from the i-th map entry, so ids and texts stay
            // paired in XML order.
            smileyResIds[defSize] = AppUtils.getResourceId(context, drawableFolder, resourcePrefix + cheatCode);
            smileyTexts[defSize] = faceCode;
            defSize++;
        }
    }

    private HashMap<String, Integer> buildIndex() {
        if (smileyResIds.length != smileyTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }

        HashMap<String, Integer> index = new HashMap<String, Integer>(smileyTexts.length);
        // A text that appears twice keeps the resource id of its later position.
        for (int i = 0; i < smileyTexts.length; i++) {
            index.put(smileyTexts[i], smileyResIds[i]);
        }

        return index;
    }

    private Pattern buildPattern() {
        // Joins every quoted code with '|' and swaps the trailing '|' for ')'; for codes [a] and
        // [b] this gives (\Q[a]\E|\Q[b]\E). Alternatives are tried left to right, so where one
        // code is a prefix of another, the one earlier in the map wins.
        StringBuilder patternString = new StringBuilder(smileyTexts.length * 3);
        patternString.append('(');
        for (String s : smileyTexts) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1, patternString.length(), ")");

        return Pattern.compile(patternString.toString());
    }

    public int getSmileyCount() {
        return FaceMapLoader.getFaceMap(context).size();
    }

    public CharSequence addSmileys(CharSequence text) {
        // Null gives an empty string. Otherwise spans are laid over a copy, so the characters stay
        // and only their display changes.
        if (text == null) {
            return "";
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        Matcher matcher = smileyPattern.matcher(text);
        while (matcher.find()) {
            String smileyText = matcher.group();
            // A matched code containing "http" is left as text. Every other match has an index
            // entry, since the pattern is built only from indexed codes.
            if (smileyText.indexOf("http") == -1) {
                int resId = smileyIndex.get(smileyText);
                Drawable drawable = context.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, smileySize, smileySize);
                // Each image is a smileySize square aligned to the bottom of the line, spanning
                // exactly the matched characters.
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return builder;
    }

    /**
     * Positions run from 0 to getSmileyCount() - 1 in the face map's order.
     */
    public String getSmileyText(int position) {
        return smileyTexts[position];
    }

    public int getSmileyResId(int position) {
        return smileyResIds[position];
    }


}
