/*
 * Moves a Widget one path point per dispatch call. The keys array holds x offsets and the values
 * array holds y offsets, each scaled by the widget's scale factors and added to its current left
 * and top. The path index lives on the widget and is advanced before it is read, so values must be
 * at least as long as keys. When the index reaches the key count, the pending paint action is
 * removed and cleared, and a MoveFinishedTask is queued on FormManager.
 */
package app.ads.core;

import animation2.FormManager;
import app.event2.EntryTable;

class MoveAlongPath extends ErrorSorter
{
    final EntryTable path;
    final Widget widget;
    final BaseHandler handler;

    MoveAlongPath(Widget widget, EntryTable path, BaseHandler handler)
    {
        super();
        this.widget = widget;
        this.path = path;
        this.handler = handler;
    }

    @Override
    public void dispatch(Object source, SortingStage stage)
    {
        short[] keys = this.path.getKeys();
        short[] values = this.path.getValues();
        // advance to the next path point; finish once the path is exhausted
        Widget.setPathIndex(this.widget, Widget.pathIndexOf(this.widget) + 1);
        if (Widget.pathIndexOf(widget) >= keys.length)
        {
            this.widget.removePaint(Widget.pendingActionOf(this.widget));
            Widget.setPendingAction(this.widget, null);
            FormManager.getInstance().queueRunnable(new MoveFinishedTask(this));
        }
        else
        {
            // Offsets are relative to where the widget stands now, not to the path's start.
            // Example: left 100, key 5 and scaleX 2.0 give 110; the int cast truncates any
            // fraction.
            int left = (int)(this.widget.getLeft() + keys[Widget.pathIndexOf(this.widget)] * Widget.scaleXOf(this.widget));
            int top = (int)(this.widget.getTop() + values[Widget.pathIndexOf(this.widget)] * Widget.scaleYOf(this.widget));
            this.widget.setLeft(left);
            this.widget.setTop(top);
        }
    }
}
