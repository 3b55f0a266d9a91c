package com.cydadex.library.viewmodel;

/**
 * Base of the callbacks a view model reports through; screens subclass it with their own methods.
 */
public class OnViewModelCallback {
}
