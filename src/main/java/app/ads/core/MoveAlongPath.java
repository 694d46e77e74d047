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
        Widget.paint(this.widget, Widget.getIndex(this.widget) + 1);
        if (Widget.getIndex(widget) >= keys.length)
        {
            this.widget.removeTarget(Widget.digitalText(this.widget));
            Widget.responseClientRect(this.widget, null);
            FormManager.getInstance().queueRunnable(new MoveFinishedTask(this));
        }
        else
        {
            int left = (int)(this.widget.getLeft() + keys[Widget.getIndex(this.widget)] * Widget.flipped(this.widget));
            int top = (int)(this.widget.getTop() + values[Widget.getIndex(this.widget)] * Widget.visible(this.widget));
            this.widget.setLeft(left);
            this.widget.setTop(top);
        }
    }
}
