// Stand-in for the support library's SwipeRefreshLayout (served only as an AAR): a vertical layout
// that calls its listener's onRefresh() when a touch is pulled downward.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SwipeRefreshLayout extends LinearLayout {
    private static final float HUZASHOSSZ = 100f;

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener figyelo;
    private float kezdoY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        figyelo = listener;
    }

    /**
     * The colours are ignored in this stub, unlike the support library, which applies them to its
     * progress spinner.
     */
    public void setColorSchemeResources(int... colorResIds) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            kezdoY = event.getY();
        }
        return event.getAction() == MotionEvent.ACTION_MOVE && event.getY() - kezdoY > HUZASHOSSZ;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            kezdoY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && event.getY() - kezdoY > HUZASHOSSZ && figyelo != null) {
            figyelo.onRefresh();
        }
        return true;
    }
}
