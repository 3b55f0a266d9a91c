/*
 * Plain data holder for an album: id, name, cover, index, image ids, orientations and grid items.
 */
package com.melrotec.gallerylib;

import java.util.ArrayList;
import java.util.List;

public class PipAlbum {
    String id;
    long coverID;
    String name;
    int index;
    List<Long> imageIdList = new ArrayList<Long>();
    List<Integer> orientationList = new ArrayList<Integer>();
    long imageIdForThumb;
    List<PipGridViewItem> gridItems;
}
