package j7;

import com.zalleVan.smw_1uuSxYCEbw9roScdp.smw_45caxrIcy.GameActivity;

import app.events.Updatable;

/**
 * Session link of the game activity to its views: made when the activity initializes, released with the
 * activity's resources. The code calls only these members.
 */
public class ViewBridge implements Updatable {
	private GameActivity activity;

	public ViewBridge(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispose() {
		activity = null;
	}
}
