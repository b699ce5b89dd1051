/*
 * Background task that copies saved progress for the selected explore item from the drawing
 * database onto its ColorFillInfo, then refreshes the list adapter on the UI thread.
 */
package app.ui.listener;

import android.os.AsyncTask;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.ExploreDetailsActivity;

import app.draw.db.DrawInfoDao;
import app.model.artwork.ColorFillPath;

public class ExploreLoadTask extends AsyncTask<Void, Void, Void> {

	public final ExploreDetailsActivity activity;

	public ExploreLoadTask(ExploreDetailsActivity exploreDetailsActivity) {
		this.activity = exploreDetailsActivity;
	}

	@Override
	public Void doInBackground(Void... voids) {
		DrawInfoDao drawInfoDao = new DrawInfoDao(activity);
		// A selected fill must already be set, as ExploreItemClickListener does; its id drives the
		// lookup.
		ColorFillInfo selectedColorFill = ExploreDetailsActivity.getSelectedColorFill(activity);
		ColorFillPath bySourceId = drawInfoDao.getBySourceId(selectedColorFill.id);
		// Progress is copied only when a record exists, its strokeWidth is non-zero and its name
		// equals the selected id; for example, a record with a different name leaves pointCount
		// and totalCount unchanged.
		if (!(bySourceId == null || bySourceId.strokeWidth == 0 || !ExploreDetailsActivity.getSelectedColorFill(activity).id.equals(bySourceId.name))) {
			// pointCount becomes the number of saved points, and totalCount takes the record's
			// strokeWidth.
			ExploreDetailsActivity.getSelectedColorFill(activity).pointCount = bySourceId.points.size();
			ExploreDetailsActivity.getSelectedColorFill(activity).totalCount = bySourceId.strokeWidth;
		}
		return null;
	}

	@Override
	public void onPostExecute(Void voidR) {
		// This runs on the main thread after doInBackground, so it is safe to refresh the
		// adapter's views here.
		ExploreDetailsActivity.getAdapter(activity).notifyDataSetChanged();
	}
}
