/*
 * Runnable queued by MoveAlongPath once the path index passes the last point. It fires the
 * widget's path-finished event with AppInfoCache.instance and, when a handler was supplied,
 * removes it from the widget's event bus under the path-finished key.
 */
package app.ads.core;

class MoveFinishedTask implements Runnable
{
    final MoveAlongPath owner;

    MoveFinishedTask(MoveAlongPath owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.widget.firePathFinished(AppInfoCache.instance);
        // Removal happens after firing, so the handler is still registered while the event is
        // fired.
        if (owner.handler != null)
        {
            owner.widget.getEventBus().removeListener(Widget.getPathFinishedKey(), owner.handler);
        }
    }
}
