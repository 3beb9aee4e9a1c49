/*
 * Builds the list of AppItem entries for a top-level type code, picking one of several fixed
 * layouts of one to three items through a switch on the code. Each AppItem gets the type as its
 * first argument, plus two fixed numbers set by the layout. Codes with no case fall through the
 * switch and return an empty list, never null.
 */
package com.melnovio.memoryclean.boost.cleanas.app;

import com.melnovio.memoryclean.boost.cleanas.pouty.item.AppItem;

import java.util.ArrayList;

/**
 * 按一级代码构造Item列表
 */
public class ItemListBuilder {

    /**
     * For example, type 24 yields three items in order, (24, 11, 4), (24, 14, 4) and (24, 4, 4);
     * type 5 yields an empty list.
     */
    public static ArrayList<AppItem> buildItems(int type) {
        ArrayList<AppItem> items = new ArrayList<>();
        // Types 1 and 3, 4, 6, 8, 9 now produce the same two items through different helpers, so
        // editing one helper changes only its own group.
        switch (type) {
            case 1:
                addDefaultItems(items, type);
                break;
            case 3:
            case 4:
            case 6:
            case 8:
            case 9:
                addCategoryItems(items, type);
                break;
            case 7:
                addItem(items, new AppItem(type, 0, 1));
                break;
            case 10:
            case 11:
            case 12:
            case 13:
                addSpecialItems(items, type);
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 33:
            case 35:
            case 37:
            case 39:
            case 2004:
                addItem(items, new AppItem(type, 11, 1));
                break;
            case 24:
            case 25:
            case 26:
            case 27:
            case 34:
            case 36:
            case 38:
            case 40:
            case 2003:
                addItem(items, new AppItem(type, 11, 4));
                addItem(items, new AppItem(type, 14, 4));
                addItem(items, new AppItem(type, 4, 4));
                break;
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                addItem(items, new AppItem(type, 2, 3));
                addItem(items, new AppItem(type, 11, 2));
                break;
        }
        return items;
    }

    /**
     * 添加默认的Item
     * @param items Item集合
     * @param type 一级代码
     */
    private static void addDefaultItems(ArrayList<AppItem> items, int type){
        addItem(items, new AppItem(type, 2, 3));
        addItem(items, new AppItem(type, 11, 1));
    }

    /**
     * 统一添加AppItem到items中
     * @param items Item集合
     * @param appItem {@link #buildItems(int)}中需要添加的Item
     */
    private static void addItem(ArrayList<AppItem> items, AppItem appItem){
        // This null check never triggers from buildItems, which always passes a freshly created
        // list.
        if (items != null) {
            items.add(appItem);
        }
    }

    private static void addCategoryItems(ArrayList<AppItem> items, int type){
        addItem(items, new AppItem(type, 2, 3));
        addItem(items, new AppItem(type, 11, 1));
    }

    private static void addSpecialItems(ArrayList<AppItem> items, int type){
        // Used for types 10 to 13: item (type, 11, 4) first, then (type, 2, 4).
        addItem(items, new AppItem(type, 11, 4));
        addItem(items, new AppItem(type, 2, 4));
    }

}
