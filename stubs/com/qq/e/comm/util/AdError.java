// Stand-in for the GDT ad SDK's error value that its failure callbacks carry; the stand-in's ads never fail.
package com.qq.e.comm.util;

public class AdError {
}
