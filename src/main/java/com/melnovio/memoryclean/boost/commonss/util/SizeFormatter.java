/*
 * Turns byte counts into short display text by scaling with the 1024³, 1024² and 1024 thresholds.
 * formatSize(int) picks a scale and one of two decoded patterns, depending on whether the scaled
 * value is at least 100. formatSize(long) scales the same way with one pattern and trims the text
 * to at most four characters. getUnitSuffix gives the matching unit text, and formatSizeWithUnit
 * joins the two. getUnitLevel reports the scale as 1 to 3.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class SizeFormatter {

    public static String formatSize(int bytes) {
        String size;
        // When the English-locale instance is a DecimalFormat, it replaces the default-locale
        // formatter. That way '.' stays the decimal separator whatever the device locale is.
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat df;
        // The int is promoted to float for the comparison. Since an int tops out near 2·1024³,
        // this branch covers only 1024³ up to Integer.MAX_VALUE. For example, 1610612736 scales to
        // 1.5.
        if (bytes >= 1024f * 1024f * 1024f) {
            float fSize = bytes / (1024f * 1024f * 1024f);
            // Scaled values at or above 100 and those below it each get their own decoded pattern.
            // This split is repeated in all three scale branches.
            if (fSize >= 100) {
                df = new DecimalFormat(StringDecoder.decode(""));
                if (nf instanceof DecimalFormat) {
                    df = (DecimalFormat) nf;
                    df.applyPattern(StringDecoder.decode(""));
                }
                size = df.format(fSize);
            } else {
                df = new DecimalFormat(StringDecoder.decode(""));
                if (nf instanceof DecimalFormat) {
                    df = (DecimalFormat) nf;
                    df.applyPattern(StringDecoder.decode(""));
                }
                size = df.format(fSize);
            }
        } else if (bytes >= 1024f * 1024f) {
            float fSize = bytes / (1024f * 1024f);
            if (fSize >= 100) {
                df = new DecimalFormat(StringDecoder.decode(""));
                if (nf instanceof DecimalFormat) {
                    df = (DecimalFormat) nf;
                    df.applyPattern(StringDecoder.decode(""));
                }
                size = df.format(fSize);
            } else {
                df = new DecimalFormat(StringDecoder.decode(""));
                if (nf instanceof DecimalFormat) {
                    df = (DecimalFormat) nf;
                    df.applyPattern(StringDecoder.decode(""));
                }
                size = df.format(fSize);
            }
        }  else {
            // Everything below 1024² lands here, including values under 1024 and negatives. These
            // scale to fractions, for example 512 becomes 0.5.
            float fSize = bytes / (1024.0f);
            if (fSize >= 100) {
                df = new DecimalFormat(StringDecoder.decode(""));
                if (nf instanceof DecimalFormat) {
                    df = (DecimalFormat) nf;
                    df.applyPattern(StringDecoder.decode(""));
                }
                size = df.format(fSize);
            } else {
                df = new DecimalFormat(StringDecoder.decode(""));
                if (nf instanceof DecimalFormat) {
                    df = (DecimalFormat) nf;
                    df.applyPattern(StringDecoder.decode(""));
                }
                size = df.format(fSize);
            }
        }

        return size;

    }

    public static String formatSize(long l) {
        // Zero returns a fixed decoded text before any formatter is built.
        if(l == 0){
            return StringDecoder.decode("");
        }
        String size;
        double fSize;
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        if (nf instanceof DecimalFormat) {
            df = (DecimalFormat) nf;
            df.applyPattern(StringDecoder.decode(""));
        }
        // Worked case: 1572864 is at least 1024² but below 1024³, so fSize is 1.5.
        if (l >= 1024f * 1024f * 1024f) {
            fSize = l / (1024f * 1024f * 1024f);
        } else if (l >= 1024f * 1024f) {
            fSize = l / (1024f * 1024f);
        } else if (l >= 1024f) {
            fSize = l / 1024f;
        } else {
            // Values below 1024, and negatives, are formatted unscaled. getUnitSuffix gives its
            // last non-empty suffix for 1 to 1023 and an empty one for negatives.
            fSize = l;
        }
        size = df.format(fSize);
        // The text is cut to at most four characters. If the dot sits at index 3, as in "512.4",
        // the cut stops at 3 to give "512" rather than a trailing dot. Otherwise "12.34" becomes
        // "12.3" and "1.234" becomes "1.23".
        if(3  ==  size.indexOf('.')){
            return size.substring(0, 3);
        }else{
            return  size.substring(0, size.length() >= 4 ? 4 : size.length());
        }
    }

    /**
     * Unlike getUnitSuffix, this puts everything below 1024², including zero and negatives, into
     * level 1.
     */
    public static int getUnitLevel(long l){
        if(l >= 1024f * 1024f * 1024f) {
            return 3;
        }else if(l >= 1024f * 1024f){
            return 2;
        }
        return 1;
    }

    /**
     * The thresholds match formatSize(long), so the number and its suffix always come from the
     * same scale. Zero and negatives get an empty string.
     */
    public static String getUnitSuffix(long l){
        if(l >= 1024f * 1024f * 1024f) {
            return StringDecoder.decode("");
        }else if(l >= 1024f * 1024f){
            return StringDecoder.decode("");
        }else if (l >= 1024f){
            return StringDecoder.decode("");
        }else if(l > 0){
            return StringDecoder.decode("");
        }
        return "";
    }

    public static String formatSizeWithUnit(long l){
        // Zero returns its own decoded text directly and skips both formatSize and the suffix
        // lookup.
        if(l == 0){
            return StringDecoder.decode("");
        }
        return  formatSize(l) + getUnitSuffix(l);

    }
}
