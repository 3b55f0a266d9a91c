/*
 * Callback that receives the clicked position and its item as an Object.
 */
package com.cydadex.library.interfaces;

public interface OnItemClickListener {

    void onItemClick(int position, Object item);
}
