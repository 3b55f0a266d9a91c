// Stand-in for the GDT ad SDK's data of a loaded ad: its pattern type (2 is a video ad).
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();
}
