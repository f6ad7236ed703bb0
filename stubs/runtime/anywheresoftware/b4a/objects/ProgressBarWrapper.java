// Stand-in for the B4A ProgressBarWrapper (a horizontal ProgressBar, 0 to 100).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ProgressBar;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
    @Override
    protected ProgressBar createView(Context context) {
        ProgressBar p = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        p.setIndeterminate(false);
        p.setMax(100);
        return p;
    }

    public int getProgress() { return getObject().getProgress(); }
    public void setProgress(int value) { getObject().setProgress(value); }
    public boolean getIndeterminate() { return getObject().isIndeterminate(); }
    public void setIndeterminate(boolean b) { getObject().setIndeterminate(b); }
}
