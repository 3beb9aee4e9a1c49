/*
 * Looks up a message text for an AppItem in two steps. resolve picks a helper by the item's
 * category field, and that helper picks a text by the item's type field, with several types
 * sharing one text. A category with no helper, or a type that a helper does not list, yields null,
 * so callers must handle null. In every helper that lists type 1, types 28 to 32, the codes
 * SpecialCodeChecker reports, share type 1's text.
 */
package com.melnovio.memoryclean.boost.cleanas.app;

import com.melnovio.memoryclean.boost.cleanas.pouty.item.AppItem;

/**
 * 消息文案解析
 */
public class MessageTextResolver {

    /**
     * Categories 2, 3, 4, 8, 9, 11, 13 and 14 are dispatched; category 0 or 12, for example,
     * returns null without reading the type.
     */
    public static String resolve(AppItem item) {
        String message = null;
        switch (item.category) {
            case 2:
                message = resolveType2(item);
                break;
            case 3:
                message = resolveType3(item);
                break;
            case 4:
                message = resolveType4(item);
                break;
            case 8:
                message = resolveType8(item);
                break;
            case 9:
                message = resolveType9(item);
                break;
            case 11:
                message = resolveType11(item);
                break;
            case 13:
                message = resolveType13(item);
                break;
            case 14:
                message = resolveType14(item);
                break;
        }
        return message;
    }

    /**
     * Lists every type that ItemListBuilder can build, so category 11 returns non-null for any
     * built type.
     */
    private static String resolveType11(AppItem item) {
        int type = item.type;
        String text = null;
        switch(type) {
            case 1:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                text = "";
                break;
            case 3:
                text = "";
                break;
            case 4:
                text = "";
                break;
            case 6:
                text = "";
                break;
            case 7:
            case 20:
            case 21:
            case 39:
                text = "";
                break;
            case 8:
                text = "";
                break;
            case 9:
                text = "";
                break;
            case 10:
            case 13:
                text = "";
                break;
            case 11:
            case 12:
                text = "";
                break;
            case 22:
            case 2004:
                text = "";
                break;
            case 23:
            case 33:
            case 35:
            case 37:
                text = "";
                break;
            case 24:
            case 34:
            case 36:
            case 38:
            case 40:
                text = "";
                break;
            case 25:
            case 26:
            case 27:
            case 2003:
                text = "";
                break;
        }
        return text;
    }

    /**
     * Always returns null, so resolve gives null for any category-13 item.
     */
    private static String resolveType13(AppItem item) {
        return null;
    }

    /**
     * Splits types into three groups: a large shared group, type 7 alone, and types 10 to 13
     * together with 24 to 27, 34, 36, 38, 40 and 2003. Every type ItemListBuilder builds is
     * listed.
     */
    private static String resolveType14(AppItem item) {
        int type = item.type;
        String text = null;
        switch(type) {
            case 1:
            case 3:
            case 4:
            case 6:
            case 8:
            case 9:
            case 20:
            case 21:
            case 22:
            case 23:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 35:
            case 37:
            case 39:
            case 2004:
                text = "";
                break;
            case 7:
                text = "";
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 24:
            case 25:
            case 26:
            case 27:
            case 34:
            case 36:
            case 38:
            case 40:
            case 2003:
                text = "";
                break;
        }
        return text;
    }

    /**
     * Like resolveType14, except that 33, 35, 37 and 39 join type 7's group instead of the large
     * shared one.
     */
    private static String resolveType4(AppItem item) {
        int type = item.type;
        String text = null;
        switch(type) {
            case 1:
            case 3:
            case 4:
            case 6:
            case 8:
            case 9:
            case 20:
            case 21:
            case 22:
            case 23:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 2004:
                text = "";
                break;
            case 7:
            case 33:
            case 35:
            case 37:
            case 39:
                text = "";
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 24:
            case 25:
            case 26:
            case 27:
            case 34:
            case 36:
            case 38:
            case 40:
            case 2003:
                text = "";
                break;
        }
        return text;
    }

    /**
     * Types 33 to 40 are not listed, so category 3 with type 34, for example, returns null.
     */
    private static String resolveType3(AppItem item) {
        int type = item.type;
        String text = null;
        switch(type) {
            case 1:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                text = "";
                break;
            case 3:
            case 20:
            case 21:
            case 22:
            case 23:
            case 2004:
                text = "";
                break;
            case 4:
                text = "";
                break;
            case 6:
                text = "";
                break;
            case 7:
                text = "";
                break;
            case 8:
                text = "";
                break;
            case 9:
                text = "";
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 24:
            case 25:
            case 26:
            case 27:
            case 2003:
                text = "";
                break;
        }
        return text;
    }

    /**
     * Lists fewer types than the other helpers: 22, 24 to 27, 33 to 40, 2003 and 2004 return null.
     * For example, type 22 gets null here although resolveType2 gives it a text.
     */
    private static String resolveType9(AppItem item) {
        int type = item.type;
        String text = null;
        switch(type) {
            case 1:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                text = "";
                break;
            case 3:
                text = "";
                break;
            case 4:
                text = "";
                break;
            case 6:
                text = "";
                break;
            case 7:
            case 20:
            case 21:
            case 23:
                text = "";
                break;
            case 8:
                text = "";
                break;
            case 9:
                text = "";
                break;
            case 10:
            case 12:
                text = "";
                break;
            case 11:
            case 13:
                text = "";
                break;
        }
        return text;
    }

    /**
     * Types 33 to 40 return null; 10 shares its text with 24 to 27 and 2003, while 11, 12 and 13
     * each have their own.
     */
    private static String resolveType2(AppItem item) {
        int type = item.type;
        String text = null;
        switch(type) {
            case 1:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                text = "";
                break;
            case 3:
            case 20:
            case 21:
            case 22:
            case 23:
            case 2004:
                text = "";
                break;
            case 4:
                text = "";
                break;
            case 6:
                text = "";
                break;
            case 7:
                text = "";
                break;
            case 8:
                text = "";
                break;
            case 9:
                text = "";
                break;
            case 10:
            case 24:
            case 25:
            case 26:
            case 27:
            case 2003:
                text = "";
                break;
            case 11:
                text = "";
                break;
            case 12:
                text = "";
                break;
            case 13:
                text = "";
                break;
        }
        return text;
    }

    /**
     * Same type coverage as resolveType9, but grouped differently: here 10 and 12 each stand
     * alone, while 11 and 13 still share a text.
     */
    private static String resolveType8(AppItem item) {
        int type = item.type;
        String text = null;
        switch(type) {
            case 1:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                text = "";
                break;
            case 3:
                text = "";
                break;
            case 4:
                text = "";
                break;
            case 6:
                text = "";
                break;
            case 7:
            case 20:
            case 21:
            case 23:
                text = "";
                break;
            case 8:
                text = "";
                break;
            case 9:
                text = "";
                break;
            case 10:
                text = "";
                break;
            case 11:
            case 13:
                text = "";
                break;
            case 12:
                text = "";
                break;
        }
        return text;
    }
}
