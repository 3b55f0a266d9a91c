/*
 * Builds the grouped material list for the material adapter. init gets the database helper, then
 * parses a cached config file, or, when that file is absent, shows a progress dialog and downloads
 * the list to that cache path. The listener dismisses the dialog and then either parses the file
 * on success or shows a toast on failure. Parsing groups entry lines under section headers, drops
 * entries for which dbManage.isPIPCamera returns true, and hands both lists to the adapter, which
 * must be assigned before init runs.
 */
package com.galritix.pipcamera.viewmodel;

import android.text.TextUtils;

import com.galritix.pipcamera.PIPCameraMaterialActivityPip;
import com.galritix.pipcamera.adapter.PIPCameraMaterialAdapter;
import com.galritix.pipcamera.db.DBManage;
import com.galritix.pipcamera.viewmodel.callbacks.PIPCameraMaterialViewModelCallBacks;
import com.cydadex.library.application.AppManager;
import com.cydadex.library.dialogs.AppProgressDialog;
import com.cydadex.library.download.DownloadManage;
import com.cydadex.library.utils.FileUtils;
import com.cydadex.library.utils.ToastUtils;
import com.cydadex.library.viewmodel.ViewModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PipPIPCameraMaterialViewModel extends ViewModel<PIPCameraMaterialViewModelCallBacks> {

    /**
     * Parallel to groupList: header i labels group i, and readFile keeps the lengths equal by
     * removing the header of a group that ends empty. Neither list is cleared, so each readFile
     * call appends to earlier results.
     */
    private List<String> headerList = new ArrayList<>();
    private List<List<String>> groupList = new ArrayList<>();
    public PIPCameraMaterialAdapter mPIPCameraMaterialAdapter = null;
    private DBManage dbManage = null;

    @Override
    public void init() {
        dbManage = DBManage.getInstance(application);
        downloadNewMaterial();
    }

    private void downloadNewMaterial() {
        // Once this file exists, later inits parse it with no network call, and the downloaded
        // list is saved under this name.
        File file = new File(FileUtils.getCacheFilesDir(application, "cache"), "pip_config.txt");
        if (file.exists()) {
            readFile(file.getPath());
            return;
        }
        AppProgressDialog.showDialog(AppManager.getInstance().getTopActivity(), "加载中,请稍等...");
        DownloadManage.getInstance()
                .download(PIPCameraMaterialActivityPip.MATERIAL_BASE_URL + "icon_list_3.txt", file.getPath(), onDownloadListener);
    }

    DownloadManage.OnDownloadListener onDownloadListener = new DownloadManage.OnDownloadListener() {

        @Override
        public void onDownloadSuccess(String path) {
            AppProgressDialog.onDismiss();
            readFile(path);
        }

        @Override
        public void onDownloading(int progress) {

        }

        @Override
        public void onDownloadFailed() {
            AppProgressDialog.onDismiss();
            ToastUtils.showToast("读取素材列表出错!");
        }
    };

    public void readFile(String fileFullPath) {
        File file = new File(fileFullPath);
        // The file is decoded as GBK; any exception while opening or parsing is caught below,
        // printed and reported by a toast.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "GBK"))) {
            String line = null;
            List<String> childList = null;
            while ((line = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {

                    // A line that does not start with "http" opens a new section. The section
                    // collected so far, and its header, are kept only if it holds at least one entry.
                    if (!line.startsWith("http")) {
                        if (childList != null && childList.size() > 0) {
                            groupList.add(childList);
                        } else if (childList != null) {
                            headerList.remove(headerList.size() - 1);
                        }
                        childList = new ArrayList<>();
                        // Three known section names map to fixed labels; any other line uses its
                        // text before the first underscore, e.g. foo_bar gives foo.
                        if (line.equals("section_POPULAR")) {
                            headerList.add("最热");
                        } else if (line.equals("section_NEWEST")) {
                            headerList.add("最新");
                        } else if (line.equals("section_PREMIUM")) {
                            headerList.add("精选");
                        } else
                            headerList.add(line.split("_")[0]);
                    } else {
                        // Entry lines before the first section line are skipped because no group
                        // is open yet.
                        if (childList != null) {
                            // Takes the text between pip_style_ and the next slash, e.g. a line
                            // containing pip_style_abc/icon gives abc; a line without pip_style_
                            // throws and aborts the whole parse.
                            String styleName = line.split("pip_style_")[1].split("/")[0];
                            if (!dbManage.isPIPCamera(styleName)) {
                                childList.add(line);
                            }
                        }
                    }
                }
            }
            // Closes the last section by the same keep-or-drop rule, e.g. a final header whose
            // entries were all filtered out is removed.
            if (childList != null && childList.size() > 0) {
                groupList.add(childList);
            } else if (childList != null) {
                headerList.remove(headerList.size() - 1);
            }
            mPIPCameraMaterialAdapter.setData(groupList, headerList);
            mPIPCameraMaterialAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("读取素材列表出错!");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        onDownloadListener = null;
    }
}
