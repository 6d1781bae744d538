/*
 * A single process-wide holder copies the application's icon typeface on the first request and
 * keeps it. Once clean() drops it, the next request copies it again.
 */
package com.sohu.kuaizhan.wrapper.navi.typeface;

import android.graphics.Typeface;

import com.sohu.kuaizhan.wrapper.KZApplication;

public class TypeFaceManager {
    private static final TypeFaceManager INSTANCE = new TypeFaceManager();
    private Typeface mIconFont;

    public static TypeFaceManager getInstance() {
        return INSTANCE;
    }

    public Typeface getIconFont() {
        if (mIconFont == null) {
            mIconFont = KZApplication.getInstance().mTypeFace;
        }
        return mIconFont;
    }

    public void clean() {
        mIconFont = null;
    }
}
