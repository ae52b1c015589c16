package unnamed;

import android.view.View;

/**
 * The popup's toggle: adds the current channel to the favourites or removes it, marks both
 * favourite buttons, and reloads the list.
 */
final class FavoriteToggleHandler implements View.OnClickListener {
    final PlayerOverlay overlay;

    FavoriteToggleHandler(PlayerOverlay playerOverlay) {
        overlay = playerOverlay;
    }

    @Override
    public final void onClick(View view) {
        boolean favorite = FavoriteManager.getInstance().isFavorite(overlay.channel);
        if (favorite) {
            PlayerEnvironment.removeFavorite(overlay.channel);
        } else {
            PlayerEnvironment.addFavorite(overlay.channel);
        }
        overlay.favoriteToggleButton.setSelected(!favorite);
        overlay.favoriteButton.setSelected(!favorite);
        overlay.startLoading();
    }
}
