/*
 * Callback that receives the new index when an index changes.
 */
package com.zalmevik.store.tv.view;

public abstract interface OnIndexChangedListener
{
  public abstract void onIndexChanged(int index);
}
