/*
 * Stand-in for the outside class com.aviary.android.feather.library.services.drag.DragView, which no
 * registry serves. The app only names it as a parameter type of its drop callbacks.
 */
package com.aviary.android.feather.library.services.drag;

import android.content.Context;
import android.view.View;

/**
 * The view that follows the finger while something is dragged.
 */
public class DragView extends View {

    public DragView(Context context) {
        super(context);
    }
}
