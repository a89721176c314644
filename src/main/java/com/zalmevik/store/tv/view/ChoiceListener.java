/*
 * Receives the index and text of the item picked in a ListChoiceDialog.
 */
package com.zalmevik.store.tv.view;

public abstract class ChoiceListener {
    public abstract void onItemSelected(int index, String content);
}
