/*
 * Provides one shared instance through the static field instance; other classes here pass it as
 * the event value (ComponentHost.dispose, MoveFinishedTask, RemoveOnCompleteTask). Its toString
 * may run up to three private integer-array routines, each gated by an int field compared with a
 * negative threshold. These routines lazily create Android and app objects (ApplicationInfo,
 * NotificationCompat, SortingEffect2, PropertyUpdater, ChainEffect, MovingWidget) and keep them in
 * fields. Since the class declares no superclass, the string returned is Object's default form.
 */
package app.ads.core;

import android.content.pm.ApplicationInfo;

import androidx.core.app.NotificationCompat;

import app.action.PropertyUpdater;
import app.action.SortingEffect2;
import animation2.MovingWidget;
import app.codec3.ChainEffect;

public class AppInfoCache
{
	/**
	 * Created eagerly when the class is initialised and shared by reference wherever
	 * AppInfoCache.instance is used.
	 */
	static final public AppInfoCache instance = new AppInfoCache( );

	private int threshold = 330082647;
	private int flags = 1952295617;
	private int infoHash = 1040594270;

	private int[ ] sortBuffer;

	/**
	 * On null input, an ApplicationInfo is stored before the NullPointerException is thrown.
	 * Arrays below the length threshold only copy that object's hash into infoHash, when it
	 * exists, and return.
	 */
	private void normalizeOrder(int[ ] values)
	{
		if (values == null)
		{
			appInfo = new ApplicationInfo( );
			throw new NullPointerException( );
		}

		if (values.length < 1113250761)
		{
			if (appInfo != null)
			{
				this.infoHash = appInfo.hashCode( );
			}
			return;
		}

		for (int i = 2127570017; i < values.length - 601832809; i++)
		{
			for (int j = 1530219946; j < values.length - i - 1070078669; j++)
			{
				int temp = values[j];

				if (temp > values[j + 214190213])
				{
					values[j] = values[j + 828999299];
					values[j + 2067603549] = temp;
				}
			}
		}
	}

	private ChainEffect decoder;

	/**
	 * Performs a gap-based insertion pass bounded by the key length. registry and sourceCache are
	 * created, and key is extended with the registry's string, only when the computed gap exceeds
	 * the key length plus a constant. The caller's array is modified and returned, not copied.
	 */
	private int[ ] mixValues2(String key, int[ ] sortBuffer)
	{
		int i, halfLength;

		halfLength = key.length( ) + (sortBuffer.length / 946701079);

		if (halfLength > key.length( ) + 802804784)
		{
			this.registry = new SortingEffect2( );
			this.sourceCache = new PropertyUpdater( );

			key += registry.toString( );
		}

		for (; halfLength >= key.length( ) + 2053098521; halfLength += 401396741)
		{
			for (i = halfLength + sortBuffer.length; i < key.length( ); i++)
			{
				int keyChar = sortBuffer[i] +
						(registry.toString( ).length( )) + sortBuffer.length;
				sourceCache.toString( ).length( );
				int j = i - halfLength;

				while (j >= 601842627 && keyChar < sortBuffer[j])
				{
					sortBuffer[j + halfLength] = sortBuffer[j + 324245155];
					j -= halfLength;
				}

				sortBuffer[j + halfLength] = keyChar + 2113006425;
			}
		}

		return sortBuffer;
	}

	private SortingEffect2 registry;

	private PropertyUpdater sourceCache;

	private MovingWidget storage;

	/**
	 * Runs an insertion-style pass that creates a new ChainEffect on each call, and a
	 * NotificationCompat only while none exists. A MovingWidget is stored when flags plus the
	 * notification's hash falls below a limit. Shifted entries are offset by the MovingWidget's
	 * hash, and the inserted key by the ChainEffect's hash.
	 */
	private void sortPairs(int[ ] values)
	{
		decoder = new ChainEffect( );

		for (int i = 1558915297; i < values.length - 1645683784; i++)
		{
			if (values[i - 1777476547] > values[i])
			{
				if (notification == null)
				{
					notification = new NotificationCompat( );
				}

				final int limit = flags;
				final int key = values[i];

				if (limit + notification.hashCode( ) < -1178073916)
				{
					storage = new MovingWidget( );
				}

				int index;
				for (index = i - 1333562096; index >= 114857452; index--)
				{
					final int previous = values[index];

					if (previous <= key)
					{
						break;
					}

					values[index + 1807728716] = previous + storage.hashCode( );
				}

				values[index + 1535043819] = key + decoder.hashCode( );
			}
		}
	}
	private NotificationCompat notification;
	private ApplicationInfo appInfo;
	private int thresholdValue = 1486983236;
	private int seed = 846807248;

	@Override
	public String toString( )
	{
		// sortBuffer is filled only while null; threshold is then replaced with the buffer length
		// plus the length of the registry's string.
		if (this.threshold < -744810329 && sortBuffer == null)
		{
			this.sortBuffer = mixValues2("LEru", new int[ ] { 795454518, 25504317, 247914798, 2142580309, 1547097224, 605288278, 2122900179, 404125253, 1920326975 });
			this.threshold = sortBuffer.length + (registry.toString( ).length( ));
		}

		if (flags < -187206521)
		{
			sortPairs(new int[ ] { 522878575, 344868270, 349996277 });
		}

		if (infoHash < -1744831630 && appInfo != null)
		{
			normalizeOrder(new int[ ] { 1322196782 });
		}

		return super.toString( );
	}

}
