/*
 * Counts dispatch calls on a shared PairSorter context. On the call where context.index equals
 * expectedIndex, it removes the context's target paint from the widget, disposes the context,
 * drops the handler from the widget's scale actions and queues a RemoveOnCompleteTask.
 */
package app.ads.core;

import animation2.FormManager;

class RemoveOnComplete extends ErrorSorter
{
    final BaseHandler handler;
    final PairSorter context;
    final int expectedIndex;
    final Widget widget;

    RemoveOnComplete(Widget widget, PairSorter context,
                     int expectedIndex, BaseHandler handler)
    {
        super();
        this.widget = widget;
        this.context = context;
        this.expectedIndex = expectedIndex;
        this.handler = handler;
    }

    @Override
    public void dispatch(Object source, SortingStage stage)
    {
        // the cleanup runs only once the context reaches the expected index
        if (this.context.index == this.expectedIndex)
        {
            widget.removePaint(this.context.target);
            this.context.dispose();
            Widget.scaleActionsOf(widget).remove(handler);
            FormManager.getInstance().queueRunnable(new RemoveOnCompleteTask(this));
        }
        // Incremented on every call, including the matching one. Example: starting at 0 with
        // expectedIndex 2, the third dispatch runs the cleanup, and later calls never match again
        // unless index is reset elsewhere.
        this.context.index += 1;
    }
}
