package com.galritix.pipcamera;

/**
 *  此类无需实现。
 */

public class DataBindingTriggerClass {
}
