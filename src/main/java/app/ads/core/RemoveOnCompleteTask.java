/*
 * Runnable queued by RemoveOnComplete that fires the widget's timer event with
 * AppInfoCache.instance, then removes the owner's handler as a timer listener when one was given.
 */
package app.ads.core;

class RemoveOnCompleteTask implements Runnable
{
    final RemoveOnComplete owner;

    RemoveOnCompleteTask(RemoveOnComplete owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.widget.fireTimer(AppInfoCache.instance);
        BaseHandler handler = owner.handler;
        if (handler != null)
        {
            owner.widget.removeTimer(handler);
        }
    }
}
