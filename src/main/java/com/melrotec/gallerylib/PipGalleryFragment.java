/*
 * Lets the user choose photos from the device's media store and passes them to PipCollageActivity.
 * loadAlbums reads every image once, grouping them into albums and remembering each id's file
 * path. One grid view then shows either the album list or one album's photos, and whether
 * currentAlbum is null decides both what the grid shows and what a tap does. Picks collect in two
 * parallel lists of ids and orientations, which onGalleryOk turns into paths for the intent.
 * setCollageSingleMode and setShowAds only take effect if called before onCreateView runs.
 */
package com.melrotec.gallerylib;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cydadex.library.base.PipBaseActivity;
import com.cydadex.library.utils.ToastUtils;
import com.melrotec.R;
import com.melrotec.collagelib.PipCollageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the albums of the device's photos, then an album's photos. Picked photos go on to
 * PipCollageActivity.
 */
public class PipGalleryFragment extends Fragment {
    public static final int MAX_COLLAGE = 9;
    private static final int MAX_SCRAPBOOK = 12;

    private boolean isSingleMode = false;
    private boolean isScrapbook = false;
    private boolean isShape = false;
    /**
     * Defaults to the scrapbook limit of 12; pickImage refuses picks beyond it.
     */
    private int limitMax = MAX_SCRAPBOOK;
    private boolean showAds = false;
    private ViewGroup adView;

    private GridView gridView;
    private TextView textTitle;
    private TextView textSelectedCount;

    private List<PipAlbum> albumList = new ArrayList<PipAlbum>();
    private List<PipGridViewItem> albumItems = new ArrayList<PipGridViewItem>();
    /**
     * Null while the album list shows; set to the opened album otherwise.
     */
    private PipAlbum currentAlbum = null;
    /**
     * Image id to file path, filled for every image by loadAlbums; the intent carries paths, not
     * ids.
     */
    private Map<Long, String> pathMap = new HashMap<Long, String>();

    /**
     * Parallel lists: entry i of each describes pick i, and the same image id may appear several
     * times.
     */
    private List<Long> selectedIdList = new ArrayList<Long>();
    private List<Integer> selectedOrientationList = new ArrayList<Integer>();

    public void setCollageSingleMode(boolean isSingleMode) {
        this.isSingleMode = isSingleMode;
    }

    public void setIsScrapbook(boolean isScrapbook) {
        this.isScrapbook = isScrapbook;
    }

    public void setIsShape(boolean isShape) {
        this.isShape = isShape;
    }

    public void setLimitMax(int limitMax) {
        this.limitMax = limitMax;
    }

    public void setShowAds(boolean showAds, ViewGroup adView) {
        this.showAds = showAds;
        this.adView = adView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pip_gallery, container, false);
        gridView = view.findViewById(R.id.gallery_grid);
        textTitle = view.findViewById(R.id.gallery_title);
        textSelectedCount = view.findViewById(R.id.gallery_selected_count);
        // A single pick goes on at once, so there is nothing to count or confirm.
        if (isSingleMode) {
            view.findViewById(R.id.gallery_footer).setVisibility(View.GONE);
        }

        view.findViewById(R.id.gallery_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        view.findViewById(R.id.gallery_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGalleryOk();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Grid positions match albumList in album mode and the album's gridItems in photo
                // mode, since each adapter is built from that list.
                if (currentAlbum == null) {
                    openAlbum(position);
                } else {
                    pickImage(position);
                }
            }
        });

        loadAlbums();
        showAlbums();
        updateSelectedCount();

        // The banner needs the host's showBanner, so only a PipBaseActivity host shows one; a null
        // adView falls back to the fragment's own container.
        if (showAds && getActivity() instanceof PipBaseActivity) {
            ((PipBaseActivity<?>) getActivity()).showBanner(adView != null ? adView : view.findViewById(R.id.gallery_ad_container));
        }
        return view;
    }

    /**
     * Groups the media store's photos by their folder (bucket), newest first.
     */
    private void loadAlbums() {
        // Clearing first keeps a second onCreateView from doubling the albums.
        albumList.clear();
        albumItems.clear();
        pathMap.clear();
        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION};
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // Without a cursor the lists stay empty and the grid shows no albums.
        if (cursor == null) {
            return;
        }
        int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
        int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
        int bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int orientationColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
        Map<String, PipAlbum> albumMap = new HashMap<String, PipAlbum>();
        while (cursor.moveToNext()) {
            long imageId = cursor.getLong(idColumn);
            String bucketId = cursor.getString(bucketIdColumn);
            PipAlbum album = albumMap.get(bucketId);
            // Rows come newest first, so a bucket's first row is its newest photo and becomes the
            // cover; albums keep the order of their first row, so the album holding the newest
            // photo leads.
            if (album == null) {
                album = new PipAlbum();
                album.id = bucketId;
                album.index = albumList.size();
                album.name = cursor.getString(bucketNameColumn);
                album.coverID = imageId;
                album.imageIdForThumb = imageId;
                albumMap.put(bucketId, album);
                albumList.add(album);
            }
            album.imageIdList.add(imageId);
            album.orientationList.add(cursor.getInt(orientationColumn));
            pathMap.put(imageId, cursor.getString(dataColumn));
        }
        cursor.close();

        for (PipAlbum album : albumList) {
            // Index 0 of orientationList is the cover's, since the cover was the album's first
            // row; no album is empty because one is only made with a row.
            albumItems.add(new PipGridViewItem(getActivity(), album.name, album.imageIdList.size(), true,
                    album.imageIdForThumb, album.orientationList.get(0)));
        }
    }

    private void showAlbums() {
        currentAlbum = null;
        textTitle.setText("相册");
        gridView.setAdapter(new PipMyGridAdapter(getActivity(), albumItems, gridView));
    }

    private void openAlbum(int position) {
        currentAlbum = albumList.get(position);
        // Items are built once and kept on the album, so their pick counts survive going back and
        // reopening it.
        if (currentAlbum.gridItems == null) {
            currentAlbum.gridItems = new ArrayList<PipGridViewItem>();
            for (int i = 0; i < currentAlbum.imageIdList.size(); i++) {
                currentAlbum.gridItems.add(new PipGridViewItem(getActivity(), null, 0, false,
                        currentAlbum.imageIdList.get(i), currentAlbum.orientationList.get(i)));
            }
        }
        textTitle.setText(currentAlbum.name);
        gridView.setAdapter(new PipMyGridAdapter(getActivity(), currentAlbum.gridItems, gridView));
    }

    /**
     * A photo may be picked more than once; its item counts the picks.
     */
    private void pickImage(int position) {
        // The check comes before adding: with limitMax 12 and 12 picks, the thirteenth tap only
        // shows the toast.
        if (selectedIdList.size() >= limitMax) {
            ToastUtils.showToast("最多只能选择" + limitMax + "张图片");
            return;
        }
        PipGridViewItem item = currentAlbum.gridItems.get(position);
        selectedIdList.add(item.imageIdForThumb);
        selectedOrientationList.add(item.orientation);
        item.selectedItemCount++;
        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
        updateSelectedCount();
        // In single mode the first pick goes on at once.
        if (isSingleMode) {
            onGalleryOk();
        }
    }

    private void updateSelectedCount() {
        textSelectedCount.setText("已选择 " + selectedIdList.size() + "/" + limitMax);
    }

    private void onGalleryOk() {
        if (selectedIdList.isEmpty()) {
            ToastUtils.showToast("请选择图片");
            return;
        }
        String[] pathArray = new String[selectedIdList.size()];
        int[] orientationArray = new int[selectedIdList.size()];
        for (int i = 0; i < selectedIdList.size(); i++) {
            // Each id is turned back into the path loadAlbums stored for it.
            pathArray[i] = pathMap.get(selectedIdList.get(i));
            orientationArray[i] = selectedOrientationList.get(i);
        }
        Intent intent = new Intent(getActivity(), PipCollageActivity.class);
        intent.putExtra("photo_id_list", pathArray);
        intent.putExtra("photo_orientation_list", orientationArray);
        intent.putExtra("is_scrap_book", isScrapbook);
        intent.putExtra("is_shape", isShape);
        startActivity(intent);
        // Finishing the host means back from the collage does not return to this picker.
        getActivity().finish();
    }

    /**
     * From an album back to the album list; from the list the screen closes.
     */
    public void onBackPressed() {
        if (currentAlbum != null) {
            // Showing the list also resets currentAlbum, so taps open albums again.
            showAlbums();
        } else {
            getActivity().finish();
        }
    }
}
