/*
 * Turns a hold on the text into press, slide-to-cancel and release callbacks for a Listener;
 * without a listener it behaves as a plain text view.
 */
package com.solrano.gxs.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RecordText extends AppCompatTextView {
    /**
     * Raw screen y at press, in pixels, so the 150 threshold is a different physical distance on
     * different densities.
     */
    private float yDown;

    private float yEvent;

    /**
     * Last state reported to slideChange, so each crossing of the 150 px line fires once: down at
     * 800, move to 600 gives 200 and reports true.
     */
    private boolean cancel = false;

    private Listener listener;

    public RecordText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(listener == null)
            return super.onTouchEvent(event);
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                listener.down();
                yDown = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                yEvent = event.getRawY();
                if(yDown - yEvent > 150)//距离上滑150
                {
                    if(!cancel){
                        cancel = true;
                        listener.slideChange(true);
                    }
                }
                else
                {
                    if(cancel){
                        cancel = false;
                        listener.slideChange(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                listener.up();
                break;
            // A gesture taken away (by a parent or the system) ends as a release slid off to cancel.
            case MotionEvent.ACTION_CANCEL:
                listener.slideChange(true);
                listener.up();
                break;
        }
        // Consuming every event keeps MOVE and UP coming to this view.
        return true;
    }

    public interface Listener{
        void down();
        void up();
        void cancel();
        void slideChange(boolean isCancel);
    }
}
