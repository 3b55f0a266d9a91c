// Stand-in for the GDT ad SDK's global settings: keeps the personalised-ads state (0 on, 1 off),
// which the ads it shows follow (a non-personalised ad says so on its label).
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    private static int mPersonalizedState = 0;

    public static void setPersonalizedState(int state) {
        mPersonalizedState = state;
    }

    public static int getPersonalizedState() {
        return mPersonalizedState;
    }
}
