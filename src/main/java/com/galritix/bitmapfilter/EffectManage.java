/*
 * Keeps one shared EffectManage, created on the first getInstance call and returned by later
 * calls.
 */
package com.galritix.bitmapfilter;

/*
 * 功能描述：特效集中管理处
 **/
public class EffectManage {
    public static EffectManage mEffectManage;

    public static EffectManage getInstance() {
        if (mEffectManage == null) {
            mEffectManage = new EffectManage();
        }
        return mEffectManage;
    }

}
