/*
 * An ImageButton whose enabled state, when inflated from XML, comes from a plain "enabled"
 * attribute.
 */
package com.zalberex.wrapper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class MImageButton extends ImageButton {

    public MImageButton( Context context ) {
        super( context );
    }

    public MImageButton( Context context, AttributeSet attrs ) {
        super( context, attrs );
        // The attribute is read without a namespace and defaults to false, so an inflated button
        // lacking it starts disabled; the one-argument constructor keeps ImageButton's default
        // state.
        setEnabled( attrs.getAttributeBooleanValue( null, "enabled", false ) );
    }

    public MImageButton( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        setEnabled( attrs.getAttributeBooleanValue( null, "enabled", false ) );
    }

}
