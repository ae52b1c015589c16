package unnamed;

import android.os.AsyncTask;

/**
 * Loads the favourites for the popup: FavoriteManager opens its store off the UI thread, and
 * onFavoritesLoaded then fills the list on the UI thread.
 */
final class LoadTask extends AsyncTask {
    final PlayerOverlay overlay;

    LoadTask(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return FavoriteManager.getInstance().getFavorites();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        PlayerOverlay.onFavoritesLoaded(overlay);
        overlay.resetLoading();
    }
}
