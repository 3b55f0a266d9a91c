/*
 * Declares an empty subclass of the library ViewModel, adding no behavior.
 */
package com.galritix.pipcamera.viewmodel;

import com.cydadex.library.viewmodel.ViewModel;

public class PipImageSelectViewModel extends ViewModel {
}
