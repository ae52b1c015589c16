package unnamed;

import android.view.View;

/**
 * Opens the favourites popup: the list shows a loading bar until LoadTask has read the favourites,
 * and the "Add_Fav" event runs until then (onFavoritesLoaded ends it).
 */
final class FavoriteClickHandler implements View.OnClickListener {
    final PlayerOverlay overlay;

    FavoriteClickHandler(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    public final void onClick(View view) {
        if (overlay.favoriteAdapter == null) {
            overlay.favoriteAdapter = new FavoriteAdapter(overlay.context);
        }
        overlay.channelAdapter = overlay.favoriteAdapter;
        overlay.favoriteTitleView.setText(AppStrings.getString(6));
        overlay.favoriteToggleButton.setSelected(FavoriteManager.getInstance().isFavorite(overlay.channel));
        overlay.loadingBar.setVisibility(View.VISIBLE);
        overlay.channelListView.setVisibility(View.GONE);
        if (overlay.tracker != null) {
            overlay.tracker.openViewLog("Add_Fav", "channel", null);
        }
        EventTracker.instance.trackEvent("Add_Fav", "channel");
        overlay.startLoading();
        PlayerOverlay.showChannelPopup(overlay);
    }
}
