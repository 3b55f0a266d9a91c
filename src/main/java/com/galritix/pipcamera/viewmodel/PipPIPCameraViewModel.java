/*
 * Builds the camera style list from a static array plus stored database entries, hands it to the
 * adapter and reports the first entry through the callback as the initial selection.
 */
package com.galritix.pipcamera.viewmodel;

import com.galritix.pipcamera.adapter.PIPCameraAdapter;
import com.galritix.pipcamera.adapter.PIPCameraFilterViewAdapter;
import com.galritix.pipcamera.db.DBManage;
import com.galritix.pipcamera.entity.PipEntity;
import com.galritix.pipcamera.pipcameralib.PipUtilityPip;
import com.galritix.pipcamera.viewmodel.callbacks.PIPCameraViewModelCallBacks;
import com.cydadex.library.viewmodel.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class PipPIPCameraViewModel extends ViewModel<PIPCameraViewModelCallBacks> {

    public PIPCameraAdapter mPIPCameraAdapter = null;
    public PIPCameraFilterViewAdapter mFilterViewAdapter = null;
    private List<PipEntity> mPIPCameraList = null;

    @Override
    public void init() {
        getPIPCameraList();
    }



    public void getPIPCameraList() {
        mPIPCameraList = new ArrayList<>();
        for (int i = 0; i < PipUtilityPip.pipEntityArray.length; i++) {
            mPIPCameraList.add(PipUtilityPip.pipEntityArray[i]);
        }
        List<PipEntity> dbList = DBManage.getInstance(application).getPIPCamera();
        if (dbList != null && dbList.size() > 0) {
            // Database entries go in at index 0, so they precede the static ones and the first
            // stored entry becomes the default.
            mPIPCameraList.addAll(0, dbList);
        }
        mPIPCameraAdapter.setData(mPIPCameraList);
        mPIPCameraAdapter.notifyDataSetChanged();
        // The list must hold at least one entry or get(0) throws, and the adapter must be set
        // before init.
        getOnViewModelCallback().onSelectPIPCamera(mPIPCameraList.get(0));
    }
}
