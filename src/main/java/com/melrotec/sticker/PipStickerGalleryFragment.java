/*
 * Builds the sticker picker as a four-column grid made entirely in code, with one image cell per
 * drawable in STICKER_IDS. setStickerLibHelper must be called before any tap, because the click
 * listener passes the tapped item straight to that helper's onStickerPicked.
 */
package com.melrotec.sticker;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.melrotec.R;

/**
 * The sticker grid shown by PipStickerLibHelper; a tap hands the sticker back to the helper.
 */
public class PipStickerGalleryFragment extends Fragment {
    /**
     * The drawables in the order the grid shows them. The grid has exactly one cell per entry.
     */
    private static final int[] STICKER_IDS = {R.drawable.pip_emoji_001, R.drawable.pip_emoji_002,
            R.drawable.pip_emoji_003, R.drawable.pip_emoji_004};
    /**
     * Set by the helper that adds this fragment. Only the click listener reads it.
     */
    private PipStickerLibHelper mStickerLibHelper;

    void setStickerLibHelper(PipStickerLibHelper stickerLibHelper) {
        mStickerLibHelper = stickerLibHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wraps each drawable once per view creation. The adapter and the click listener both read
        // this array by position, so a cell and its tap always map to the same sticker.
        final PipStickerGridItem[] items = new PipStickerGridItem[STICKER_IDS.length];
        for (int i = 0; i < STICKER_IDS.length; i++) {
            items[i] = new PipStickerGridItem(STICKER_IDS[i]);
        }
        // Converts a cell height of 64 density-independent pixels to pixels. For example, at
        // density 2.0 it is 128 px.
        final int itemSize = (int) (64 * getResources().getDisplayMetrics().density);
        GridView gridView = new GridView(getContext());
        gridView.setNumColumns(4);
        gridView.setBackgroundColor(Color.WHITE);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.length;
            }

            @Override
            public Object getItem(int position) {
                return items[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid passes one in. Only a new cell gets layout
                // params and a scale type. Every cell gets its image set again, because a recycled
                // one still shows its previous sticker.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(parent.getContext());
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                imageView.setImageResource(items[position].resId);
                return imageView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mStickerLibHelper.onStickerPicked(items[position]);
            }
        });
        return gridView;
    }
}
