/*
 * Declares a camera view model callback whose onSelectPIPCamera does nothing unless overridden.
 */
package com.galritix.pipcamera.viewmodel.callbacks;

import com.galritix.pipcamera.entity.PipEntity;
import com.cydadex.library.viewmodel.OnViewModelCallback;

public class PIPCameraViewModelCallBacks extends OnViewModelCallback {

    public void onSelectPIPCamera(PipEntity model){

    }

}
