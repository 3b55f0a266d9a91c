/*
 * Declares a callback type for the material view model with no methods.
 */
package com.galritix.pipcamera.viewmodel.callbacks;

import com.cydadex.library.viewmodel.OnViewModelCallback;

public class PIPCameraMaterialViewModelCallBacks extends OnViewModelCallback {
}
