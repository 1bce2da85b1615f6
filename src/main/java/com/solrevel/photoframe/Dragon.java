/*
 * Builds a new list on each call holding the fifty strings "sticker1" through "sticker50", in
 * ascending order.
 */
package com.solrevel.photoframe;

import java.util.ArrayList;

public class Dragon {


    public static ArrayList<String> getBirthdaySticker(){
        ArrayList<String> tempList = new ArrayList<String>();

        String raw_str = "sticker";

        for(int i=1; i<=50; i++){
            tempList.add(raw_str + i);
        }
        return tempList;
    }

}
