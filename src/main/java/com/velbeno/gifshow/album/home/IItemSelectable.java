/*
 * Lets an item declare whether selecting it takes effect; items are selectable by default.
 */
package com.velbeno.gifshow.album.home;

/**
 * 是否能够选择
 */
public interface IItemSelectable {
    //选择是否生效，是否能被选择
    default boolean isItemSelectable(){
        return true;
    }
}
