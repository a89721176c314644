/*
 * Draws a highlight frame over the keyboard key that has focus. showFocus either hides the frame
 * or shows it with the key's label (or a delete icon for the delete key), then sizes and places it
 * from the key's screen location. Callers pass the focused key each time focus moves.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevik.store.tv.R;

public class KeyboardFocusView extends FrameLayout {

    private Context context;
    private FrameLayout container;
    private TextView focusText;
    private ImageView deleteIcon;
    private LayoutParams layoutParams;

    public KeyboardFocusView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initViews(context);
    }

    public KeyboardFocusView(Context context, AttributeSet attrs){
        super(context, attrs);
        initViews(context);
    }

    public KeyboardFocusView(Context context){
        super(context);
        initViews(context);
    }

    private void initViews(Context context){
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout to it and returns the root, so
        // container is this FrameLayout itself.
        container = (FrameLayout) inflater.inflate(R.layout.keyboard_focus_view, this);
        focusText = (TextView) container.findViewById(R.id.keyboard_focus_text);
        deleteIcon = (ImageView) container.findViewById(R.id.keyboard_focus_del_icon);
        // The frame must not take focus, so focus stays on the keys it decorates.
        container.setFocusable(false);
    }

    public void showFocus(View focusView, boolean flag,boolean isDeleteKey){
        if(flag){
            container.setVisibility(View.VISIBLE);
            if(isDeleteKey){
                deleteIcon.setVisibility(View.VISIBLE);
                focusText.setVisibility(View.GONE);
            }else{
                // For any key but delete, focusView must be a Button, because its text is copied
                // into the frame.
                Button button = (Button) focusView;
                Log.i("kbd=> ", "--button.getText()---"+button.getText());
                deleteIcon.setVisibility(View.GONE);
                focusText.setVisibility(View.VISIBLE);
                focusText.setText(button.getText());
            }
            int[] location = new int[2];
            focusView.getLocationOnScreen(location);
            double scale = 1.15;
            double scaleDiff = 0.15;
            int imageLarger = context.getResources().getDimensionPixelSize(R.dimen.keyboard_button_extend);
            // The frame is 115% of the key plus keyboard_button_extend on each side; e.g. a 100x60
            // key with a 10px extension gives 135x89.
            layoutParams = new LayoutParams((int)(focusView.getWidth() * (scale)) + imageLarger * 2, (int)(focusView.getHeight() * (scale)) + imageLarger * 2);
            Log.i("kbd=> ", "keyboard location value:" + location[0] + "----" + location[1]);
            // Moves left by the extension and half the 15% growth so the larger frame stays
            // centred on the key; for a 100px key (int)15 / 2 = 7, so leftMargin = x - 17.
            layoutParams.leftMargin = location[0] - imageLarger - (int)(focusView.getWidth() * scaleDiff) / 2;
            layoutParams.topMargin = location[1] - imageLarger - (int)(focusView.getHeight() * scaleDiff) / 2;
            container.setLayoutParams(layoutParams);
        }else{
            // INVISIBLE hides the frame but keeps its layout space and the last margins.
            container.setVisibility(View.INVISIBLE);
        }
    }
}
