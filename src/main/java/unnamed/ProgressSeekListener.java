/*
 * Links a seek bar to OverlayBase's player. Message 2 is removed from owner.handler while the user
 * drags and is sent again after onSeekFinished when the drag ends.
 */
package unnamed;

import android.widget.SeekBar;

final class ProgressSeekListener implements
		android.widget.SeekBar.OnSeekBarChangeListener {

	private final OverlayBase owner;

	ProgressSeekListener(OverlayBase overlayBase) {
		owner = overlayBase;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {
		owner.handler.removeMessages(2);
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress,
			boolean byuser) {
		if (byuser) {
			switch (owner.playState) {
			case 4:
				if (owner.player != null) {
					// Progress is taken in parts per 1000: progress 250 with duration 200000 gives
					// 250 * 200000 / 1000 = 50000. The long cast keeps the product from
					// overflowing int.
					int position = (int) (progress
							* (long) owner.player.getDuration() / 1000L);
					owner.player.seekTo(position);
					if (owner.positionView != null) {
						owner.positionView.setText(owner.formatTime(position));
					}
				}
				break;
			// In states 5 and 2, a user drag is undone by resetting the bar to 0.
			case 5:
			case 2:
				if (owner.seekBar != null) {
					owner.seekBar.setProgress(0);
				}
			case 3:
				break;
			}
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
		owner.onSeekFinished();
		owner.handler.sendEmptyMessage(2);
	}
}
