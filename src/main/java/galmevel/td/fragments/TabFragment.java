/*
 * Builds the bottom tab menu with five items and tracks which one is selected. onCreateView
 * inflates the menu, looks up each item's icon, label and container, and gives every container the
 * same click listener. selectTab clears the highlight on the previous tab, highlights the new one
 * and reports the change to the listener set with setTabListener. Because selectTab touches the
 * looked-up views, the view must be created before a real tab is selected.
 */
package galmevel.td.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import galmevel.td.R;

import unnamed.TabChangeListener;
import unnamed.TabClickListener;

public class TabFragment extends Fragment {

	private LinearLayout menuLayout;

	public ImageView homeIcon;

	private ImageView columnIcon;

	private ImageView subjectIcon;

	public ImageView liveIcon;

	private ImageView settingIcon;

	private TextView homeLabel;

	private TextView columnLabel;

	private TextView subjectLabel;

	private TextView liveLabel;

	private TextView settingLabel;

	private LinearLayout homeItem;

	private LinearLayout liveItem;

	private LinearLayout columnItem;

	private LinearLayout subjectItem;

	private LinearLayout settingItem;

	private TabChangeListener tabListener;

	/**
	 * Tab ids. TAB_NONE is the starting state, so the first selection of any real tab always
	 * counts as a change.
	 */
	public static final int TAB_NONE = -1;
	public static final int TAB_HOME = 0;
	public static final int TAB_COLUMN = 1;
	public static final int TAB_SUBJECT = 2;
	public static final int TAB_LIVE = 3;
	public static final int TAB_SETTINGS = 4;
	/**
	 * The two fields hold tab ids from the constants above; previousTab is kept so its highlight
	 * can be cleared when the selection moves.
	 */
	int previousTab = TAB_NONE;
	int currentTab = TAB_NONE;

	/**
	 * One listener serves all five items and receives the fragment, so it can call selectTab.
	 */
	private View.OnClickListener clickListener = new TabClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//获得菜单view和view下组件
		View view = menuLayout = (LinearLayout) inflater.inflate(R.layout.layout_menu, null, false);
		//设置view下组件
		homeIcon = (ImageView)menuLayout.findViewById(R.id.iv_menu_home);
		columnIcon = (ImageView) menuLayout.findViewById(R.id.iv_menu_column);
		subjectIcon = (ImageView) menuLayout.findViewById(R.id.iv_menu_subject);
		liveIcon = (ImageView) menuLayout.findViewById(R.id.iv_menu_live);
		settingIcon = (ImageView) menuLayout.findViewById(R.id.iv_menu_setting);
		homeLabel = (TextView) menuLayout.findViewById(R.id.tv_menu_home);
		columnLabel = (TextView) menuLayout.findViewById(R.id.tv_menu_column);
		subjectLabel = (TextView) menuLayout.findViewById(R.id.tv_menu_subject);
		liveLabel = (TextView) menuLayout.findViewById(R.id.tv_menu_live);
		settingLabel = (TextView) menuLayout.findViewById(R.id.tv_menu_setting);
		homeItem = (LinearLayout) menuLayout.findViewById(R.id.layout_menu_home);
		subjectItem = (LinearLayout) menuLayout.findViewById(R.id.layout_menu_subject);
		columnItem = (LinearLayout) menuLayout.findViewById(R.id.layout_menu_column);
		liveItem = (LinearLayout) menuLayout.findViewById(R.id.layout_menu_live);
		settingItem = (LinearLayout) menuLayout.findViewById(R.id.layout_menu_setting);

		//设置监听
		homeItem.setOnClickListener(clickListener);
		liveItem.setOnClickListener(clickListener);
		columnItem.setOnClickListener(clickListener);
		subjectItem.setOnClickListener(clickListener);
		settingItem.setOnClickListener(clickListener);
		return view;
	}

	/**
	 * Selects the given tab and notifies the listener.
	 *
	 * @param tabId
	 * @return true if the selected tab changed
	 */
	public final boolean selectTab(int tabId) {
		// Selecting the tab that is already current does nothing and returns false, and the
		// listener is not called.
		boolean changed = currentTab != tabId;
		if (changed) {
			previousTab = currentTab;
			currentTab = tabId;

			// Clears the old tab's selected state and background. When previousTab is TAB_NONE, no
			// case matches and nothing is cleared. For example, going from TAB_HOME to TAB_LIVE
			// clears the home item here and highlights the live item below.
			switch(previousTab) {
			case TAB_HOME:
				homeIcon.setSelected(false);
				homeLabel.setSelected(false);
				homeItem.setBackgroundDrawable(null);
				break;
			case TAB_COLUMN:
				columnIcon.setSelected(false);
				columnLabel.setSelected(false);
				columnItem.setBackgroundDrawable(null);
				break;
			case TAB_SUBJECT:
				subjectIcon.setSelected(false);
				subjectLabel.setSelected(false);
				subjectItem.setBackgroundDrawable(null);
				break;
			case TAB_LIVE:
				liveIcon.setSelected(false);
				liveLabel.setSelected(false);
				liveItem.setBackgroundDrawable(null);
				break;
			case TAB_SETTINGS:
				settingIcon.setSelected(false);
				settingLabel.setSelected(false);
				settingItem.setBackgroundDrawable(null);
				break;
			}
			// An id outside 0 to 4 matches no case. It still becomes currentTab and is passed to
			// the listener, but no item is highlighted.
			switch(currentTab) {
			case TAB_HOME:
				homeIcon.setSelected(true);
				homeLabel.setSelected(true);
				homeItem.setBackgroundResource(R.drawable.bg_menuitem_selected);
				break;
			case TAB_COLUMN:
				columnIcon.setSelected(true);
				columnLabel.setSelected(true);
				columnItem.setBackgroundResource(R.drawable.bg_menuitem_selected);
				break;
			case TAB_SUBJECT:
				subjectIcon.setSelected(true);
				subjectLabel.setSelected(true);
				subjectItem.setBackgroundResource(R.drawable.bg_menuitem_selected);
				break;
			case TAB_LIVE:
				liveIcon.setSelected(true);
				liveLabel.setSelected(true);
				liveItem.setBackgroundResource(R.drawable.bg_menuitem_selected);
				break;
			case TAB_SETTINGS:
				settingIcon.setSelected(true);
				settingLabel.setSelected(true);
				settingItem.setBackgroundResource(R.drawable.bg_menuitem_selected);
				break;
			}
			// The listener is optional; without one, only the highlight changes.
			if (tabListener != null) {
				tabListener.onTabChanged(currentTab);
			}
		}
		return changed;
	}

	public final void setTabListener(TabChangeListener tabChangeListener) {
		tabListener = tabChangeListener;
	}
}
