/*
 * Text field that shows a clear icon in its right slot only while it holds text. Each constructor
 * loads the icon before init runs. init sizes the icon, sets the starting state, and attaches a
 * touch listener and a text watcher, each given this field.
 */
package com.mivalix.trainsity.manila;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

public class ClearableEditText extends EditText
{
    public String placeholder = "";
    final Drawable clearIcon;

    public ClearableEditText(Context context)
    {
        super(context);

        this.clearIcon = this.getResources().getDrawable(android.R.drawable.presence_offline);

        this.init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        this.clearIcon = this.getResources().getDrawable(android.R.drawable.presence_offline);

        this.init();
    }

    public ClearableEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.clearIcon = this.getResources().getDrawable(android.R.drawable.presence_offline);

        this.init();
    }

    void init()
    {
        // Compound drawables draw within their set bounds, so the icon is sized to its intrinsic
        // width and height before it is used.
        this.clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicWidth(), this.clearIcon.getIntrinsicHeight());

        this.updateClearIcon();

        this.setOnTouchListener(new ClearButtonListener(this));

        this.addTextChangedListener(new ClearTextWatcher(this));
    }

    void updateClearIcon()
    {
        if (this.getText().toString().equals(""))
        {
            this.hideClearIcon();
        }
        else
        {
            this.showClearIcon();
        }
    }

    void showClearIcon()
    {
        // Replaces only index 2, the right slot, and keeps the left, top and bottom drawables.
        this.setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1],
                this.clearIcon, this.getCompoundDrawables()[3]);

    }

    void hideClearIcon()
    {
        // Empties the right slot and leaves the other three as they are.
        this.setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1],
                null, this.getCompoundDrawables()[3]);
    }
}
